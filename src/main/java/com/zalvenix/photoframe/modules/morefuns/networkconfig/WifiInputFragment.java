/*
 * Collects the home Wi-Fi password, frame name and screen orientation while the phone is on a
 * photo frame's hotspot, sends them to the frame over a local socket, then waits until the server
 * reports the frame as configured. A click shows a loading dialog and posts CONNECT_LOCAL_SERVER
 * to a worker HandlerThread, whose message codes form a chain of retried steps: connect, send and
 * check for a reply, wait for internet, then poll the server and open the success page. The
 * message tagged with action 202202, handled by handleStopClient, moves the chain from sending to
 * the internet check. The retry counters, the static handler and the static reply flag are shared
 * by the main thread, the worker thread and that callback. Dismissing the loading dialog drops
 * every pending step and network request.
 */
package com.zalvenix.photoframe.modules.morefuns.networkconfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.componant.ActionMethod;
import com.zalvenix.lx.local.LocalClient;
import com.zalvenix.lx.local.LocalClientBuilder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PollingDeviceBean;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.utils.NetworkUtils2;
import com.zalvenix.photoframe.utils.WifiHelper;
import com.zalvenix.photoframe.views.dialog.DialogUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WifiInputFragment extends BaseFragment implements DialogInterface.OnDismissListener {

    /**
     * Codes for the messages handled by mHandler on the worker thread; each stands for one step of
     * the setup chain.
     */
    public static final int POLLING_DEVICE = 0;
    public static final int CONNECT_LOCAL_SERVER = 1;
    public static final int NET_ISAVAILABLE = 2;
    public static final int ADD_DEVICE = 3;
    public static final int UNBIND_DEVICE = 4;
    public static final int DETECT_NETWORK_IS_SWITCH = 6;
    public static final int DETECT_LOCAL_DATA_TRANSMISSION = 7;

    @BindView(R.id.lx_input_wifi_password)
    EditText mPasswordEdt;
    @BindView(R.id.lx_input_frame_name)
    EditText mFrameNameEdt;
    @BindView(R.id.rbtn_vertical)
    RadioButton mVerticalBtn;
    @BindView(R.id.frame_screen_online_group)
    RadioGroup mFrameOritentionGroup;
    @BindView(R.id.lx_input_wifi_ssid)
    EditText mWifiNameEdt;

    private String mFrameOriention;
    private int mPollCount;
    private String mPassword;
    private String mCurrentConnectedName;


    private ScanResult mNeedConnectedWifi;
    private String mNeedConnectSSID;
    private String mFrameName;

    private HandlerThread mWorkThread;
    /**
     * Static so the action-202202 handler can post to it; a new one is created in each init, on a
     * new worker thread.
     */
    private static Handler mHandler;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set once the frame answers and checked by the DETECT_LOCAL_DATA_TRANSMISSION step to stop
     * resending; it is static, so onDestroyView clears it for the next instance.
     */
    private static boolean mIsReceiveMessage = false;
    private int mTryTransferCount;
    private static String mTransferSn;
    private String mSn;
    private int mConnectCount;
    private boolean isSeverConnected;
    private int mIsAvavilableCount;
    private boolean netIsavailable;
    private String mUserId;
    private String mConnectedFrameApName;
    private int mAddCount;
    /**
     * Polls run 5 s apart, so the limit of 30 allows about two and a half minutes of waiting after
     * the first poll.
     */
    private int mTotalPollCount = 30;

    /** The frame's address on its own hotspot, where its LAN server listens. */
    public static String FRAME_ADDRESS = System.getProperty("frame.address", "192.168.68.1");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lx_input_wifi_info;
    }

    /**
     * init reads the arguments back: wifi_info is the network the frame should join and ap_name is
     * the SSID of the frame's hotspot.
     */
    public static BaseFragment newInstance(ScanResult scanResult, String apName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wifi_info", scanResult);
        bundle.putString("ap_name", apName);
        WifiInputFragment fragment = new WifiInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initSocketConnect() {

        try {
            new LocalClientBuilder()
                    .addLocalPort(12240)
                    .addLocalServer(FRAME_ADDRESS)
                    .addOuterServiceClasses(WifiInputFragment.class.getName())
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.lx_connect_provider)
    public void onClick(View view) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        // Counters are reset on each click so a new attempt gets its full number of retries.
        mTryTransferCount = 0;
        mConnectCount = 0;
        mIsAvavilableCount = 0;
        mFrameName = mFrameNameEdt.getText().toString();
        mPassword = mPasswordEdt.getText().toString();

        // With no target SSID there is nothing to send, so the click does nothing.
        if (TextUtils.isEmpty(mNeedConnectSSID)) {
            return;
        }

        // Open networks may have an empty password; secured ones must have one.
        if (WifiHelper.isSecured(mNeedConnectedWifi) && TextUtils.isEmpty(mPassword)) {
            ToastUtils2.show(mContext, StringUtils.getString(R.string.network_not_null_tips));
            return;
        }

        // The frame's serial is its hotspot's name less the first three characters; the hotspot may have been
        // joined only after this page opened.
        mSn = mConnectedFrameApName.substring(3);
        // An empty frame name falls back to the serial, for example hotspot "ABC123456" gives the
        // name "123456".
        if (TextUtils.isEmpty(mFrameName)) {
            mFrameName = mSn;
        }

        // When the phone is not on the frame's hotspot, the help dialog is shown instead of
        // starting the transfer.
        if (!WifiHelper.getInstance(mContext).isConnectedTo(mConnectedFrameApName)) {
            createPasswordTips();
            return;
        }

        // A fresh container holds this attempt's requests; unBindDevice and pollingServer add to
        // it, so they need this line to have run first.
        mCompositeDisposable = new CompositeDisposable();
        mAddCount = 0;
        mConnectCount = 0;
        mIsAvavilableCount = 0;
        // Passing this as the dismiss listener makes closing the loading dialog call onDismiss,
        // which stops the whole chain.
        DialogUtils.showLoadingDialog(mContext, this, getString(R.string.send_wifi_info_to_device));
        mHandler.sendEmptyMessage(CONNECT_LOCAL_SERVER);
    }

    private void createPasswordTips() {
        // Builds the hint dialog, which names the frame's hotspot and offers a button that copies
        // the hotspot password to the clipboard.
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        String content = getString(R.string.frame_hotspot_password_mistake, mConnectedFrameApName);
        builder.setTitle(getString(R.string.hotspot_connect_tips));
        builder.setContentGravity(0);
        builder.setWidth(SizeUtils.dp2px(350));
        builder.setContent(content);

        builder.setPositiveButton(getString(R.string.copy_password), getResources().getColor(R.color.colors_3896FC), new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(final BaseDialog dialog) {

                copyPassword("789456123");
                ToastUtils2.show(mContext, StringUtils.getString(R.string.copy_password_succeed));
                dialog.dismiss();

            }
        });


        builder.show();
    }

    /**
     * 请求添加设备
     */
    private void addDevice() {
        // Registers the frame with the server using the entered Wi-Fi details and orientation;
        // success opens the success page with the returned id.
        OnlineFrameInfo terminal = new OnlineFrameInfo();
        terminal.setName(mFrameName);
        terminal.setSn(mSn);
        terminal.setWifiName(mWifiNameEdt.getText().toString());
        terminal.setWifiPassword(mPasswordEdt.getText().toString());
        terminal.setShowMode(mFrameOriention);

        PhotoFrameApi.getInstance().addTerminal(terminal, new ResultCallback<OnlineFrameInfo>() {
            @Override
            public void onSuccess(OnlineFrameInfo data) {
                // Cancels the retry that onComplete may have scheduled.
                mHandler.removeMessages(ADD_DEVICE);
                DialogUtils.dismissLoadingDialog();
                toSuccessFragment(String.valueOf(data.getId()));
            }

            @Override
            public void onError(int errorCode) {
                DialogUtils.dismissLoadingDialog();
                // Only error code 500 shows a message; other errors just close the loading dialog.
                if (500 == errorCode) {
                    ToastUtils2.show(mContext, StringUtils.getString(R.string.add_devices_err_msg));
                }
            }

            @Override
            public void onComplete() {
                // Schedules another attempt in 5 s; the ADD_DEVICE step stops once its counter
                // passes 3.
                mHandler.sendEmptyMessageDelayed(ADD_DEVICE, 5000);
            }
        });
    }

    private void unBindDevice() {
        // Asks the server to unbind this serial; success restarts polling, and an error ends the
        // flow with a toast.
        Disposable disposable = PhotoFrameApi.getInstance().unbindTerminal(this, mSn, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.show(mContext.getApplicationContext(), getString(R.string.device_unbinding_success));
                mHandler.sendEmptyMessage(POLLING_DEVICE);
            }

            @Override
            public void onError(int errorCode) {
                dismiss(R.string.device_unbinding_failed);
            }

            @Override
            public void onComplete() {

            }

        });
        mCompositeDisposable.add(disposable);

    }

    private void toSuccessFragment(String terminalId) {
        DeviceConfigSuccessFragment fragment = (DeviceConfigSuccessFragment) DeviceConfigSuccessFragment.newInstance(terminalId);
        // Adding to the back stack lets Back return to this form.
        mContext.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void dismiss(@StringRes int resid) {
        // The toast needs an attached fragment, but the loading dialog is closed either way.
        if (isAdded()) {
            ToastUtils2.show(mContext, StringUtils.getString(resid));
        }
        DialogUtils.dismissLoadingDialog();
    }

    @Override
    public void init() {

        initSocketConnect();

        mUserId = DatabaseManager.getInstance().getCurrentUserId();
        // The SSID is read once here; it decides whether the serial is known now or the hotspot
        // hint is shown.
        mCurrentConnectedName = WifiHelper.getInstance(mContext).getCurrentSsid();

        Bundle arguments = getArguments();
        if (arguments != null) {
            mNeedConnectedWifi = arguments.getParcelable("wifi_info");
            mConnectedFrameApName = arguments.getString("ap_name");
            // When arguments exist, wifi_info is assumed to be non-null.
            mNeedConnectSSID = mNeedConnectedWifi.SSID;
            if (mConnectedFrameApName.equals(mCurrentConnectedName)) {
                mSn = mConnectedFrameApName.substring(3);
            } else {
                createPasswordTips();
            }
            Logger.d("msn----->" + mSn);

        }
        mWifiNameEdt.setText(mNeedConnectSSID);
        // The default orientation is V, matching the checked vertical button.
        mFrameOriention = "V";
        mVerticalBtn.setChecked(true);

        // The handler runs on this thread, so connect attempts, network checks and retries stay
        // off the main thread.
        mWorkThread = new HandlerThread("work");
        mWorkThread.start();
        mHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    // Tries to open the socket, retrying every second; counts 1 and 2 retry and
                    // count 3 gives up, so there are three attempts in all.
                    case CONNECT_LOCAL_SERVER:

                        LocalClient.getInstance().doConnect();
                        isSeverConnected = LocalClient.getInstance().isActive();

                        if (isSeverConnected) {
                            ToastUtils2.show(mContext, getString(R.string.tips_send_wifi_info_to_device));
                            mHandler.removeMessages(CONNECT_LOCAL_SERVER);
                            // Once connected, the pending retries are dropped and the Wi-Fi
                            // details are sent.
                            transferData();
                        } else {
                            mConnectCount++;
                            if (mConnectCount >= 3) {
                                mHandler.removeMessages(CONNECT_LOCAL_SERVER);
                                mConnectCount = 0;
                                dismiss(R.string.unable_connect_device);
                                return;
                            }
                            mHandler.sendEmptyMessageDelayed(CONNECT_LOCAL_SERVER, 1000);
                        }

                        break;

                    // The frame has its details, so the phone leaves the hotspot: from Android Q
                    // on the network binding is released, before that the saved hotspot network is
                    // removed.
                    case NET_ISAVAILABLE:
                        Logger.d("------NET_ISAVAILABLE");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            WifiHelper.getInstance(mContext).releaseNetworkBinding(mContext);
                        } else {

                            WifiHelper.getInstance(mContext).removeNetworkBySsid(mConnectedFrameApName);
                        }
                        netIsavailable = NetworkUtils2.isAvailable(mContext);
                        Logger.d("网络是否可用-----》" + netIsavailable);
                        // Checks for internet every 5 s; a count above 10, that is the 11th failed
                        // check, ends the flow.
                        if (netIsavailable) {
                            mHandler.removeMessages(NET_ISAVAILABLE);
                            pollingServer();
                        } else {
                            mIsAvavilableCount++;

                            if (mIsAvavilableCount > 10) {
                                mHandler.removeMessages(NET_ISAVAILABLE);
                                dismiss(R.string.network_tips);
                                return;
                            }
                            mHandler.sendEmptyMessageDelayed(NET_ISAVAILABLE, 5000);
                        }

                        break;

                    case POLLING_DEVICE:

                        // Each scheduled poll bumps the counter; the 31st message ends the flow
                        // with a connection error.
                        mPollCount++;

                        if (mPollCount > mTotalPollCount) {
                            mHandler.removeMessages(POLLING_DEVICE);
                            mPollCount = 0;
                            dismiss(R.string.http_connect_fail);
                            return;
                        }
                        pollingServer();
                        break;

                    case ADD_DEVICE:

                        // The fourth ADD_DEVICE message gives up instead of calling addDevice
                        // again.
                        mAddCount++;
                        if (mAddCount > 3) {
                            mHandler.removeMessages(ADD_DEVICE);
                            dismiss(R.string.add_devices_err);
                            return;
                        }

                        addDevice();
                        break;

                    case UNBIND_DEVICE:

                        unBindDevice();

                        break;

                    // Runs 5 s after each send; the first missed reply resends once, the second
                    // forgets the hotspot and reports that the device is not responding, so at
                    // most two sends are made.
                    case DETECT_LOCAL_DATA_TRANSMISSION:

                        if (mIsReceiveMessage) {
                            mTryTransferCount = 0;
                            mHandler.removeMessages(DETECT_LOCAL_DATA_TRANSMISSION);
                            return;
                        }

                        mTryTransferCount++;
                        if (mTryTransferCount > 1) {
                            mHandler.removeMessages(DETECT_LOCAL_DATA_TRANSMISSION);
                            mIsReceiveMessage = false;
                            WifiHelper.getInstance(mContext).removeNetworkBySsid(mConnectedFrameApName);
                            dismiss(R.string.device_not_responding);
                            return;
                        }
                        transferData();

                        break;

                }

            }
        };


        mFrameOritentionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any choice other than the horizontal button counts as vertical.
                if (checkedId == R.id.rbtn_horizontal_screen) {
                    mFrameOriention = "H";
                } else {
                    mFrameOriention = "V";
                }
            }
        });

    }

    /**
     * 数据传输
     */
    private void transferData() {
        // The password is read again in case it changed; if sending throws, the exception is
        // printed and no reply check is scheduled.
        mPassword = mPasswordEdt.getText().toString();

        try {

            socketTransferData();
            mHandler.sendEmptyMessageDelayed(DETECT_LOCAL_DATA_TRANSMISSION, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void pollingServer() {

        // A non-empty configure-network value means the frame is set up; otherwise, and on any
        // error, the poll is retried in 5 s through POLLING_DEVICE.
        Disposable disposable = PhotoFrameApi.getInstance().pollDeviceStatus(this, mSn, new ResultCallback<PollingDeviceBean>() {
            @Override
            public void onSuccess(PollingDeviceBean data) {
                if (!TextUtils.isEmpty(data.getConfigureNetwork())) {
                    mHandler.removeMessages(POLLING_DEVICE);
                    DialogUtils.dismissLoadingDialog();
                    toSuccessFragment(data.getTerminal().getId());

                } else {
                    mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 5000);
                }
            }

            @Override
            public void onError(int errorCode) {

                mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 5000);
            }

            @Override
            public void onComplete() {

            }

        });

        mCompositeDisposable.add(disposable);
    }

    public void socketTransferData() {

        // The SSID goes under "key" and the password under "value", sent with the serial through
        // the local client.
        Map<String, String> params = new HashMap<>();
        params.put("key", mNeedConnectSSID);
        params.put("value", mPassword);
        params.put("screen_orientation", mFrameOriention);
        params.put("user_id", mUserId);
        params.put("lxname", mFrameName);
        LocalClient.getInstance().wifiConn(mSn, params);
    }

    /**
     * Called for a message with action 202202; it records that message's serial, marks the reply
     * as received and moves the chain to the internet check.
     */
    @ActionMethod(action = "202202")
    public void handleStopClient(NewMsgBean msg) {

        mTransferSn = msg.getSn();
        Logger.d("handleStopClient---->" + mTransferSn + "current thread ---" +
                "" + Thread.currentThread().getName());
        mIsReceiveMessage = true;
        mHandler.sendEmptyMessage(NET_ISAVAILABLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending messages and stops the worker thread; the static handler is left on a
        // looper that has quit.
        mIsReceiveMessage = false;
        mHandler.removeCallbacksAndMessages(null);
        mWorkThread.quit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.d(" fragment  onDismiss");
        mHandler.removeCallbacksAndMessages(null);
        mCompositeDisposable.clear();
    }

    private void copyPassword(String password) {

        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text as plain text with no label.
        ClipData mClipData = ClipData.newPlainText(null, password);
        cm.setPrimaryClip(mClipData);
    }
}
