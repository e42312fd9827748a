/*
 * Dialog with two wheels for choosing an hour (00 to 23) and a minute (00 to 59), opened for
 * either the power-on or the power-off time. onCreate splits the passed "HH:mm" into hour and
 * minute, initViews fills the wheels and selects that time, and each wheel selection overwrites
 * hour or minute. Confirming posts a TimeMessage carrying the type to the activity-scoped
 * CommunicationViewModel, where TimerPowerOffFragment picks it up; cancel and dismiss close
 * without posting.
 */
package com.zalvenix.photoframe.modules.settings.details.timer;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.TimeMessage;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.views.BottomDialogFragment;
import com.zalvenix.photoframe.views.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TimerSelectedDialogFragment extends BottomDialogFragment implements WheelView.OnWheelSelectedListener{

    /**
     * Type values passed to newInstance and sent back in TimeMessage; the receiver treats anything
     * but TYPE_OFF as the on time.
     */
    public static final int TYPE_ON = 1;
    public static final int TYPE_OFF=2;
    private  int type;
    /**
     * hour and minute stay zero-padded strings such as "07", matching the wheel items.
     */
    private  String initialTime,hour,minute;

    private CommunicationViewModel viewModel;
    @BindView(R.id.time_m)
    WheelView mTimeH;
    @BindView(R.id.time_s)
    WheelView mTimeM;
    @BindView(R.id.title_tv)
    TextView mTitleTv;


    /**
     * postValue hands the message to observers on the main thread, and only the latest value
     * arrives if several are posted before delivery.
     */
    private void post(){
        TimeMessage message = new TimeMessage();
        message.setmHStr(hour);
        message.setmMStr(minute);
        message.setmType(type);
        viewModel.getTimeMessage().postValue(message);

    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_timing_selected;
    }


    @Override
    public void initViews(View view) {

        if(type == TYPE_OFF){
            mTitleTv.setText(getString(R.string.power_off));
        }else {
            mTitleTv.setText(getString(R.string.power_on));
        }


        // Index i holds i zero-padded, so a numeric value is also its wheel index, which the
        // setSeletion calls below rely on.
        List<String> list = new ArrayList<>();
        for (int i = 0; i <24; i++) {
            if(i<10){
                list.add("0"+i);
            }else{
                list.add(""+i);
            }

        }
       mTimeH.setOffset(1);
        mTimeH.setItems(list);

        list.clear();
        for (int i = 0; i <60; i++) {
            if(i<10){
                list.add("0"+i);
            }else{
                list.add(""+i);
            }

        }

        mTimeM.setOffset(1);
        mTimeM.setItems(list);

        mTimeH.setOnWheelViewListener(this);
        mTimeM.setOnWheelViewListener(this);
        // Integer.valueOf("07") is 7, the index of "07"; this needs onCreate to have split the
        // time first.
        mTimeH.setSeletion(Integer.valueOf(hour));
        mTimeM.setSeletion(Integer.valueOf(minute));
    }


    @OnClick({R.id.cancel_iv, R.id.sure_iv,R.id.dismiss_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_iv:

                post();
                dismiss();
                break;
            case R.id.dismiss_iv:
                dismiss();
                break;
            case R.id.cancel_iv:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        initialTime = arguments.getString("time", "00:00");
        // Scoped to the hosting activity, so it is the same instance TimerPowerOffFragment
        // observes.
        viewModel = new ViewModelProvider(activity).get(CommunicationViewModel.class);
        // The time must contain ":" or split[1] throws; "00:00" is used when the "time" argument
        // is absent or null.
        String[] split = initialTime.split(":");
        hour = split[0];
        minute = split[1];



    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the dialog height at 260dp, converted to pixels for the current screen.
        params.height = SizeUtils.dp2px(260);
        window.setAttributes(params);

    }

    public static TimerSelectedDialogFragment newInstance(int type, String time) {
        TimerSelectedDialogFragment dialogFragment = new TimerSelectedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("time", time);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }




    @Override
    public void onWheelSelected(View view, int position, String text) {
        Logger.d("onselected---->"+position+"item-->"+text);

        // The wheel with id time_m is mTimeH and supplies the hour; time_s supplies the minute.
        switch (view.getId()) {
            case R.id.time_m:
                hour = text;

                break;

            case R.id.time_s:
                minute = text;
                break;


        }

    }
}
