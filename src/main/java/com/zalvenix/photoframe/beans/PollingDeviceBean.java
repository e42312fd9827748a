/*
 * Holds device data as a mutable bean: top-level strings and ints, one nested TerminalBean and one
 * nested SettingBean. Every accessor reads or writes its field directly except getFreeSpace, which
 * turns the stored int into a rounded decimal string. Nothing here fills the object, so the code
 * that builds it must call the setters or fill the fields. Any field left unset stays null for
 * references and 0 for numbers. The two nested classes repeat several field names with different
 * types, so values can't be moved between them without conversion.
 */
package com.zalvenix.photoframe.beans;

@SuppressWarnings("unused")
public class PollingDeviceBean {
    private String configureNetwork;
    private SettingBean setting;
    private String switchNetState;
    private String ver;
    private int status;
    /**
     * Raw int behind getFreeSpace; the setter takes an int while the getter returns a String.
     */
    private int freeSpace;

    /**
     * Stays null until setTerminal is called, so readers of getTerminal must allow for null.
     */
    private TerminalBean terminal;
    public String getConfigureNetwork() {
        return configureNetwork;
    }

    /**
     * Divides by 1024, then keeps two decimals by rounding the value times 100 and dividing by
     * 100f. Example: 2000 gives 1.953125, times 100 is 195.3125, which rounds to 195 and yields
     * "1.95"; 1536 yields "1.5"; 0 yields "0.0".
     */
    public String getFreeSpace() {
        // A negative count returns an empty string rather than a number, so callers must handle ""
        // as well as numeric text.
        if (freeSpace < 0) {
            return "";
        }
        // The cast comes before the division; without it 2000 / 1024 would be integer division and
        // give 1.
        float freeSpaceData = (float) freeSpace / 1024;
        // Math.round on a float returns an int, so dividing by 100f is what restores the two
        // decimal places.
        freeSpaceData = Math.round(freeSpaceData * 100) / 100f;
        // String.valueOf of a float prints the shortest form that identifies it, so 1.50 prints as
        // "1.5", never "1.50".
        return String.valueOf(freeSpaceData);
    }

    public SettingBean getSetting() {
        return setting;
    }

    public int getStatus() {
        return status;
    }

    public String getSwitchNetState() {
        return switchNetState;
    }

    public TerminalBean getTerminal() {
        return terminal;
    }

    public String getVer() {
        return ver;
    }

    public void setConfigureNetwork(String configureNetwork) {
        this.configureNetwork = configureNetwork;
    }

