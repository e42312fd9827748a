/*
 * Handles WeChat authorization and stores the resulting accounts locally. The constructor prepares
 * the SDK handle, either at once from a cached app id or later from a server lookup.
 * sendAuthRequest starts authorization only after that handle exists and the WeChat client is
 * installed. fetchUserInfo loads the profile for a token and saves it through saveAccount as the
 * current account row.
 */
package com.zalvenix.photoframe.modules.login;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.beans.UserInfos;
import com.zalvenix.photoframe.beans.WxAppKeys;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.orhanobut.logger.Logger;

public class WeChatLogin
{
    private Context context;
    /**
     * Stays null until an app id is known, and sendAuthRequest checks it before using it.
     */
    private IWXAPI wxApi;

    public WeChatLogin(Context context) {
        this.context = context;
        initWxApi();
    }

    /**
     * Creates the SDK handle and registers the app id. Both steps must happen before sendReq is
     * used.
     */
    private void createWxApi(String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    public boolean sendAuthRequest(String state) {
        // Returns false while the app id fetch is still pending or has failed; a failed fetch is tried again.
        if (wxApi == null){
            initWxApi();
            return false;
        }

        // Shows a toast and returns false when WeChat is not installed, so the caller can tell
        // that no request was sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils2.show(Utils.getApp(), StringUtils.getString(R.string.wechat_client_inavailable));
            return false;
        }

        SendAuth.Req authReq = new SendAuth.Req();
        // Asks for the user-info scope, and state is sent back with the authorization response so
        // the caller can match that reply to this request.
        authReq.scope = "snsapi_userinfo";
        authReq.state = state;
        boolean result = wxApi.sendReq(authReq);
        Logger.d("send result----->" + result);
        return result;
    }

    private void initWxApi() {
        String wxAppId = PhotoFrameApi.getInstance().getAppId();
        if (!TextUtils.isEmpty(wxAppId)){
            createWxApi(wxAppId);
        }else {
            // When no id is cached, it is fetched from the server. Errors leave wxApi null until
            // the next auth request fetches it again.
            PhotoFrameApi.getInstance().getWxInfo(new ResultCallback<WxAppKeys>() {
                @Override
                public void onSuccess(WxAppKeys wxAppKeys) {
                    createWxApi(wxAppKeys.getAppId());
                }

                @Override
                public void onError(int errCode) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Builds an account record marked as the current user and writes it with insertOrReplace, so a
     * row with the same key is overwritten instead of duplicated.
     */
    public void saveAccount(String id, String phone, String token, String imgUri, String nickName, String openId) {
        AccountInfo info = new AccountInfo();
        info.setId(id);
        info.setWxname(nickName);
        info.setWxuuid(openId);
        info.setPhone(phone);
        info.setToken(token);
        info.setIconUri(imgUri);
        info.setIsCurrentUser(true);
        DatabaseManager.getInstance()
                .getAccountInfoDao()
                .insertOrReplace(info);
    }

    public void fetchUserInfo(String token) {
        PhotoFrameApi.getInstance().getUserInfo(token, new ResultCallback<UserInfos>(){
            @Override
            public void onSuccess(UserInfos infos) {
                // Saves the profile under the token it was fetched with, passing null for the icon
                // URI and the open id because the profile response does not supply them here.
                saveAccount(String.valueOf(infos.getId()), infos.getPhone(), token, null, infos.getWxName(), null);
            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
