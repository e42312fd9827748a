package com.zalvenix.photoframe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.BindWxResultBean;
import com.zalvenix.photoframe.beans.WxLoginInfo;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;
import com.zalvenix.photoframe.modules.login.WeChatLogin;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

/**
 * Receives WeChat's answer to an auth request: "login" signs in (a WeChat user with no account yet goes back to
 * the login screen for the phone number and code), "wx_bind" binds the WeChat user to the signed-in account, unless
 * that WeChat user has an account of its own.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = PhotoFrameApi.getInstance().getAppId();
        // The SDK parses WeChat's intent and calls onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, appId, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied auth, or any answer that is not an auth answer, closes the screen
        // without asking the server.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // Tells the binding flow ("wx_bind") apart from login.
        String state = ((SendAuth.Resp) resp).state;
        // The signed-in account's token as saveToken stored it.
        String signedIn = MMKV.defaultMMKV().decodeString("mtoken", "unknow token");
        // signedIn is read before this call because the check can sign in as the WeChat user and
        // replace the stored token. The binding path below restores it from signedIn.
        PhotoFrameApi.getInstance().checkWxLogin(((SendAuth.Resp) resp).code, null, new ResultCallback<WxLoginInfo>() {
            @Override
            public void onSuccess(WxLoginInfo info) {
                if ("wx_bind".equals(state)) {
                    // True when the WeChat user already has an account of its own.
                    if (info.isResult()) {
                        // The WeChat user has an account of its own: the check signed in as it, so the signed-in
                        // account comes back and nothing is bound.
                        PhotoFrameApi.getInstance().saveToken(signedIn);
                        ToastUtils2.showToast(getApplicationContext(), getString(R.string.wechat_bound_to_other));
                        finish();
                    } else {
                        // The screen stays open until bindWx answers; bind closes it.
                        bind(info);
                    }
                    return;
                }
                if (info.isResult()) {
                    // MainActivity is started right after fetchUserInfo returns, without waiting
                    // for any result from it.
                    new WeChatLogin(WXEntryActivity.this).fetchUserInfo(info.getToken());
                    // CLEAR_TASK removes the login screens, so Back cannot return to them.
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // CLEAR_TOP with SINGLE_TOP brings back the open login screen and hands it the
                    // info through onNewIntent, rather than stacking another copy.
                    startActivity(new Intent(WXEntryActivity.this, LoginChooseActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra(LoginChooseActivity.EXTRA_WX_INFO, new Gson().toJson(info)));
                }
                finish();
            }

            @Override
            public void onError(int errorCode) {
                // Any failure of the check just closes the screen, with no message.
                finish();
            }

            // Left empty because it runs before onSuccess, and the binding path must keep the
            // screen open until bindWx answers.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Success and failure are not told apart here; either way onComplete closes the screen.
     */
    private void bind(WxLoginInfo info) {
        PhotoFrameApi.getInstance().bindWx(info.getUser().getUnionId(), info.getUser().getWxName(),
                new ResultCallback<BindWxResultBean>() {
                    @Override
                    public void onSuccess(BindWxResultBean data) {
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
    }
}
