/*
 * Holds one picture's metadata and a selection flag, and can pass between Android components as a
 * Parcelable. Two getters reshape stored values: getCreateTime returns only the text before the
 * first space, and getSize divides the stored number by 1024 twice. writeToParcel sends the raw
 * fields, so a round trip keeps them unchanged. The parcel order differs from the declaration
 * order, with status after width, and the Parcel constructor follows that same order.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PictureInfo implements Parcelable {

    private String artist;
    private String createTime;
    private String descp;
    private int height;
    private String iconUri;
    private String id;
    private String md5;
    private String name;
    private int playDuration;
    private String recycle;
    /**
     * Stored as a float but set through setSize(int); getSize reports it scaled down by 1024
     * squared.
     */
    private float size;
    private int status;
    private int storeType;
    private int type;
    private String uri;
    private int width;

    /**
     * Plain selection state; it is parcelled as a single byte after every other field.
     */
    private boolean mIsSelected;


    public PictureInfo() {

    }

    /**
     * Reads in writeToParcel's order, not in field-declaration order: status comes after width
     * here, and the two lists must be kept aligned.
     */
    protected PictureInfo(Parcel in) {
        this.artist = in.readString();
        this.createTime = in.readString();
        this.descp = in.readString();
        this.height = in.readInt();
        this.iconUri = in.readString();
        this.id = in.readString();
        this.md5 = in.readString();
        this.name = in.readString();
        this.playDuration = in.readInt();
        this.recycle = in.readString();
        this.size = in.readFloat();
        this.storeType = in.readInt();
        this.type = in.readInt();
        this.uri = in.readString();
        this.width = in.readInt();
        this.status = in.readInt();
        this.mIsSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel source) {
            return new PictureInfo(source);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    public String getArtist() {
        return artist;
    }

    public String getCreateTime() {
        // Null or empty values skip the split and are returned as they are.
        if(!TextUtils.isEmpty(createTime)){
            // Keeps the part before the first space, so "x-y-z 1" becomes "x-y-z"; a value with no
            // space is returned whole.
            return createTime.split(" ")[0];
        }
        return createTime;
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

    public String getId() {
        return id;
    }



    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public String getRecycle() {
        return recycle;
    }

    public float getSize() {
        // Worked example: a stored 2097152 gives 2097152 / 1024 = 2048, then 2048 / 1024 = 2.0; a
        // stored 524288 gives 0.5.
        return size / 1024.0f /1024.0f;
    }

    public int getStatus() {
        return status;
    }

    public int getStoreType() {
        return storeType;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setRecycle(String recycle) {
        this.recycle = recycle;
    }

    /**
     * The int is widened to float on assignment; this raw value is what gets parcelled, while
     * getSize returns it scaled.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artist);
        dest.writeString(this.createTime);
        dest.writeString(this.descp);
        dest.writeInt(this.height);
        dest.writeString(this.iconUri);
        dest.writeString(this.id);
        dest.writeString(this.md5);
        dest.writeString(this.name);
        dest.writeInt(this.playDuration);
        dest.writeString(this.recycle);
        // The raw, unscaled value is written, not getSize's result, so the receiver gets the same
        // stored number back.
        dest.writeFloat(this.size);
        dest.writeInt(this.storeType);
        dest.writeInt(this.type);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        // Written after width to match the read order in the Parcel constructor.
        dest.writeInt(this.status);
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
    }
}
