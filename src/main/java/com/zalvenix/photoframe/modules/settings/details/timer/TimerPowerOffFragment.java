/*
 * Lets the user pick daily power-on and power-off times and the days they apply to, then uploads
 * the result for the frame passed in the arguments. initArguments seeds the times and the day list
 * from the OnlineFrameInfo and remembers the loaded values; the day list feeds
 * PeriodSettingAdapter. The time rows open TimerSelectedDialogFragment, whose choice comes back
 * through the activity-scoped CommunicationViewModel observed in onStart. Confirming checks that
 * off is later than on, rebuilds the day string, and calls saveSettings only when something
 * changed.
 */
package com.zalvenix.photoframe.modules.settings.details.timer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PeriodSettingBean;
import com.zalvenix.photoframe.beans.TimeMessage;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.dialog.DialogUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TimerPowerOffFragment extends BaseFragment {


    @BindView(R.id.cycle_settings)
    RecyclerView mCycleSettings;
    @BindArray(R.array.week_and_everyday)
    String[] mWeekDecs;

    @BindView(R.id.power_on_ll)
    LinearLayout mPowerOnll;
    @BindView(R.id.power_off_ll)
    LinearLayout mPowerOffll;

    @BindView(R.id.power_on_tv)
    TextView mPowerOnTv;
    @BindView(R.id.power_off_tv)
    TextView mPowerOffTv;
    /**
     * The frame being edited; times and period are written into it as they change, and it is the
     * object uploaded and saved.
     */
    private OnlineFrameInfo frameInfo;
    private CommunicationViewModel viewModel;
    /**
     * onTime and offTime hold the current "HH:mm" choices, defaulting to "00:00"; the previous
     * values are the ones loaded, kept so confirmChanges can tell whether to upload.
     */
    private String onTime = "00:00", offTime = "00:00", previousOffTime, previousOnTime,previousPeriod;
    private PeriodSettingAdapter adapter;
    /**
     * One bean per entry of mWeekDecs; index i stands for day number i + 1 in the period string.
     */
    private List<PeriodSettingBean> list = new ArrayList<>();
    private String[] selectedDays;
    private String period;


    /**
     * Builds the comma-separated day numbers of the selected rows, e.g. rows 0, 2 and 4 give
     * "1,3,5", and stores it in period as well as returning it. As a side effect it sets the
     * frame's timer switch to 0 when no row is selected and to 1 otherwise; with none selected the
     * result is "".
     */
    private String getPeriodStr() {
        List<Integer> mWeek = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                mWeek.add(i + 1);
            }
        }
        if (mWeek.size() == 0) {
            frameInfo.setTimerSwitch(0);
        } else {
            frameInfo.setTimerSwitch(1);
        }
        period = "";
        if (mWeek.size() == 1) {
            period = String.valueOf(mWeek.get(0));
            return period;
        }

        for (int i = 0; i < mWeek.size(); i++) {
            if (i == mWeek.size() - 1) {
                period += mWeek.get(i);
            } else {
                period += mWeek.get(i) + ",";
            }

        }
        return period;
    }

    /**
     * Reads the frame from the arguments and seeds the screen from it; it writes to the text
     * views, so binding must already be done.
     */
    private void initArguments() {

        Bundle arguments = getArguments();
        frameInfo = arguments.getParcelable("info");
        arguments.getInt("statu");
        // A null time keeps the "00:00" default; either way the previous value is recorded for the
        // change check in confirmChanges.
        if(frameInfo.getOnTime() != null){
            onTime = frameInfo.getOnTime();
            previousOnTime = onTime;
        }else{
            previousOnTime = onTime;
        }
        if(frameInfo.getOffTime() != null){
            offTime = frameInfo.getOffTime();
            previousOffTime = offTime;
        }else{
            previousOffTime = offTime;
        }

        period = frameInfo.getPeriod();

        // A period is either one number such as "3" or comma-separated numbers such as "1,5"; a
        // null or empty period leaves selectedDays null, so no row starts selected.
        if(period != null && period.length() == 1){
            selectedDays = new String[1];
            selectedDays[0] = period;
        }else  if(period != null && period.length() > 1){
            selectedDays = period.split(",");
        }

        for (int i = 0; i < mWeekDecs.length; i++) {
            PeriodSettingBean periodSettingBean = new PeriodSettingBean();
            periodSettingBean.setmName(mWeekDecs[i]);
            if(selectedDays != null){
                for (int j = 0; j < selectedDays.length; j++) {

                    // Day number n selects row n - 1, so "1,5" selects rows 0 and 4. Each entry
                    // must parse as an integer or Integer.valueOf throws, and numbers outside 1 to
                    // mWeekDecs.length select nothing.
                    if(Integer.valueOf(selectedDays[j]) -1 == i){
                        periodSettingBean.setSelected(true);
                    }

                }
            }

            list.add(periodSettingBean);
        }


        mPowerOnTv.setText(onTime);
        mPowerOffTv.setText(offTime);

        // Writes the possibly defaulted times back, so the uploaded frame holds the values shown
        // rather than null.
        frameInfo.setOnTime(onTime);
        frameInfo.setOffTime(offTime);

    }

    /**
     * Compares the two "HH:mm" strings by hour, then by minute, and requires off to be strictly
     * later. On "08:30" with off "22:00" gives true; equal times, or an off time past midnight
     * such as "23:00" to "01:00", give false.
     */
    private boolean isOffTimeAfterOnTime(){
        String[] onTimeStr = onTime.split(":");
        String[] offTimeStr = offTime.split(":");
        int onHour = Integer.parseInt(onTimeStr[0]);
        int onMin = Integer.parseInt(onTimeStr[1]);

        int offHour = Integer.parseInt(offTimeStr[0]);
        int offMin = Integer.parseInt(offTimeStr[1]);

        if(offHour > onHour){
            return true;
        }else if(offHour == onHour){
            if( offMin > onMin){
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_on_off;
    }

    @Override
    public void init() {
        // initArguments fills list before the adapter wraps it; the adapter works on that same
        // list, so toggles change the beans that getPeriodStr later reads.
        initArguments();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mCycleSettings.setLayoutManager(manager);
        adapter = new PeriodSettingAdapter(list);
        mCycleSettings.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                adapter.toggleSelection(i);
            }
        });

    }


    @OnClick({R.id.power_on_ll, R.id.power_off_ll,R.id.sure_tv,R.id.back_iv})
    public void onClick(View view) {

        // Repeated taps inside the double-click window are dropped, so only one dialog or save is
        // started.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        DialogFragment fragment = null;
        switch (view.getId()) {
            // The dialog opens on the current time so its wheels start there; its choice returns
            // through the observer set up in onStart.
            case R.id.power_off_ll:
                fragment = TimerSelectedDialogFragment.newInstance(2, offTime);
                break;
            case R.id.power_on_ll:
                fragment = TimerSelectedDialogFragment.newInstance(1, onTime);
                break;

            // Back and confirm return early because they open no dialog.
            case R.id.back_iv:
                mContext.onBackPressed();
                return;
            case R.id.sure_tv:
                confirmChanges();

                return;

        }
       fragment.show(mContext.getSupportFragmentManager(),"operate");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

         viewModel = new ViewModelProvider(mContext).get(CommunicationViewModel.class);
        // Observed for this fragment's lifetime, once however often it starts.
        viewModel.getTimeMessage().removeObservers(this);
        viewModel.getTimeMessage().observe(this, new Observer<TimeMessage>() {
            @Override
            public void onChanged(TimeMessage message) {
                // Wheel items are zero-padded, so an hour of 7 and a minute of 5 arrive as "07"
                // and "05" and give "07:05", the form isOffTimeAfterOnTime splits.
                String time = message.getmHStr() + ":" + message.getmMStr();
                Logger.d("message--->"+message.getmHStr());
                int type = message.getmType();
                // TYPE_OFF updates the off time, and any other type, TYPE_ON included, updates the
                // on time. The text views are checked for null since binding may have cleared
                // them, while frameInfo is updated regardless.
                if (type ==TimerSelectedDialogFragment.TYPE_OFF ) {
                    offTime = time;
                    if(mPowerOffTv != null){
                        mPowerOffTv.setText(offTime);
                    }
                    frameInfo.setOffTime(offTime);

                } else {
                    onTime = time;
                    if(mPowerOnTv != null){
                        mPowerOnTv.setText(onTime);

                    }
                    frameInfo.setOnTime(onTime);

                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("-------------onStop");
    }




    /**
     * Packs the frame and statu into the arguments that initArguments reads back.
     */
    public static BaseFragment newInstance(OnlineFrameInfo info, int statu) {
        TimerPowerOffFragment fragment = new TimerPowerOffFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("statu", statu);
        bundle.putParcelable("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Uploads frameInfo with the given type. The local database copy is updated only on success,
     * and an error shows a toast. Navigation back happens as soon as the request starts, without
     * waiting for its result.
     */
    private void saveSettings(int type) {

        PhotoFrameApi.getInstance().updateTerminalSetting(frameInfo, -1, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                DatabaseManager.getInstance().saveFrame(frameInfo);

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code) {
                ToastUtils2.show(mContext, mContext.getString(R.string.tips_op_fail));
            }
        });
        mContext.onBackPressed();

    }

    /**
     * Refuses to save while the off time is not later than the on time.
     */
    private void confirmChanges(){
        if(!isOffTimeAfterOnTime()){
            showInvalidTimeDialog();
            return;
        }
        // Turns a null or empty loaded period into "", so the equals check below never meets null.
        if(TextUtils.isEmpty(period)){
            period = "";
            previousPeriod = "";
        }
        // Here period still holds the day string read in initArguments; it is captured before
        // getPeriodStr overwrites period with the current selection.
        previousPeriod = period;

        // getPeriodStr both sets the timer switch and recomputes period, which the comparison
        // below reads.
        frameInfo.setPeriod(getPeriodStr());
        getPeriodStr();

        // Uploads only if a time or the day set differs from what was loaded.
        if (!previousOnTime.equals(onTime) || !previousOffTime.equals(offTime) || !previousPeriod.equals(period)) {
            saveSettings(11);
        } else {
            mContext.onBackPressed();
        }
    }

    private void showInvalidTimeDialog(){
        DialogUtils.showCommonDialog(mContext, R.string.pay_add_cycle_name, R.string.time_invalid, R.string.sure);
    }
}
