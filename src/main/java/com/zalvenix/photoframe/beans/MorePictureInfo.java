/*
 * Carries an image URL with its width and height plus an optional description, and can pass
 * between Android components as a Parcelable; the Parcel constructor reads the four fields in the
 * same order writeToParcel writes them.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MorePictureInfo implements Parcelable {


    private int mWidht;
    private int mHeight;
    private String mImgUrl;
    private String mPictureDec;


    /**
     * The description is not set here and stays null until setmPictureDec is called; a null is
     * still written and read back as null by the parcel string calls.
     */
    public MorePictureInfo(int mWidht, int mHeight, String mImgUrl) {
        this.mWidht = mWidht;
        this.mHeight = mHeight;
        this.mImgUrl = mImgUrl;
    }

    public int getmHeight() {
        return mHeight;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public String getmPictureDec() {
        return mPictureDec;
    }

    public int getmWidht() {
        return mWidht;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public void setmPictureDec(String mPictureDec) {
        this.mPictureDec = mPictureDec;
    }

    public void setmWidht(int mWidht) {
        this.mWidht = mWidht;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order width, height, URL, description must match the Parcel constructor exactly,
        // since a Parcel carries no field names.
        dest.writeInt(this.mWidht);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mImgUrl);
        dest.writeString(this.mPictureDec);
    }

    protected MorePictureInfo(Parcel in) {
        this.mWidht = in.readInt();
        this.mHeight = in.readInt();
        this.mImgUrl = in.readString();
        this.mPictureDec = in.readString();
    }

    public static final Parcelable.Creator<MorePictureInfo> CREATOR = new Parcelable.Creator<MorePictureInfo>() {
        @Override
        public MorePictureInfo createFromParcel(Parcel source) {
            return new MorePictureInfo(source);
        }

        @Override
        public MorePictureInfo[] newArray(int size) {
            return new MorePictureInfo[size];
        }
    };
}
