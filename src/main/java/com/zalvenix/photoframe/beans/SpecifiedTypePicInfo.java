/*
 * Carries one picture record with its metadata and flags, and implements Parcelable so Android can
 * pass it between components. The Parcel constructor and writeToParcel form a pair: they read and
 * write the same 22 fields in the same order. CREATOR hands each parcel to that constructor. The
 * no-argument constructor leaves every field at its default for the setters to fill.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class SpecifiedTypePicInfo implements Parcelable {
    /**
     * Declaration order matches the parcel order below; a new field must be added to both the
     * Parcel constructor and writeToParcel at the same position.
     */
    private boolean added;
    private String artist;
    private int checkTime;
    private String checkUser;
    private String createTime;
    private String createUser;
    private String descp;
    private int height;
    private String iconUri;
    private long id;
    private String mtrKindId;
    private String mtrKindType;
    private String name;
    private int playDuration;
    private int share;
    private int status;
    private int type;
    private String uri;
    private int used;
    private int width;
    private int zan;
    private boolean ifLike;

    public SpecifiedTypePicInfo() {
    }

    /**
     * Reads must follow writeToParcel exactly, because a Parcel carries no field names. Inserting
     * an extra readString before checkTime would consume the int written for checkTime and misread
     * every later value.
     */
    protected SpecifiedTypePicInfo(Parcel in) {
        // Booleans travel as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written below.
        added = in.readByte() != 0;
        artist = in.readString();
        checkTime = in.readInt();
        checkUser = in.readString();
        createTime = in.readString();
        createUser = in.readString();
        descp = in.readString();
        height = in.readInt();
        iconUri = in.readString();
        // id is a long, so readLong must pair with the writeLong below; readInt on either side
        // would misalign the rest of the parcel.
        id = in.readLong();
        mtrKindId = in.readString();
        mtrKindType = in.readString();
        name = in.readString();
        playDuration = in.readInt();
        share = in.readInt();
        status = in.readInt();
        type = in.readInt();
        uri = in.readString();
        used = in.readInt();
        width = in.readInt();
        zan = in.readInt();
        ifLike = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR; the framework calls createFromParcel to
     * rebuild an instance and newArray to make typed arrays.
     */
    public static final Creator<SpecifiedTypePicInfo> CREATOR = new Creator<SpecifiedTypePicInfo>() {
        @Override
        public SpecifiedTypePicInfo createFromParcel(Parcel in) {
            return new SpecifiedTypePicInfo(in);
        }

        @Override
        public SpecifiedTypePicInfo[] newArray(int size) {
            // Elements of the new array start as null.
            return new SpecifiedTypePicInfo[size];
        }
    };

    public String getArtist() {
        return artist;
    }

    public int getCheckTime() {
        return checkTime;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDescp() {
        return descp;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUri() {
        return iconUri;
    }

    public long getId() {
        return id;
    }

    public String getMtrKindId() {
        return mtrKindId;
    }

    public String getMtrKindType() {
        return mtrKindType;
    }

    public String getName() {
        return name;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getShare() {
        return share;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public int getUsed() {
        return used;
    }

    public int getWidth() {
        return width;
    }

    public int getZan() {
        return zan;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public void setMtrKindId(String mtrKindId) {
        this.mtrKindId = mtrKindId;
    }

    public void setMtrKindType(String mtrKindType) {
        this.mtrKindType = mtrKindType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    /**
     * 0 means the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, so the output is the same whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes added as 1 or 0 with writeByte, which the constructor turns back into a boolean.
        dest.writeByte((byte) (added ? 1 : 0));
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(artist);
        dest.writeInt(checkTime);
        dest.writeString(checkUser);
        dest.writeString(createTime);
        dest.writeString(createUser);
        dest.writeString(descp);
        dest.writeInt(height);
        dest.writeString(iconUri);
        dest.writeLong(id);
        dest.writeString(mtrKindId);
        dest.writeString(mtrKindType);
        dest.writeString(name);
        dest.writeInt(playDuration);
        dest.writeInt(share);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(uri);
        dest.writeInt(used);
        dest.writeInt(width);
        dest.writeInt(zan);
        dest.writeByte((byte) (ifLike ? 1 : 0));
    }
}
