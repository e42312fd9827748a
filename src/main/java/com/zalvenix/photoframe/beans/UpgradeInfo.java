/*
 * Carries upgrade details, namely a url, a version name and number, app_key, a name and an md5
 * string, and implements Parcelable so it can travel between Android components. The Parcel
 * constructor and writeToParcel handle the six fields in one fixed order, and CREATOR routes each
 * parcel into that constructor.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {
    /*url路径*/
    private String apk_url;
    /*当前版本字符串*/
    private String ver_name;
    private String app_key;
    /*当前版本号*/
    private int ver_num;
    /*app名字*/
    private String name;
    /*md5验证*/
    private String md5;

    public UpgradeInfo() {
    }

    /**
     * The order must match writeToParcel: five strings with the int ver_num in fourth place.
     * Reading it in any other position would misread every value after it.
     */
    protected UpgradeInfo(Parcel in) {
        apk_url = in.readString();
        ver_name = in.readString();
        app_key = in.readString();
        ver_num = in.readInt();
        name = in.readString();
        md5 = in.readString();
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel in) {
            return new UpgradeInfo(in);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };

    public String getApk_url() {
        return apk_url;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getVer_name() {
        return ver_name;
    }

    public int getVer_num() {
        return ver_num;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public void setVer_num(int ver_num) {
        this.ver_num = ver_num;
    }

    /**
     * Returns 0 because nothing written is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null, so unset fields survive a round trip.
        dest.writeString(apk_url);
        dest.writeString(ver_name);
        dest.writeString(app_key);
        dest.writeInt(ver_num);
        dest.writeString(name);
        dest.writeString(md5);
    }
}
