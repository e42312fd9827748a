/*
 * Shows the about screen: a version label, a list of frames with their upgrade state, and links
 * that open detail pages through the hosting PersonalDetailActivity. init sets up the list and
 * starts two asynchronous requests, the frame list load and the app upgrade check, whose callbacks
 * later update the list, the upgrade button, the tip and the update label. Frame upgrades all go
 * through upgradeDevice, either with one row's serial after a row click or with every eligible
 * serial that collectSns joins when the upgrade button is pressed. joinedSns is shared scratch
 * state for that joining.
 */
package com.zalvenix.photoframe.modules.personal.about;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.UpgradeFrameBean;
import com.zalvenix.photoframe.modules.personal.PersonalDetailActivity;
import com.zalvenix.photoframe.modules.upgrade.UpgradeManager;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class AboutInfoFragment extends BaseFragment {

    @BindView(R.id.tvMine_aboutVersion)
    TextView mVersionTv;
    @BindView(R.id.upgrade_devices)
    RecyclerView mUpgradeDevicesRecyView;
    @BindView(R.id.upgrade_button)
    Button mUpgradeBtn;
    @BindView(R.id.tvMine_aboutUpdate)
    TextView mVersionCode;
    @BindView(R.id.upgrade_devices_tip)
    TextView mUpgradeTipsTv;
    /**
     * Starts empty so the size check in init hides the button before any data arrives;
     * loadUpgradeDevices later replaces the whole reference with the list the API returns, and
     * collectSns reads whatever list is current.
     */
    private List<UpgradeFrameBean> upgradeDevices = new ArrayList<>();
    private UpgradeDevicesAdapter upgradeAdapter;

    private PersonalDetailActivity activity;
    private String joinedSns;
    private String selectedSn;
    /**
     * Set only by the upgrade check callbacks in init and read only by the update label branch of
     * onClick.
     */
    private boolean upgrading = false;

    public static BaseFragment newInstance() {
        return new AboutInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_info;
    }

    @Override
    public void init() {
        joinedSns = "";
        // init relies on mContext being a PersonalDetailActivity; any other host makes this cast
        // throw ClassCastException.
        activity = (PersonalDetailActivity) mContext;
        mVersionTv.setText(getString(R.string.string_about_version, "1.0.2"));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mUpgradeDevicesRecyView.setLayoutManager(manager);
        upgradeAdapter = new UpgradeDevicesAdapter(upgradeDevices);
        mUpgradeDevicesRecyView.setAdapter(upgradeAdapter);
        // On a fresh fragment the list is empty, so the button and tip stay hidden until
        // loadUpgradeDevices reports at least one frame.
        if (upgradeDevices.size() == 0) {
            mUpgradeBtn.setVisibility(View.INVISIBLE);
            mUpgradeTipsTv.setVisibility(View.INVISIBLE);
        }
        loadUpgradeDevices();
        // The adapter registers the status view as a child click source only for rows with status
        // 1 and isNeedUpgrade 1, so a row click always sends just that row's serial.
        upgradeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UpgradeFrameBean bean = (UpgradeFrameBean) adapter.getItem(position);
                upgradeDevice(bean.getSn());
            }
        });

        // The two callbacks keep upgrading and the update label in step: a new version sets true
        // with the upgrading text, the latest version sets false with the tip text.
        UpgradeManager.getInstance().checkUpgrade(mContext, new UpgradeManager.UpgradeListener() {
            @Override
            public void onNewVersion() {
                upgrading = true;
                mVersionCode.setText(getString(R.string.string_about_upgrading));
            }

            @Override
            public void onLatestVersion() {
                upgrading = false;
                mVersionCode.setText(getString(R.string.string_about_upgrade_tip));
            }
        });
    }

    @OnClick({R.id.upgrade_button, R.id.tvMine_aboutProtocol, R.id.tvMine_aboutPrivacy, R.id.tvMine_aboutInstructions, R.id.tvMine_aboutUpdate, R.id.tvMine_aboutOpenSource})
    public void onClick(View view) {
        // A tap that CommonUtils.isDoubleClick reports as a repeat is dropped before any branch
        // runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // These codes match the content types ProtocolDetailFragment switches on: 1 service
            // text, 3 privacy text, 2 server video, 4 web page.
            case R.id.tvMine_aboutProtocol:
                // 显示服务协议
                activity.showProtocolDetail(1);
                break;
            case R.id.tvMine_aboutPrivacy:
                // 显示隐私协议
                activity.showProtocolDetail(3);
                break;
            case R.id.tvMine_aboutInstructions:
                // 显示视频页
                activity.showProtocolDetail(2);
                break;
            case R.id.tvMine_aboutOpenSource:
                // 显示开源第三方 信息
                activity.showProtocolDetail(4);
                break;
            case R.id.tvMine_aboutUpdate:
                if (upgrading) {

                } else {

                }
                break;
            case R.id.upgrade_button:
                // 升级设备
                joinedSns = "";
                // collectSns returns null when no frame is both online and in need of an upgrade,
                // so nothing is sent and no toast appears.
                if (TextUtils.isEmpty(selectedSn = collectSns())) {
                    return;
                }
                Logger.d("mSns----->" + selectedSn);
                upgradeDevice(selectedSn);
                break;
            default:
                break;
        }
    }


    private void loadUpgradeDevices() {
        PhotoFrameApi.getInstance().listUpgradeFrames(this, new ResultCallback<List<UpgradeFrameBean>>() {
            @Override
            public void onSuccess(List<UpgradeFrameBean> bean) {
                // From here collectSns and the adapter both work on the list the API returned
                // rather than the initial empty one.
                upgradeDevices = bean;
                Logger.d("------>" + upgradeDevices.size());
                if (upgradeDevices.size() == 0) {
                    showEmptyView(mContext, R.string.string_upgrade_empty);
                    mUpgradeBtn.setVisibility(View.INVISIBLE);
                    mUpgradeTipsTv.setVisibility(View.INVISIBLE);
                } else {
                    mUpgradeBtn.setVisibility(View.VISIBLE);
                    mUpgradeTipsTv.setVisibility(View.VISIBLE);
                }
                upgradeAdapter.setNewData(upgradeDevices);
            }

            @Override
            public void onError(int code) {
                // On failure the button and tip keep whatever visibility they had, and the adapter
                // data is left as it was.
                showEmptyView(mContext, R.string.string_upgrade_fetch_fail);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Appends "serial," to joinedSns for each frame whose isNeedUpgrade and status are both 1, the
     * same pair the adapter marks as upgradable. fromIterable with no scheduler emits on the
     * calling thread, so joinedSns is complete once subscribe returns. Example: eligible frames A
     * and B give "A,B," which is trimmed to "A,B"; no eligible frames leave it empty and the
     * method returns null.
     */
    private String collectSns() {
        Observable.fromIterable(upgradeDevices).filter(new Predicate<UpgradeFrameBean>() {
            @Override
            public boolean test(UpgradeFrameBean upgradeFrameBean) {
                return upgradeFrameBean.getIsNeedUpgrade() == 1 && upgradeFrameBean.getStatus() == 1;
            }
        }).subscribe(new Consumer<UpgradeFrameBean>() {
            @Override
            public void accept(UpgradeFrameBean upgradeFrameBean) {
                String sn = upgradeFrameBean.getSn() + ",";
                joinedSns = joinedSns + sn;
            }
        });
        if (TextUtils.isEmpty(joinedSns)) {
            return null;
        }
        int length = joinedSns.length();
        // Drops the trailing comma left by the last appended serial; length is at least 2 here
        // because each append adds a comma.
        joinedSns = joinedSns.substring(0, length - 1);
        return joinedSns;
    }


    /**
     * Used both for a single serial and for a comma-joined list; success and failure each show a
     * toast.
     */
    private void upgradeDevice(String sn) {
        PhotoFrameApi.getInstance().upgradeTerminal(sn, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils2.show(mContext, getString(R.string.string_upgrade_success));
            }

            @Override
            public void onError(int code) {
                ToastUtils2.show(mContext, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The empty view gets width and height of -1 (MATCH_PARENT) so it fills the list area, and the
     * adapter shows it in place of rows while its data is empty.
     */
    private void showEmptyView(Context context, int stringResId) {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.default_empty_view, null, false);
        TextView mEmptyTv = (TextView) emptyView.findViewById(R.id.default_empty_tv);
        mEmptyTv.setText(mContext.getString(stringResId));
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        upgradeAdapter.setEmptyView(emptyView);
    }
}
