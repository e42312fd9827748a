package com.zalvenix.photoframe.modules;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvenix.photoframe.beans.TimeMessage;

/**
 * Shared by the main screen's tabs and pages: the tab to show, the power timer's times, and playlist events.
 */
public class CommunicationViewModel extends ViewModel {

    /**
     * A tab index into MainActivity's TABS, from 0 to 3. Setting it switches the bottom
     * navigation.
     */
    private final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();

    private final MutableLiveData<TimeMessage> timeMessage = new MutableLiveData<>();

    /**
     * Setting any value makes DevicesFragment refresh its tile icons. The value itself is not
     * read.
     */
    private final MutableLiveData<Integer> programEvent = new MutableLiveData<>();

    public MutableLiveData<Integer> getSelectedTab() {
        return selectedTab;
    }

    public MutableLiveData<TimeMessage> getTimeMessage() {
        return timeMessage;
    }

    public MutableLiveData<Integer> getProgramEvent() {
        return programEvent;
    }
}
