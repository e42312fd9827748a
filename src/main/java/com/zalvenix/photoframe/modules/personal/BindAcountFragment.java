/*
 * Shows the signed-in user's phone number and whether a WeChat name is linked, and toggles that
 * link from a single button. onResume fetches user info through PhotoFrameApi, stores it in
 * userInfo and posts refreshUiRunnable to the button, so the views are updated on the button's UI
 * thread. updateBindButton sets wxBound together with the button text, colors, background and the
 * account field. A click starts a WeChat auth request tagged "wx_bind", or unlinks through
 * bindWxAccount when already bound. After a successful bind call, bindStateRunnable flips the
 * button to the opposite of wxBound without fetching user info again.
 */
package com.zalvenix.photoframe.modules.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.BindWxResultBean;
import com.zalvenix.photoframe.beans.UserInfos;
import com.zalvenix.photoframe.modules.login.WeChatLogin;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

public class BindAcountFragment extends BaseFragment {


    @BindView(R.id.bt_bind_wx)
    Button mBindBtn;
    @BindView(R.id.et_wx_account)
    EditText mBindWxAccountEdt;
    @BindView(R.id.tv_account_num)
    TextView mAccountNum;

    /**
     * Created in init from mContext; onClick dereferences it, so init must have run before the
     * first click.
     */
    private WeChatLogin loginHelper;
    private UserInfos userInfo;
    /**
     * Mirrors what updateBindButton last drew. It stays false until the first user info load
     * succeeds, so a click before that starts the auth request.
     */
    private boolean wxBound = false;

    public static BaseFragment newInstance() {
        return new BindAcountFragment();
    }

    @Override
    public void init() {
        //注册
        registerWxId();
        loginHelper = new WeChatLogin(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_account;
    }

    @OnClick(R.id.bt_bind_wx)
    public void onClick(View view) {
        // Drops taps that CommonUtils.isDoubleClick reports as repeats, so a quick second tap
        // doesn't send a second request.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        // The unlink request is bindWxAccount with both name and open id null; the link path goes
        // through loginHelper instead of calling bindWxAccount here.
        if (wxBound) {
            //已绑定则解绑
            bindWxAccount(null, null);
        } else {
            loginHelper.sendAuthRequest("wx_bind");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so state that changed while the fragment was paused is
        // redrawn from server data.
        loadUserInfo();
    }

    private void loadUserInfo() {
        String token = PhotoFrameApi.getInstance().getToken();
        PhotoFrameApi.getInstance().getUserInfo(token, new ResultCallback<UserInfos>() {
            @Override
            public void onSuccess(UserInfos userInfos) {
                userInfo = userInfos;
                // Posting to the button moves the UI refresh onto the thread that owns the views,
                // whatever thread the callback runs on.
                mBindBtn.post(refreshUiRunnable);
            }

            @Override
            public void onComplete() {

            }

            // Errors are ignored: userInfo and the button keep whatever they showed before.
            @Override
            public void onError(int errorCode) {

            }
        });
    }


    /**
     * A null or empty WeChat name counts as unbound. For example, wxName "" leads to
     * updateBindButton(false): bind text, white text and an empty account field. Nothing happens
     * while userInfo is still null.
     */
    private Runnable refreshUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (userInfo != null) {
                mAccountNum.setText(userInfo.getPhone());
                if (TextUtils.isEmpty(userInfo.getWxName())) {
                    updateBindButton(false);
                } else {
                    updateBindButton(true);
                }
            }
        }
    };

    /**
     * wxBound is set here with the visuals, so the next click picks the action matching what the
     * user sees. The bound branch reads userInfo.getWxName() and therefore needs userInfo to be
     * loaded.
     */
    private void updateBindButton(boolean isBind) {
        if (isBind) {
            wxBound = true;
            mBindBtn.setText(getString(R.string.bind_unbind));
            mBindBtn.setTextColor(getResources().getColor(R.color.color_blue));
            mBindBtn.setBackground(getResources().getDrawable(R.drawable.bg_button_radius));
            mBindWxAccountEdt.setText(userInfo.getWxName());
        } else {
            wxBound = false;
            mBindBtn.setText(getString(R.string.bind_bind));
            mBindBtn.setTextColor(getResources().getColor(android.R.color.white));
            mBindBtn.setBackground(getResources().getDrawable(R.drawable.bg_button_btn));
            mBindWxAccountEdt.setText("");
        }

    }


    /**
     * Note the argument order: bindWx takes the open id first, then the name. On success it shows
     * the bind_operation toast and posts bindStateRunnable; the returned bean is not read, and
     * errors change nothing.
     */
    public void bindWxAccount(String wxName, String wxOpenId) {

        PhotoFrameApi.getInstance().bindWx(wxOpenId, wxName, new ResultCallback<BindWxResultBean>() {

            @Override
            public void onSuccess(BindWxResultBean bean) {
                ToastUtils2.show(mContext, getString(R.string.bind_operation));
                mBindBtn.post(bindStateRunnable);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int errorCode) {

            }
        });

    }

    /**
     * Inverts the current state instead of reading the server. For example, bound plus a
     * successful unlink gives updateBindButton(false). The bound branch fills the field from the
     * last loaded userInfo, and the next onResume refetch replaces it.
     */
    private Runnable bindStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (wxBound) {
                updateBindButton(false);
            } else {
                updateBindButton(true);
            }
        }
    };


}
