/*
 * Signs a user in by phone and texted code, or starts a WeChat sign-in. Getting a code stores the
 * server's answer in bizCode, which login requires and sends along with the typed code. If the
 * activity was brought back with a WeChat user in its intent, login goes through wxLogin instead
 * and saves that account on success. Either way, success opens the main screen and closes this
 * one.
 */
package com.zalvenix.photoframe.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.UserDataBean;
import com.zalvenix.photoframe.beans.WxLoginInfo;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.dialog.DialogUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

/**
 * The login screen: sign in with the phone number and the code the server texts to it, or with WeChat.
 */
public class LoginChooseActivity extends BaseActivity {

    /**
     * WeChat's user (a WxLoginInfo as JSON) who has no account yet: the phone sign-in then goes through wxLogin.
     */
    public static final String EXTRA_WX_INFO = "wx_info";

    private EditText mPhoneEdt;
    private EditText mCodeEdt;

    /**
     * Created in init and kept for the whole screen: it starts the WeChat request and saves a
     * WeChat-linked account after phone login.
     */
    private WeChatLogin weChatLogin;

    /**
     * What the server answered when it sent the code; the login passes it back with the code.
     */
    private String bizCode;

    /**
     * Null until onNewIntent delivers a WeChat user. Once set, it switches login to wxLogin and
     * turns on saving the account.
     */
    private WxLoginInfo wxInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_choose;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        weChatLogin = new WeChatLogin(this);
        mPhoneEdt = findViewById(R.id.et_phone);
        mCodeEdt = findViewById(R.id.et_sms_code);
        for (int id : new int[] {R.id.btn_get_code, R.id.btn_login, R.id.btn_wechat_login, R.id.tv_service_agreement,
                R.id.tv_privacy_policy}) {
            // All five controls share one handler that switches on the view id.
            findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read only from an intent delivered to this already-running activity, not from the one
        // that started it.
        wxInfo = new Gson().fromJson(intent.getStringExtra(EXTRA_WX_INFO), WxLoginInfo.class);
        ToastUtils2.showInfo(this, getString(R.string.login_wx_phone));
    }

    private void onClick(View view) {
        // Returns before any action whenever CommonUtils.isDoubleClick reports true.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_wechat_login:
                weChatLogin.sendAuthRequest("login");
                break;
            case R.id.tv_service_agreement:
                // The agreement dialog takes 0 for the service agreement and 1 for the privacy
                // policy, both under the same tag.
                UserAgreementDialog.newInstance(0).show(getSupportFragmentManager(), "agreement");
                break;
            case R.id.tv_privacy_policy:
                UserAgreementDialog.newInstance(1).show(getSupportFragmentManager(), "agreement");
                break;
        }
    }

    private void requestCode() {
        String phone = mPhoneEdt.getText().toString().trim();
        // Only an empty number is refused here; its format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showWarning(this, getString(R.string.login_phone_hint));
            return;
        }
        PhotoFrameApi.getInstance().getAuthCode(phone, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code) {
                // Kept for login, which refuses to run until a code request has succeeded; a later
                // request replaces it.
                bizCode = code;
                ToastUtils2.showSuccess(LoginChooseActivity.this, getString(R.string.login_code_sent));
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.showError(LoginChooseActivity.this, getString(R.string.login_code_failed));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void login() {
        String phone = mPhoneEdt.getText().toString().trim();
        String code = mCodeEdt.getText().toString().trim();
        // Needs a successful code request and a typed code; the phone number is not checked again
        // here.
        if (bizCode == null || TextUtils.isEmpty(code)) {
            ToastUtils2.showWarning(this, getString(R.string.login_code_hint));
            return;
        }
        DialogUtils.showLoadingDialog(this, getString(R.string.login_loading));
        ResultCallback<UserDataBean> callback = new ResultCallback<UserDataBean>() {
            @Override
            public void onSuccess(UserDataBean data) {
                // Only a WeChat-started login stores the account locally, using the user and token
                // the server returned.
                if (wxInfo != null) {
                    UserDataBean.User user = data.getUser();
                    weChatLogin.saveAccount(user.getId(), user.getPhone(), data.getToken(), user.getIconUri(),
                            user.getWxName(), user.getUnionId());
                }
                // Opens the main screen and finishes this one, so Back does not return to login.
                startActivity(new Intent(LoginChooseActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Same callback either way: wxLogin also sends the WeChat user, while login sends only the
        // phone, bizCode and code.
        if (wxInfo != null) {
            PhotoFrameApi.getInstance().wxLogin(wxInfo, phone, bizCode, code, callback);
        } else {
            PhotoFrameApi.getInstance().login(this, true, bizCode, code, phone, callback);
        }
    }
}
