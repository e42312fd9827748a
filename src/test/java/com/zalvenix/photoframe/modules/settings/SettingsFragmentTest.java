/*
 * Robolectric tests for the settings tab (the fragment tagged "tab2") and the per-frame
 * SettingsEntryActivity, run against the inherited server and api. openSettingsTab builds a new
 * MainActivity, stores it in main and activity, and waits until the frame list reaches an expected
 * count. openFrameSettings taps a row of that list and builds the activity from the intent the tab
 * started. Tests seed frames on the server, act through views, adapter callbacks or synthetic
 * touches, and then poll the server's frame JSON or the UI. ownAndSharedFrames creates a frame
 * owned by another account and shares it, so lists hold both own and shared frames.
 */
package com.zalvenix.photoframe.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.modules.devices.DevicesAdapter;
import com.zalvenix.photoframe.modules.settings.details.SettingsEntryActivity;
import com.zalvenix.photoframe.modules.settings.details.shared.SharedActivity;
import com.zalvenix.photoframe.modules.settings.details.timer.TimerPowerOffFragment;
import com.zalvenix.photoframe.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentTest extends ServerTestBase {

    /**
     * Replaced on every openSettingsTab call; deletingTheFrame pauses and restarts it to trigger a
     * refresh.
     */
    private ActivityController<MainActivity> main;

    /**
     * The activity from main; openFrameSettings reads the intent it started, so it must run after
     * openSettingsTab.
     */
    private MainActivity activity;

    /**
     * frames is the row count the account should show; the wait checks that the list has loaded
     * and returns the fragment only after that.
     */
    private SettingsFragment openSettingsTab(int frames) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        SettingsFragment tab = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        waitFor(() -> tab.mDevicesRecycle.getAdapter().getItemCount() == frames);
        return tab;
    }

    /**
     * Lays the list out and returns the view at position; the position has to be within the
     * laid-out range or no holder is found.
     */
    private static View row(SettingsFragment tab, int position) {
        return layOut(tab.mDevicesRecycle).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds an own frame, Kitchen (SN-A), and one shared by another user, Hall (SN-S). */
    private void ownAndSharedFrames(String phone) {
        // Order matters: SN-S must exist under the other account before shareFrame, and signing in
        // as phone last leaves the api on that account, which then owns SN-A.
        signIn("13900000000");
        addFrame(frame("SN-S", "Hall"));
        signIn(phone);
        server.shareFrame("SN-S", phone);
        addFrame(frame("SN-A", "Kitchen"));
    }

    @Test
    public void theTabListsTheFramesAsRowsOrTilesWithTheCountsOrTheEmptyState() {
        signIn("13800000050");
        SettingsFragment empty = openSettingsTab(0);
        // The empty layout is shown only after the empty list loads, so it is polled.
        waitFor(() -> empty.mNoDevicesLL.getVisibility() == View.VISIBLE);

        ownAndSharedFrames("13800000050");
        addFrame(frame("SN-B", "Bedroom"));
        // The three rows are Hall (shared), Kitchen and Bedroom (own), which gives "Mine 2 ·
        // Shared 1"; the shared frame comes first.
        SettingsFragment tab = openSettingsTab(3);
        assertEquals(View.GONE, tab.mNoDevicesLL.getVisibility());
        assertEquals("Frames 3", tab.mTotalTv.getText().toString());
        assertEquals("Mine 2 · Shared 1", tab.mTypeCountTv.getText().toString());
        assertEquals("Hall", text(row(tab, 0), R.id.tv_frame_name));

        tap(tab.mTitledModelBtn);
        assertEquals(2, ((GridLayoutManager) tab.mDevicesRecycle.getLayoutManager()).getSpanCount());
        // A brand-new MainActivity still shows tiles, so the grid choice outlives the fragment.
        SettingsFragment reopened = openSettingsTab(3);
        assertTrue(reopened.mDevicesRecycle.getLayoutManager() instanceof GridLayoutManager);
        tap(reopened.mListModelBtn);
        assertFalse(reopened.mDevicesRecycle.getLayoutManager() instanceof GridLayoutManager);

        // a frame deleted on another phone leaves the frames that the release screen offers
        OnlineFrameInfo bedroom = DatabaseManager.getInstance().findFrameBySn("SN-B");
        // Deletes through the api instead of the UI, the way another phone would; only reopening
        // the tab shows two rows and drops SN-B from the local database.
        call(r -> api.deleteTerminal(bedroom, r));
        openSettingsTab(2);
        assertNull(DatabaseManager.getInstance().findFrameBySn("SN-B"));
    }

    @Test
    public void draggingAFrameSavesTheOrderThatTheDevicesTabShows() {
        signIn("13800000051");
        addFrame(frame("SN-A", "Kitchen"));
        addFrame(frame("SN-B", "Bedroom"));
        addFrame(frame("SN-C", "Study"));
        SettingsFragment tab = openSettingsTab(3);
        SettingsDeviceAdapter rows = (SettingsDeviceAdapter) tab.mDevicesRecycle.getAdapter();

        // what the item touch helper reports while the user drags Kitchen below Study
        RecyclerView.ViewHolder kitchen = layOut(tab.mDevicesRecycle).findViewHolderForAdapterPosition(0);
        // Moving position 0 onto position 2 yields B, C, A; the devices tab must then list SN-B,
        // SN-C, SN-A.
        rows.onItemDragStart(kitchen);
        rows.onItemDragMoving(kitchen, tab.mDevicesRecycle.findViewHolderForAdapterPosition(2));
        rows.onItemDragEnd(kitchen);

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_devices);
        RecyclerView tiles = activity.findViewById(R.id.rv_devices);
        // The devices tab loads its data asynchronously, so the new order is polled before the
        // other positions are checked.
        waitFor(() -> "SN-A".equals(((DevicesAdapter) tiles.getAdapter()).getData().get(2).getSn()));
        assertEquals("SN-B", ((DevicesAdapter) tiles.getAdapter()).getData().get(0).getSn());
        assertEquals("SN-C", ((DevicesAdapter) tiles.getAdapter()).getData().get(1).getSn());
    }

    @Test
    public void theOnOffControlTurnsTheScreenOffAndAFrameThatIsOffDoesNotOpen() {
        signIn("13800000052");
        addFrame(frame("SN-A", "Kitchen"));
        SettingsFragment tab = openSettingsTab(1);
        assertEquals("Screen on", text(row(tab, 0), R.id.tv_status_text));

        tap(row(tab, 0).findViewById(R.id.tv_status));
        // Tapping the status control makes the server frame's status 2 and turnOnOff 0; the row
        // then reads "Screen off" and "Off".
        waitFor(() -> server.frame("SN-A").get("status").getAsInt() == 2);
        waitFor(() -> "Screen off".equals(text(row(tab, 0), R.id.tv_status_text)));
        assertEquals("Off", text(row(tab, 0), R.id.tv_spread_send));
        assertEquals(0, server.frame("SN-A").get("turnOnOff").getAsInt());

        // A frame that is off shows a toast and starts no settings activity.
        tap(row(tab, 0));
        assertEquals("The frame is not on", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the list scrolled to its last frame, past rows out of sight
        for (int i = 1; i < 8; i++) {
            addFrame(frame("SN-" + i, "Frame " + i));
        }
        RecyclerView list = openSettingsTab(8).mDevicesRecycle;
        list.scrollToPosition(7);
        // Idling lets the scroll lay out position 7; its serial number is read from the adapter,
        // so no particular order is assumed.
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.findViewHolderForAdapterPosition(7).itemView;
        String sn = ((SettingsDeviceAdapter) list.getAdapter()).getItem(7).getSn();
        tap(last.findViewById(R.id.tv_status));
        waitFor(() -> server.frame(sn).get("status").getAsInt() == 2);
        waitFor(() -> "Off".equals(text(last, R.id.tv_spread_send)));
    }

    @Test
    public void aLongPressSelectsAndDeleteRemovesOwnFramesAndGivesUpSharedOnes() {
        ownAndSharedFrames("13800000053");
        addFrame(frame("SN-B", "Bedroom"));
        SettingsFragment tab = openSettingsTab(3);

        // A long press enters edit mode with row 1 selected and shows the selection bar as a popup
        // window.
        row(tab, 1).performLongClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        assertEquals("1 selected", text(bar.getContentView(), R.id.tv_select_count));
        tap(bar.getContentView().findViewById(R.id.tv_select_all));
        assertEquals("3 selected", text(bar.getContentView(), R.id.tv_select_count));
        // Select-all toggles: the first tap selects all three rows and the second clears them.
        tap(bar.getContentView().findViewById(R.id.tv_select_all));
        assertEquals("0 selected", text(bar.getContentView(), R.id.tv_select_count));
        tap(row(tab, 0));
        tap(row(tab, 1));
        // Rows 0 and 1 are Hall (shared) and Kitchen (own). Deleting them removes Kitchen, while
        // for Hall the user only leaves the share: sharedWith empties and the owner remains.
        tap(bar.getContentView().findViewById(R.id.tv_delete_selected));

        waitFor(() -> tab.mDevicesRecycle.getAdapter().getItemCount() == 1);
        assertFalse(bar.isShowing());
        assertEquals("Mine 1 · Shared 0", tab.mTypeCountTv.getText().toString());
        assertEquals("Bedroom", text(row(tab, 0), R.id.tv_frame_name));
        assertEquals(0, server.frame("SN-S").getAsJsonArray("sharedWith").size());
        assertTrue(server.frame("SN-S").has("owner"));

        // The same PopupWindow instance is shown again, so bar still reaches its cancel button.
        row(tab, 0).performLongClick();
        tap(bar.getContentView().findViewById(R.id.tv_cancel_select));
        assertFalse(((SettingsDeviceAdapter) tab.mDevicesRecycle.getAdapter()).isEditMode());
    }

    /**
     * Returns the settings activity for the frame at position in the tab's order; the tests use
     * position 1 for Kitchen after the shared or earlier frame.
     */
    private SettingsEntryActivity openFrameSettings(int frames, int position) {
        SettingsFragment tab = openSettingsTab(frames);
        tap(row(tab, position));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aFramesSettingsShowItsNameAndLeadToItsTimerAndItsSharedUsers() {
        ownAndSharedFrames("13800000054");
        // Shares SN-A with the other account, so its shared-users list holds exactly that one
        // phone.
        server.shareFrame("SN-A", "13900000000");
        SettingsEntryActivity settings = openFrameSettings(2, 1);
        assertEquals("Kitchen", text(settings.getWindow().getDecorView(), R.id.tv_title));

        tap(settings.findViewById(R.id.rl_power_timer));
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TimerPowerOffFragment);
        // Back pops the timer page before the shared-users row is tapped.
        settings.onBackPressed();

        tap(settings.findViewById(R.id.rl_shared_users));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), intent.getComponent().getClassName());
        SharedActivity shared = Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
        RecyclerView users = shared.findViewById(R.id.shared_recyv);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        assertEquals("13900000000", text(layOut(users).findViewHolderForAdapterPosition(0).itemView, R.id.id_name));
    }

    /** Taps the time's row, turns the wheels to the hour and minute, and confirms. */
    private static void pickTime(SettingsEntryActivity settings, int row, int hour, int minute) {
        tap(settings.findViewById(row));
        // The picker is the dialog fragment tagged "operate"; time_m takes the hour and time_s the
        // minute.
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("operate");
        turn(picker.getDialog().findViewById(R.id.time_m), hour);
        turn(picker.getDialog().findViewById(R.id.time_s), minute);
        tap(picker.getDialog().findViewById(R.id.sure_iv));
    }

    /**
     * Measures and lays the wheel out at 300 px wide and its own height, then scrolls by position
     * times a third of that height. The product is divided last: for height 100 and position 7,
     * the scroll is 700 / 3 = 233, not 7 × 33 = 231.
     */
    private static void turn(WheelView wheel, int position) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(wheel.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, wheel.getLayoutParams().height);
        wheel.scrollTo(0, position * wheel.getLayoutParams().height / 3);
    }

    @Test
    public void thePowerTimerSavesTimesAndDaysRefusesAnOffTimeNotAfterOnAndSendsNothingUnchanged() {
        signIn("13800000055");
        addFrame(frame("SN-B", "Bedroom"));
        OnlineFrameInfo kitchen = addFrame(frame("SN-A", "Kitchen"));
        kitchen.setOnTime("08:00");
        kitchen.setOffTime("22:00");
        // Stores the 08:00 and 22:00 times on the server, so the page loads them as its starting
        // values.
        call(r -> api.updateTerminalSetting(kitchen, 0, 12, r));
        SettingsEntryActivity settings = openFrameSettings(2, 1);

        tap(settings.findViewById(R.id.rl_power_timer));
        TimerPowerOffFragment timer = (TimerPowerOffFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        tap(settings.findViewById(R.id.sure_tv));
        // Confirming without changes closes the page and sends nothing: the server frame gets a
        // "period" key only from a timer save, and it is still absent.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_content) == null);
        assertFalse(server.frame("SN-A").has("period"));

        tap(settings.findViewById(R.id.rl_power_timer));
        pickTime(settings, R.id.power_on_ll, 7, 30);
        // An off time of 06:00 against an on time of 07:30 raises the validation dialog and
        // nothing is saved.
        pickTime(settings, R.id.power_off_ll, 6, 0);
        assertEquals("07:30", text(settings.getWindow().getDecorView(), R.id.power_on_tv));
        tap(settings.findViewById(R.id.sure_tv));
        assertEquals("The power-off time must be later than the power-on time",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));

        pickTime(settings, R.id.power_off_ll, 21, 0);
        RecyclerView days = settings.findViewById(R.id.cycle_settings);
        // Tapping day positions 0, 2 and 4 saves as period "1,3,5", so the positions are
        // zero-based and the stored days one-based.
        for (int day : new int[] {0, 2, 4}) {
            tap(layOut(days).findViewHolderForAdapterPosition(day).itemView);
        }
        tap(settings.findViewById(R.id.sure_tv));
        waitFor(() -> server.frame("SN-A").has("period"));
        JsonObject saved = server.frame("SN-A");
        assertEquals("07:30", saved.get("onTime").getAsString());
        assertEquals("21:00", saved.get("offTime").getAsString());
        assertEquals("1,3,5", saved.get("period").getAsString());
        assertEquals(1, saved.get("timerSwitch").getAsInt());

        // a new time picked twice is still a change from the one loaded
        tap(settings.findViewById(R.id.rl_power_timer));
        pickTime(settings, R.id.power_on_ll, 9, 0);
        // Picking the same new time twice must still count as a change from 08:00, so 09:00
        // reaches the server.
        pickTime(settings, R.id.power_on_ll, 9, 0);
        tap(settings.findViewById(R.id.sure_tv));
        waitFor(() -> "09:00".equals(server.frame("SN-A").get("onTime").getAsString()));
    }

    /** The user drags the bar's thumb to this share of its length and lets go. */
    private static void slide(SeekBar bar, float share) {
        // A layout pass gives the bar a real width. Down is sent at x 0, then move and up at share
        // of the width; for a width of 1000 and a share of 0.7, x is 700.
        layOut(bar);
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * share, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * share, y, 0));
    }

    @Test
    public void aFramesNameVolumeAndSwitchesReachTheServer() {
        ownAndSharedFrames("13800000056");
        SettingsEntryActivity settings = openFrameSettings(2, 1);
        ((EditText) settings.findViewById(R.id.et_frame_name)).setText("Study");
        tap(settings.findViewById(R.id.btn_save_name));
        // A saved name replaces the title once the server confirms it.
        waitFor(() -> "Study".equals(text(settings.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("Study", server.frame("SN-A").get("name").getAsString());
        ((EditText) settings.findViewById(R.id.et_frame_name)).setText("  ");
        // A blank name falls back to the serial number, both on the server and in the title.
        tap(settings.findViewById(R.id.btn_save_name));
        waitFor(() -> "SN-A".equals(text(settings.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("SN-A", server.frame("SN-A").get("name").getAsString());

        View volume = settings.findViewById(R.id.sb_volume);
        slide(volume.findViewById(R.id.seekbar), 0.7f);
        // "volumn" is the server's key as spelled; sliding to 0.7 must store more than 50, and the
        // label must show the stored value.
        waitFor(() -> server.frame("SN-A").get("volumn").getAsInt() > 50);
        assertEquals(server.frame("SN-A").get("volumn").getAsString(), text(volume, R.id.progress_text));

        tap(settings.findViewById(R.id.sw_weather));
        waitFor(() -> server.frame("SN-A").get("weather").getAsInt() == 1);
        assertTrue(((CompoundButton) settings.findViewById(R.id.sw_weather)).isChecked());
    }

    @Test
    public void clearingThePlaylistEmptiesItOnTheServer() throws Exception {
        signIn("13800000057");
        OnlineFrameInfo kitchen = addFrame(frame("SN-A", "Kitchen"));
        // Publishes one uploaded local image to SN-A, so the playlist has something to clear.
        publish(kitchen, List.of(upload(localFile("sea.png", 300), new ArrayList<>())));
        SettingsEntryActivity settings = openFrameSettings(1, 0);

        tap(settings.findViewById(R.id.rl_clear_playlist));
        // The right button of the confirmation dialog clears the list; the server playlist then
        // becomes empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));

        waitFor(() -> server.playlist("SN-A").size() == 0);
    }

    @Test
    public void deletingTheFrameRemovesItFromTheServerAndTheTab() {
        signIn("13800000058");
        addFrame(frame("SN-A", "Kitchen"));
        addFrame(frame("SN-B", "Bedroom"));
        SettingsEntryActivity settings = openFrameSettings(2, 0);
        // Pausing and stopping main mirrors the settings activity covering it, so the restart
        // below exercises the tab's refresh.
        main.pause().stop();

        tap(settings.findViewById(R.id.rl_delete_frame));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));

        waitFor(settings::isFinishing);
        // server.frame throws for a serial number the server no longer has.
        assertThrows(RuntimeException.class, () -> server.frame("SN-A"));
        main.restart().resume();
        // The tab is fetched from the same restarted activity, which still exists; only Bedroom
        // remains.
        SettingsFragment tab = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        waitFor(() -> tab.mDevicesRecycle.getAdapter().getItemCount() == 1);
        assertEquals("Bedroom", text(row(tab, 0), R.id.tv_frame_name));
    }
}
