/*
 * Holds a flat record of 29 fields, mostly strings and ints named after sizes, playback, display,
 * Wi-Fi, timer and status settings, and carries it across Android components as a Parcelable. The
 * fields pass through four places that must agree: the full constructor, writeToParcel, the Parcel
 * constructor used by CREATOR, and readFromParcel, which refills an existing instance instead of
 * creating one. Both readers repeat writeToParcel's order field for field, so inserting or
 * reordering a field in only one of them shifts every later value. Among the numeric fields only
 * the boxed sqlId can be null; it goes through writeValue/readValue. Apart from that the getters
 * and setters store and return values unchanged.
 */
package com.zalvenix.photoframe.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineFrameInfo implements Parcelable {

    /**
     * Boxed, so it may be null; kept separate from the primitive id below, which defaults to 0 and
     * can never be null.
     */
    private Long sqlId;
    private long id;
    private String groupId;
    private int autoPlay;
    /**
     * Height, width and size are kept as strings; no numeric conversion happens anywhere in this
     * class.
     */
    private String height;
    private String name;
    private int playDuration;
    private String runMode;
    private String share;
    private String showMode;
    private String size;
    private String sn;
    private String switchType;
    private String transition;
    private int volumn;
    private String width;
    private String wifiName;
    private String wifiPassword;
    private String programCount;
    /**
     * Starts false, yet it is still written to the parcel, so a selection survives a parcel round
     * trip.
     */
    private boolean isSelect = false;


    /**
     * These five int fields and the three time strings after them are stored as given; the class
     * assigns no meaning to their values and does no range checks.
     */
    private int status;
    private int light;
    private int weather;
    private int touping;
    private int timerSwitch;
    private String onTime;
    private String offTime;
    private String period;
    private String iconUri;


    /**
     * Leaves objects null, numbers 0 and isSelect false, to be filled through the setters.
     */
    public OnlineFrameInfo() {

    }

    /**
     * Used by CREATOR; it must read in the order writeToParcel writes, so the sqlId value comes
     * first and iconUri last.
     */
    protected OnlineFrameInfo(Parcel in) {
        // readValue returns an Object that is cast back to Long; a null written by writeValue
        // comes back as null.
        this.sqlId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readLong();
        groupId = in.readString();
        this.autoPlay = in.readInt();
        this.height = in.readString();
        this.name = in.readString();
        this.playDuration = in.readInt();
        this.runMode = in.readString();
        this.share = in.readString();
        this.showMode = in.readString();
        this.size = in.readString();
        this.sn = in.readString();
        this.switchType = in.readString();
        this.transition = in.readString();
        this.volumn = in.readInt();
        this.width = in.readString();
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.programCount = in.readString();
        // Any nonzero byte means true; writeToParcel only ever writes 1 or 0.
        this.isSelect = in.readByte() != 0;
        this.status = in.readInt();
        this.light = in.readInt();
        this.weather = in.readInt();
        this.touping = in.readInt();
        this.timerSwitch = in.readInt();
        this.onTime = in.readString();
        this.offTime = in.readString();
        this.period = in.readString();
        this.iconUri = in.readString();
    }

    /**
     * Sets all 29 fields at once, in the same order as the parcel layout; a new field needs a
     * parameter here as well as entries in writeToParcel and both readers.
     */
    public OnlineFrameInfo(Long sqlId, long id, String groupId, int autoPlay,
                           String height, String name, int playDuration, String runMode,
                           String share, String showMode, String size, String sn,
                           String switchType, String transition, int volumn,
                           String width, String wifiName, String wifiPassword,
                           String programCount, boolean isSelect, int status, int light,
                           int weather, int touping, int timerSwitch, String onTime,
                           String offTime, String period, String iconUri) {
        this.sqlId = sqlId;
        this.id = id;
        this.groupId = groupId;
        this.autoPlay = autoPlay;
        this.height = height;
        this.name = name;
        this.playDuration = playDuration;
        this.runMode = runMode;
        this.share = share;
        this.showMode = showMode;
        this.size = size;
        this.sn = sn;
        this.switchType = switchType;
        this.transition = transition;
        this.volumn = volumn;
        this.width = width;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.programCount = programCount;
        this.isSelect = isSelect;
        this.status = status;
        this.light = light;
        this.weather = weather;
        this.touping = touping;
        this.timerSwitch = timerSwitch;
        this.onTime = onTime;
        this.offTime = offTime;
        this.period = period;
        this.iconUri = iconUri;
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<OnlineFrameInfo> CREATOR = new Parcelable.Creator<OnlineFrameInfo>() {
        @Override
        public OnlineFrameInfo createFromParcel(Parcel source) {
            return new OnlineFrameInfo(source);
        }

        @Override
        public OnlineFrameInfo[] newArray(int size) {
            return new OnlineFrameInfo[size];
        }
    };

    public int getAutoPlay() {
        return autoPlay;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeight() {
        return height;
    }

    public String getIconUri() {
        return iconUri;
    }

    /**
     * Primitive long, so an unset record reports 0 rather than null; compare getSqlId, which can
     * return null.
     */
    public long getId() {
        return id;
    }

    /**
     * Bean-style accessor paired with setIsSelect for the isSelect flag.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public int getLight() {
        return light;
    }

    public String getName() {
        return name;
    }

    public String getOffTime() {
        return offTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getPeriod() {
        return period;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public String getProgramCount() {
        return programCount;
    }

    public String getRunMode() {
        return runMode;
    }

    public String getShare() {
        return share;
    }

    public String getShowMode() {
        return showMode;
    }

    public String getSize() {
        return size;
    }

    public String getSn() {
        return sn;
    }

    public Long getSqlId() {
        return sqlId;
    }

    public int getStatus() {
        return status;
    }

    public String getSwitchType() {
        return switchType;
    }

    public int getTimerSwitch() {
        return timerSwitch;
    }

    public int getTouping() {
        return touping;
    }

    public String getTransition() {
        return transition;
    }

    /**
     * Returns the volumn field as stored; neither this getter nor setVolumn clamps the value.
     */
    public int getVolumn() {
        return volumn;
    }

    public int getWeather() {
        return weather;
    }

    public String getWidth() {
        return width;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    /**
     * Takes a primitive, so the id cannot be cleared to null; it can only be set to a number such
     * as 0.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setProgramCount(String programCount) {
        this.programCount = programCount;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Accepts null, which writeToParcel then writes via writeValue and both readers restore as
     * null.
     */
    public void setSqlId(Long sqlId) {
        this.sqlId = sqlId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setTimerSwitch(int timerSwitch) {
        this.timerSwitch = timerSwitch;
    }

    public void setTouping(int touping) {
        this.touping = touping;
    }

    public void setTransition(String transition) {
        this.transition = transition;
    }

    public void setVolumn(int volumn) {
        this.volumn = volumn;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Step 1 of the 29-field layout; every line here has a partner at the same position in the
        // Parcel constructor and in readFromParcel.
        dest.writeValue(this.sqlId);
        dest.writeLong(this.id);
        dest.writeString(groupId);
        dest.writeInt(this.autoPlay);
        dest.writeString(this.height);
        dest.writeString(this.name);
        dest.writeInt(this.playDuration);
        dest.writeString(this.runMode);
        dest.writeString(this.share);
        dest.writeString(this.showMode);
        dest.writeString(this.size);
        dest.writeString(this.sn);
        dest.writeString(this.switchType);
        dest.writeString(this.transition);
        dest.writeInt(this.volumn);
        dest.writeString(this.width);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.programCount);
        // The boolean is packed into one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.light);
        dest.writeInt(this.weather);
        dest.writeInt(this.touping);
        dest.writeInt(this.timerSwitch);
        dest.writeString(this.onTime);
        dest.writeString(this.offTime);
        dest.writeString(this.period);
        dest.writeString(this.iconUri);
    }

    /**
     * Refills this existing object from a Parcel and overwrites every field; it reads in the same
     * order as the Parcel constructor, so the Parcel must be positioned at the start of data
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.sqlId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readLong();
        groupId = in.readString();
        this.autoPlay = in.readInt();
        this.height = in.readString();
        this.name = in.readString();
        this.playDuration = in.readInt();
        this.runMode = in.readString();
        this.share = in.readString();
        this.showMode = in.readString();
        this.size = in.readString();
        this.sn = in.readString();
        this.switchType = in.readString();
        this.transition = in.readString();
        this.volumn = in.readInt();
        this.width = in.readString();
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.programCount = in.readString();
        // Same byte decoding as the Parcel constructor: nonzero means true.
        this.isSelect = in.readByte() != 0;
        this.status = in.readInt();
        this.light = in.readInt();
        this.weather = in.readInt();
        this.touping = in.readInt();
        this.timerSwitch = in.readInt();
        this.onTime = in.readString();
        this.offTime = in.readString();
        this.period = in.readString();
        this.iconUri = in.readString();
    }

}