    public void setFreeSpace(int freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwitchNetState(String switchNetState) {
        this.switchNetState = switchNetState;
    }

    public void setTerminal(TerminalBean terminal) {
        this.terminal = terminal;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Terminal record whose optional settings are typed as Object, so their runtime type is
     * whatever the code filling them supplies, and readers must check or cast before use.
     */
    public static class TerminalBean {
        private String id;
        private String sn;
        private String name;
        private String size;
        private String width;
        private String height;
        private String runMode;
        private long ower;
        private Object wifiName;
        private Object wifiPassword;
        private Object onTime;
        private Object offTime;
        private String createTime;
        /**
         * playDuration, weather, touping and timerSwitch are primitives, so they read 0 rather
         * than null when absent, unlike the Object fields.
         */
        private int playDuration;
        private Object transition;
        private Object volumn;
        private Object switchType;
        private Object iconUri;
        private int weather;
        private int touping;
        private Object autoPlay;
        private Object groupId;
        private Object share;
        private Object period;
        /**
         * An int here, while SettingBean.timerSwitch is a String; a value moving between the two
         * needs parsing or formatting.
         */
        private int timerSwitch;
        private Object light;
        private Object showMode;

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getRunMode() {
            return runMode;
        }

        public long getOwer() {
            return ower;
        }

        public Object getWifiName() {
            return wifiName;
        }

        public Object getWifiPassword() {
            return wifiPassword;
        }

        public Object getOnTime() {
            return onTime;
        }

        public Object getOffTime() {
            return offTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPlayDuration() {
            return playDuration;
        }

        public Object getTransition() {
            return transition;
        }

        public Object getVolumn() {
            return volumn;
        }

        public Object getSwitchType() {
            return switchType;
        }

        public Object getIconUri() {
            return iconUri;
        }

        public int getWeather() {
            return weather;
        }

        public int getTouping() {
            return touping;
        }

        public Object getAutoPlay() {
            return autoPlay;
        }

        public Object getGroupId() {
            return groupId;
        }

        public Object getShare() {
            return share;
        }

        public Object getPeriod() {
            return period;
        }

        public int getTimerSwitch() {
            return timerSwitch;
        }

        public Object getLight() {
            return light;
        }

        public Object getShowMode() {
            return showMode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setRunMode(String runMode) {
            this.runMode = runMode;
        }

        public void setOwer(long ower) {
            this.ower = ower;
        }

        public void setWifiName(Object wifiName) {
            this.wifiName = wifiName;
        }

        public void setWifiPassword(Object wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public void setOnTime(Object onTime) {
            this.onTime = onTime;
        }

        public void setOffTime(Object offTime) {
            this.offTime = offTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
        }

        public void setTransition(Object transition) {
            this.transition = transition;
        }

        public void setVolumn(Object volumn) {
            this.volumn = volumn;
        }

        public void setSwitchType(Object switchType) {
            this.switchType = switchType;
        }

        public void setIconUri(Object iconUri) {
            this.iconUri = iconUri;
        }

        public void setWeather(int weather) {
            this.weather = weather;
        }

        public void setTouping(int touping) {
            this.touping = touping;
        }

        public void setAutoPlay(Object autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public void setShare(Object share) {
            this.share = share;
        }

        public void setPeriod(Object period) {
            this.period = period;
        }

        public void setTimerSwitch(int timerSwitch) {
            this.timerSwitch = timerSwitch;
        }

        public void setLight(Object light) {
            this.light = light;
        }

        public void setShowMode(Object showMode) {
            this.showMode = showMode;
        }
    }


    /**
     * Settings record with concrete String and int types for many names TerminalBean holds as
     * Object, such as wifiName, onTime and period, so copying between the two needs explicit
     * conversion.
     */
    public static class SettingBean {
        /**
         * autoPlay is an int here but an Object in TerminalBean; the same holds for light and
         * volumn.
         */
        private int autoPlay;
        private String period;
        private String showMode;
        private int playDuration;
        private String wifiName;
        private String wifiPassword;
        private int light;
        private String sn;
        private String switchType;
        private String timerSwitch;
        private int weather;
        private int touping;
        /**
         * Only this class carries turnOnOff; its getter and setter sit after all the other
         * accessors.
         */
        private int turnOnOff;
        private String offTime;
        private String onTime;
        private String name;
        /**
         * A long here, whereas TerminalBean keeps its id as a String.
         */
        private long id;
        private int volumn;

        public int getAutoPlay() {
            return autoPlay;
        }

        public String getPeriod() {
            return period;
        }

        public String getShowMode() {
            return showMode;
        }

        public int getPlayDuration() {
            return playDuration;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public int getLight() {
            return light;
        }

        public String getSn() {
            return sn;
        }

        public String getSwitchType() {
            return switchType;
        }

        public String getTimerSwitch() {
            return timerSwitch;
        }

        public int getWeather() {
            return weather;
        }

        public int getTouping() {
            return touping;
        }

        public String getOffTime() {
            return offTime;
        }

        public String getOnTime() {
            return onTime;
        }

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }

        public int getVolumn() {
            return volumn;
        }

        public void setAutoPlay(int autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setShowMode(String showMode) {
            this.showMode = showMode;
        }

        public void setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public void setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSwitchType(String switchType) {
            this.switchType = switchType;
        }

        public void setTimerSwitch(String timerSwitch) {
            this.timerSwitch = timerSwitch;
        }

        public void setWeather(int weather) {
            this.weather = weather;
        }

        public void setTouping(int touping) {
            this.touping = touping;
        }

        public void setOffTime(String offTime) {
            this.offTime = offTime;
        }

        public void setOnTime(String onTime) {
            this.onTime = onTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setVolumn(int volumn) {
            this.volumn = volumn;
        }

        public int getTurnOnOff() {
            return turnOnOff;
        }

        public void setTurnOnOff(int turnOnOff) {
            this.turnOnOff = turnOnOff;
        }
    }


}
