/*
 * Carries a playlist item between Android components as a Parcelable: writeToParcel flattens the
 * seven fields and the protected constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of a frame's playlist. Type 0 and 1 are pictures, 2 a video; status 1 is syncing to the frame, -1
 * failed.
 */
public class ProgramInfo implements Parcelable {

    private long id;

    private long terminalId;

    private String sn;

    private int type;

    private String uri;

    private String iconUri;

    private int status;

    public long getId() {
        return id;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, terminalId, sn, type,
     * uri, iconUri, status). Changing one side without the other shifts every later value, so that
     * for example an int would be read where a long was written.
     */
    protected ProgramInfo(Parcel in) {
        id = in.readLong();
        terminalId = in.readLong();
        sn = in.readString();
        type = in.readInt();
        uri = in.readString();
        iconUri = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(terminalId);
        dest.writeString(sn);
        dest.writeInt(type);
        dest.writeString(uri);
        dest.writeString(iconUri);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // Zero, because no field here is a file descriptor.
        return 0;
    }

    /**
     * The framework uses this public static field to rebuild single instances and typed arrays
     * when unparceling.
     */
    public static final Creator<ProgramInfo> CREATOR = new Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel in) {
            return new ProgramInfo(in);
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };
}
