/*
 * Holds one account's identity fields, phone, token and a current-user flag, and lets the whole
 * record pass between Android components as a Parcelable. The Parcel constructor, reached through
 * CREATOR, reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together. The boxed sqlId goes through writeValue/readValue so that a null survives the round
 * trip, and the flag is packed into a single byte.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {

    /**
     * Boxed so it can be null, which is why it is parcelled with writeValue rather than writeLong.
     */
    private Long sqlId;
    private String id;
    private String wxname;
    private String wxaccount;
    private String wxuuid;
    private String iconUri;
    private String phone;
    private String token;

    /**
     * Two accessor pairs, getIsCurrentUser/setIsCurrentUser and isCurrentUser/setCurrentUser, read
     * and write this same field.
     */
    private boolean isCurrentUser;


    /**
     * Leaves every field null or false until the setters fill it.
     */
    public AccountInfo() {

    }

    protected AccountInfo(Parcel in) {
        // Must stay first to match writeToParcel; the cast restores a Long, or null if null was
        // written.
        this.sqlId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.wxname = in.readString();
        this.wxaccount = in.readString();
        this.wxuuid = in.readString();
        this.iconUri = in.readString();
        this.phone = in.readString();
        this.token = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.isCurrentUser = in.readByte() != 0;
    }

    public AccountInfo(Long sqlId, String id, String wxname, String wxaccount, String wxuuid, String iconUri, String phone, String token, boolean isCurrentUser) {
        this.sqlId = sqlId;
        this.id = id;
        this.wxname = wxname;
        this.wxaccount = wxaccount;
        this.wxuuid = wxuuid;
        this.iconUri = iconUri;
        this.phone = phone;
        this.token = token;
        this.isCurrentUser = isCurrentUser;
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsCurrentUser() {
        return this.isCurrentUser;
    }

    public void setIsCurrentUser(boolean isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getSqlId() {
        return sqlId;
    }

    public void setSqlId(Long sqlId) {
        this.sqlId = sqlId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public void setWxaccount(String wxaccount) {
        this.wxaccount = wxaccount;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getWxuuid() {
        return wxuuid;
    }

    public void setWxuuid(String wxuuid) {
        this.wxuuid = wxuuid;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sqlId);
        dest.writeString(this.id);
        dest.writeString(this.wxname);
        dest.writeString(this.wxaccount);
        dest.writeString(this.wxuuid);
        dest.writeString(this.iconUri);
        dest.writeString(this.phone);
        dest.writeString(this.token);
        // Last in the parcel layout; a new field is appended here and read at the same position in
        // the Parcel constructor.
        dest.writeByte(this.isCurrentUser ? (byte) 1 : (byte) 0);
    }
}
