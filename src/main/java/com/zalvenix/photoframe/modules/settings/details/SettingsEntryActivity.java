/*
 * Edits one frame's settings in place on the frameInfo object taken from the intent. Each control
 * writes its new value onto frameInfo and calls update with a type number. update sends the whole
 * frame and, only on success, saves it to the local database and refreshes the title. choice,
 * level and toggle set a control to the frame's current value before attaching its listener.
 * Clearing the cache, clearing the playlist and deleting the frame report through whenDone, the
 * last two behind a confirm dialog, and deleting also removes the local row and closes the screen.
 */
package com.zalvenix.photoframe.modules.settings.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.settings.details.shared.SharedActivity;
import com.zalvenix.photoframe.modules.settings.details.timer.TimerPowerOffFragment;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.SeekBarWithNumsView;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * A frame's settings, opened with the frame under "frameinfo": each setting with the frame's value, the way to
 * its power timer and to the users it is shared with, clearing its playlist and deleting it.
 */
public class SettingsEntryActivity extends BaseActivity {

    private OnlineFrameInfo frameInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings_entry;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The frame must be in the intent under this key; if the extra is missing, frameInfo is
        // null and the next line throws.
        frameInfo = getIntent().getParcelableExtra("frameinfo");
        ((TextView) findViewById(R.id.tv_title)).setText(frameInfo.getName());
        findViewById(R.id.icon_back).setOnClickListener(v -> onBackPressed());
        // Added to the back stack, so Back returns from the timer page to these settings.
        findViewById(R.id.rl_power_timer).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, TimerPowerOffFragment.newInstance(frameInfo, frameInfo.getStatus()))
                .addToBackStack(null).commit());
        findViewById(R.id.rl_shared_users).setOnClickListener(v -> startActivity(
                new Intent(this, SharedActivity.class).putExtra("terminId", frameInfo.getSn())));

        EditText name = findViewById(R.id.et_frame_name);
        name.setText(frameInfo.getName());
        findViewById(R.id.btn_save_name).setOnClickListener(v -> {
            String typed = name.getText().toString().trim();
            // As when a frame is added, a frame with no name goes by its serial.
            frameInfo.setName(typed.isEmpty() ? frameInfo.getSn() : typed);
            update(0);
        });
        EditText wifiName = findViewById(R.id.et_wifi_name);
        EditText wifiPassword = findViewById(R.id.et_wifi_password);
        wifiName.setText(frameInfo.getWifiName());
        wifiPassword.setText(frameInfo.getWifiPassword());
        findViewById(R.id.btn_save_wifi).setOnClickListener(v -> {
            frameInfo.setWifiName(wifiName.getText().toString().trim());
            // The password is not trimmed, so its leading and trailing spaces are kept, unlike the
            // name's.
            frameInfo.setWifiPassword(wifiPassword.getText().toString());
            update(2);
        });
        choice(R.id.rg_show_mode, frameInfo.getShowMode(), mode -> {
            frameInfo.setShowMode(mode);
            update(3);
        });
        // The duration is matched as text against the buttons' tags, so 10 checks the button
        // tagged "10". The chosen tag is parsed back with Integer.parseInt, so each tag in this
        // group must be a number.
        choice(R.id.rg_play_duration, String.valueOf(frameInfo.getPlayDuration()), seconds -> {
            frameInfo.setPlayDuration(Integer.parseInt(seconds));
            update(5);
        });
        level(R.id.sb_volume, frameInfo.getVolumn(), volume -> {
            frameInfo.setVolumn(volume);
            update(6);
        });
        level(R.id.sb_light, frameInfo.getLight(), light -> {
            frameInfo.setLight(light);
            update(7);
        });
        toggle(R.id.sw_auto_play, frameInfo.getAutoPlay(), on -> {
            frameInfo.setAutoPlay(on);
            update(8);
        });
        toggle(R.id.sw_weather, frameInfo.getWeather(), on -> {
            frameInfo.setWeather(on);
            update(9);
        });
        toggle(R.id.sw_casting, frameInfo.getTouping(), on -> {
            frameInfo.setTouping(on);
            update(10);
        });
        // Sent with type 14 and no field changed beforehand. Success only shows a toast, and the
        // frame is not saved locally.
        findViewById(R.id.rl_clear_cache).setOnClickListener(v -> PhotoFrameApi.getInstance()
                .updateTerminalSetting(frameInfo, 0, 14, whenDone(() -> toast(R.string.cache_cleared))));
        findViewById(R.id.rl_clear_playlist).setOnClickListener(v -> confirm(R.string.confirm_clear_playlist,
                () -> PhotoFrameApi.getInstance().clearPlaylist(frameInfo.getId(),
                        whenDone(() -> toast(R.string.playlist_cleared)))));
        findViewById(R.id.rl_delete_frame).setOnClickListener(v -> confirm(R.string.confirm_delete_frame,
                () -> PhotoFrameApi.getInstance().deleteTerminal(frameInfo, whenDone(() -> {
                    // The local row is removed only after the server has accepted the deletion.
                    DatabaseManager.getInstance().deleteFrameBySn(frameInfo.getSn());
                    finish();
                }))));
    }

    /**
     * Sends the setting of this type, already put on the frame, and keeps the frame as the server now has it.
     */
    private void update(int type) {
        // Every setting sent from this screen passes 0 as the second argument.
        PhotoFrameApi.getInstance().updateTerminalSetting(frameInfo, 0, type, whenDone(() -> {
            DatabaseManager.getInstance().saveFrame(frameInfo);
            ((TextView) findViewById(R.id.tv_title)).setText(frameInfo.getName());
            toast(R.string.settings_saved);
        }));
    }

    /**
     * Checks the group's button tagged with the current value; the value of the button the user checks goes on.
     */
    private void choice(int groupId, String current, Consumer<String> onChosen) {
        RadioGroup group = findViewById(groupId);
        View chosen = group.findViewWithTag(current);
        // If no button carries that tag, the group is left unchecked.
        if (chosen != null) {
            // The button is checked before the listener is attached, so showing the current value
            // sends no update.
            group.check(chosen.getId());
        }
        // Each button's tag must be a String; it is handed on unchanged.
        group.setOnCheckedChangeListener((g, id) -> onChosen.accept((String) g.findViewById(id).getTag()));
    }

    private void level(int id, int current, IntConsumer onChosen) {
        SeekBarWithNumsView bar = findViewById(id);
        // As in choice, progress is set before the listener exists, so the starting value is not
        // sent.
        bar.setProgress(current);
        bar.setListener((seekBar, progress) -> onChosen.accept(progress));
    }

    /** A switch for a setting that is 1 when on, 0 when off. */
    private void toggle(int id, int current, IntConsumer onChanged) {
        CompoundButton button = findViewById(id);
        // Any value other than 1 shows the switch as off.
        button.setChecked(current == 1);
        // The listener is attached after setChecked, so the initial state sends no update.
        button.setOnCheckedChangeListener((b, checked) -> onChanged.accept(checked ? 1 : 0));
    }

    private void confirm(int messageId, Runnable action) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(getString(messageId));
        builder.setNegativeButton(getString(R.string.cancel), 0, BaseDialog::dismiss);
        builder.setPositiveButton(getString(R.string.confirm), 0, dialog -> {
            dialog.dismiss();
            // The dialog closes before the action starts; the cancel button only closes it.
            action.run();
        });
        builder.show();
    }

    /** Runs the step once the server has done what was asked; a refusal is told to the user. */
    private ResultCallback<String> whenDone(Runnable step) {
        return new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The step runs only on success; onComplete does nothing.
                step.run();
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.showError(SettingsEntryActivity.this, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void toast(int messageId) {
        ToastUtils2.showSuccess(this, getString(messageId));
    }
}
