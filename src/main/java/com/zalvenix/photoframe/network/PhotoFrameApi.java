/*
 * Wraps the photo frame server's HTTP endpoints for the app. Each method that subscribes builds an
 * RxHttp request and hands the outcome to a ResultCallback: onComplete and then onSuccess on
 * success, and every request error goes to LoginSessionManager.handleError. The shared state is
 * the bearer token. saveToken stores it in the default MMKV store after a successful register,
 * after wxLogin, after login with isRemember set, and after checkWxLogin with a positive result.
 * getToken reads it back for the Authorization header of most other calls, so one of those logins
 * must finish before authenticated calls can succeed. Requests given a Fragment, FragmentActivity
 * or View are tied to that owner through RxLife; the others return a Disposable to the caller or
 * keep none.
 */
package com.zalvenix.photoframe.network;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.common.notificationlib.NotificationManagerHelper;
import com.common.notificationlib.NotificationUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.beans.AddResInfo;
import com.zalvenix.photoframe.beans.BindWxResultBean;
import com.zalvenix.photoframe.beans.ChunkResultInfo;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PagePictureInfos;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.PollingDeviceBean;
import com.zalvenix.photoframe.beans.PopupItemBean;
import com.zalvenix.photoframe.beans.ProgramCountBean;
import com.zalvenix.photoframe.beans.ProgramInfo;
import com.zalvenix.photoframe.beans.ReleaseProgramInfo;
import com.zalvenix.photoframe.beans.SharedUserInfo;
import com.zalvenix.photoframe.beans.SpecifiedTypePageInfo;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.beans.UpgradeFrameBean;
import com.zalvenix.photoframe.beans.UpgradeInfo;
import com.zalvenix.photoframe.beans.UserDataBean;
import com.zalvenix.photoframe.beans.UserInfos;
import com.zalvenix.photoframe.beans.WxAppKeys;
import com.zalvenix.photoframe.beans.WxLoginInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.morefuns.localres.upload.listener.UploadProgressListener;
import com.zalvenix.photoframe.utils.FileHelper;
import com.zalvenix.photoframe.views.dialog.DialogUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.rxjava.rxlife.RxLife;
import com.tencent.mmkv.MMKV;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * Holds no fields of its own, because all state lives in MMKV and the account database. Any number
 * of callers can therefore share the one instance from getInstance.
 */
public class PhotoFrameApi {

    /**
     * Posts the registration form without an Authorization header. On success the returned string
     * is stored as the token before the callback runs, so the caller's onSuccess can already make
     * authenticated calls. RxLife.toMain ends the request with the activity and delivers both
     * outcomes on the main thread, which the toasts need.
     */
    public void register(FragmentActivity activity, String bizCode, String phone, String smsCode, @NonNull ResultCallback<String> callback) {
        RxHttp.postJson("dp/api/auth/register")
                .add("bizCode", bizCode)
                .add("phone", phone)
                .add("smsCode", smsCode)
                .asClass(String.class)
                .to(RxLife.toMain(activity))
                .subscribe(loginResult -> {
                    saveToken(loginResult);
                    callback.onComplete();
                    callback.onSuccess(loginResult);
                    ToastUtils2.showToast(activity.getApplicationContext(),activity.getString(R.string.login_success_hint));

                }, throwable -> {
                    // The raw exception message is shown to the user before the error reaches the
                    // session manager, so a null message yields an empty-looking toast.
                    ToastUtils2.showToast(activity.getApplicationContext(), throwable.getMessage());
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    /**
     * The phone number is appended to the path as given. Nothing ties this request to a lifecycle,
     * so the callback runs whenever the response arrives.
     */
    public void getAuthCode(String phone, @NonNull ResultCallback<String> callback) {
        String url = "dp/api/auth/getAuthCode/" + phone;
        RxHttp.get(url)
                .asClass(String.class)
                .subscribe(result -> { callback.onComplete(); callback.onSuccess(result); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    /**
     * Sends the token argument verbatim as the Authorization header instead of calling getToken.
     * getToken's output, for example "Bearer abc", is the form the other requests send.
     */
    public void getUserInfo(String token, ResultCallback<UserInfos> callback) {
        String url = "dp/api/auth/userInfo";
        RxHttp.get(url)
                .addHeader("Authorization", token)
                .asClass(UserInfos.class)
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Exchanges the ssid in the path for a token string, which is handed to the callback but not
     * saved here; saving it is left to the caller through saveToken. The request itself carries
     * whatever getToken currently returns.
     */
    public void loginByZxCode(String ssid, ResultCallback<String> callback) {
        String url = "/dp/api/auth/loginByZxCode/" + ssid;
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(String.class)
                .subscribe(token -> { callback.onComplete(); callback.onSuccess(token); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    /**
     * Fetches the app keys without authentication.
     */
    public void getWxInfo(ResultCallback<WxAppKeys> callback) {
        String url = "/dp/api/auth/getWxInfo";
        RxHttp.get(url)
                .asClass(WxAppKeys.class)
                .subscribe(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                    // The app id is persisted only after onSuccess has returned. A getAppId call
                    // made inside onSuccess therefore still sees the previously saved value, or an
                    // empty string on first use.
                    saveAppId(info.getAppId());
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    /**
     * Deletes by the frame's numeric id in the path, not by its serial. mInfo is dereferenced
     * while the URL is built, before any request exists.
     */
    public void deleteTerminal(OnlineFrameInfo mInfo, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/del/" + mInfo.getId();
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asString()
                .subscribe(result -> {
                    callback.onComplete();
                    callback.onSuccess(result);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }


    /**
     * The POST carries no body fields, only the token header. The reply is parsed as a list of
     * popup items.
     */
    public void getTypeList(ResultCallback<List<PopupItemBean>> callback) {
        String url = "/dp/api/discover/typeList";
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asList(PopupItemBean.class)
                .subscribe(lists -> {
                    callback.onComplete();
                    callback.onSuccess(lists);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    /**
     * Triggers an upgrade for the serial in the path and passes the server's string reply on.
     */
    public void upgradeTerminal(String sn, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/upgrade/" + sn;
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(String.class)
                .subscribe(ret -> { callback.onComplete(); callback.onSuccess(ret); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * retry(3L) resubscribes up to three more times on any error, so handleError sees only the
     * failure of the fourth attempt. Because retry sits upstream of RxLife.toMain, disposal when
     * the fragment's lifecycle ends also stops pending retries.
     */
    public void listTerminals(Fragment fragment, ResultCallback<List<OnlineFrameInfo>> callback) {
        String url = "/dp/api/terminal/list";
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asList(OnlineFrameInfo.class)
                .retry(3L)
                .to(RxLife.toMain(fragment))
                .subscribe(listBeans -> { callback.onComplete(); callback.onSuccess(listBeans); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    /**
     * Asks whether the login identified by uuid has completed, sending phone as a query parameter.
     */
    public void checkWxLogin(String uuid, String phone, ResultCallback<WxLoginInfo> callback) {

        String url = "/dp/api/auth/wxIsLogin/" + uuid;
        RxHttp.get(url)
                .add("phone", phone)
                .asClass(WxLoginInfo.class)
                .subscribe(bean -> {
                    // The token is saved only when isResult is true, so a pending login leaves any
                    // stored token untouched. The callback still receives the bean in both cases
                    // and must check isResult itself.
                    if (bean.isResult()) {
                        saveToken(bean.getToken());
                    }
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    /**
     * Logs in with a phone number and SMS code, sending the password as an empty string.
     * isRemember only changes local state. When it is set, the previous current account loses its
     * flag, the new token goes to MMKV, and the new row becomes current. When it is clear, the
     * MMKV token and the current flag stay unchanged, but the account row is still stored.
     */
    public void login(FragmentActivity activity, boolean isRemember, String bizCode, String smsCode, String phone,ResultCallback<UserDataBean> callback) {
        RxHttp.postJson("dp/api/auth/login")
                .add("bizCode", bizCode)
                .add("password", "")
                .add("rememberMe", true)
                .add("smsCode", smsCode)
                .add("usernameOrEmailOrPhone", phone)
                .asClass(UserDataBean.class)
                .to(RxLife.toMain(activity))
                .subscribe(bean -> {
                    // Dismissed first on both paths, so the loading dialog closes before the
                    // database and callback work runs.
                    DialogUtils.dismissLoadingDialog();
                    AccountInfo accountInfo = new AccountInfo();
                    if (isRemember) {
                        // The old current flag is cleared before the new row is written, so the
                        // previous account and the new one are not both left marked current.
                        AccountInfo currentAccount = DatabaseManager.getInstance().getCurrentAccount();
                        if (currentAccount != null) {
                            currentAccount.setIsCurrentUser(false);
                            DatabaseManager.getInstance().getAccountInfoDao().update(currentAccount);
                        }
                        saveToken(bean.getToken());
                        accountInfo.setIsCurrentUser(true);
                    } else {
                        accountInfo.setIsCurrentUser(false);
                    }
                    // bean.getUser() is dereferenced for every field, so a response without a user
                    // object fails at this point instead of reaching onSuccess.
                    accountInfo.setId(bean.getUser().getId());
                    accountInfo.setWxname(bean.getUser().getWxName());
                    accountInfo.setWxuuid(bean.getUser().getUnionId());
                    accountInfo.setPhone(bean.getUser().getPhone());
                    accountInfo.setToken(bean.getToken());
                    accountInfo.setIconUri(bean.getUser().getIconUri());

                    // Written whether or not isRemember is set, so the database holds this login's
                    // token even when MMKV does not.
                    DatabaseManager.getInstance().getAccountInfoDao().insertOrReplace(accountInfo);
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> {
                    DialogUtils.dismissLoadingDialog();
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                    // Uses the activity itself as the toast context, unlike register, which uses
                    // the application context.
                    ToastUtils2.showToast(activity, throwable.getMessage());
                });
    }

    /**
     * currentNum and pageSize go into the JSON body as current and size. The reply is parsed as
     * one page of pictures.
     */
    public void listAlbumNew(Fragment fragment, int currentNum, int pageSize, ResultCallback<PagePictureInfos> callback) {
        String url = "/dp/api/userAlbum/listNew";
        // Logs only whether a token exists, never its value.
        Logger.d("token---->" + (getToken() != null));
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("current", currentNum)
                .add("size", pageSize)
                .asClass(PagePictureInfos.class)
                .to(RxLife.toMain(fragment))
                .subscribe(infos -> { callback.onComplete(); callback.onSuccess(infos); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Returns the Disposable so the caller can cancel. The subscription is not tied to the
     * fragment's lifecycle.
     */
    public Disposable unbindTerminal(Fragment fragment, String sn, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/unBind/" + sn;
        return RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asString()
                .subscribe(ret -> { callback.onComplete(); callback.onSuccess(ret); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Lists frames for the upgrade screen, and stops when the fragment's lifecycle ends.
     */
    public void listUpgradeFrames(Fragment fragment, ResultCallback<List<UpgradeFrameBean>> callback) {

        String url = "/dp/api/terminal/upgradeList";
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asList(UpgradeFrameBean.class)
                .to(RxLife.toMain(fragment))
                .subscribe(listBeans -> { callback.onComplete(); callback.onSuccess(listBeans); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    /**
     * SingletonHolder is loaded on the first call, so the instance is created lazily. JVM class
     * initialization guarantees a single construction even when several threads make that first
     * call at once.
     */
    public static PhotoFrameApi getInstance() {
        return PhotoFrameApi.SingletonHolder.instance;
    }

    /**
     * Posts the file name and md5 and parses the reply as a PictureInfo. The returned Disposable
     * is the only handle for cancelling the request.
     */
    public Disposable getFileByMd5(String fileName, String md5, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/file/getFileByMd5";
        return RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("fileName", fileName)
                .add("md5", md5)
                .asClass(PictureInfo.class)
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    /**
     * observeOn moves the callback to the main thread, but no lifecycle owner is involved, so the
     * callback can still run after the calling screen is gone.
     */
    public void getDiscoverIndex(ResultCallback<List<SpecifiedTypePicInfo>> callback) {
        String url = "/dp/api/discover/index";
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asList(SpecifiedTypePicInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Asks the server for upgrade information about the app, with the result delivered on the main
     * thread while the activity lives.
     */
    public void checkAppUpgrade(FragmentActivity activity, ResultCallback<UpgradeInfo> callback) {

        String url = "/dp/api/auth/upgradeApp";
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(UpgradeInfo.class)
                .to(RxLife.toMain(activity))
                .subscribe(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    /**
     * Copies every setting of item into the JSON body, including the Wi-Fi name and password and
     * the timer fields. The server's stored version of the frame comes back as an OnlineFrameInfo.
     */
    public Disposable addTerminal(OnlineFrameInfo item, ResultCallback<OnlineFrameInfo> callback) {

        String url = "/dp/api/terminal/add";
        return RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("autoPlay", item.getAutoPlay())
                .add("height", item.getHeight())
                .add("name", item.getName())
                .add("playDuration", item.getPlayDuration())
                .add("runMode", item.getRunMode())
                .add("share", item.getShare())
                .add("showMode", item.getShowMode())
                .add("size", item.getSize())
                .add("sn", item.getSn())
                .add("switchType", item.getSwitchType())
                .add("transition", item.getTransition())
                .add("volumn", item.getVolumn())
                .add("width", item.getWidth())
                .add("wifiName", item.getWifiName())
                .add("wifiPassword", item.getWifiPassword())
                .add("light", item.getLight())
                .add("offTime", item.getOffTime())
                .add("onTime", item.getOnTime())
                .add("period", item.getPeriod())
                .add("timerSwitch", item.getTimerSwitch())
                .add("touping", item.getTouping())
                .add("weather", item.getWeather())
                .add("iconUri", item.getIconUri())
                .add("groupId", item.getGroupId())
                .asClass(OnlineFrameInfo.class)
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Sends one status request per call, so a polling caller must call it repeatedly. Each request
     * can be stopped early through the returned Disposable or when the fragment's lifecycle ends.
     */
    public Disposable pollDeviceStatus(Fragment fragment, String sn, ResultCallback<PollingDeviceBean> callback) {

        String url = "/dp/api/terminal/status/" + sn;
        return RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(PollingDeviceBean.class)
                .to(RxLife.toMain(fragment))
                .subscribe(bean -> { callback.onComplete(); callback.onSuccess(bean); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    /**
     * Writes to a separate encrypted MMKV instance, not the default one that holds the token.
     * getAppId must open it with the same id, mode and key to read the value back.
     */
    public void saveAppId(String appid) {
        MMKV.mmkvWithID("MyID", 1, "My-Encrypt-Key").encode("appid", appid);
    }


    public String getAppId() {
        // An empty string is returned when no app id has been saved yet. The store is opened with the
        // same key that saveAppId writes it with.
        String appid = MMKV.mmkvWithID("MyID", 1, "My-Encrypt-Key").decodeString("appid", "");
        // Logs the value itself, unlike the token logging elsewhere, which records only presence.
        Logger.d("appid--->" + appid);
        return appid;
    }

    /**
     * Returns without touching the callback when sn is empty or does not start with "gv", so
     * callers get neither onComplete nor an error in those cases. For "gv1234" the path ends in
     * "234".
     */
    public void clearNetworkConfig(String sn, ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(sn)) return;
        if (!sn.startsWith("gv")) return;
        // the server expects the serial without its first three characters
        String url = "/dp/api/terminal/clearConfigNetWorkStatus/" + sn.substring(3);

        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(Boolean.class)
                .subscribe(ret -> {
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Owned and shared terminals are sent as separate id and serial lists, all four as JSON arrays
     * in a single body.
     */
    public void batchDeleteTerminals(FragmentActivity activity, List<Long> idList, List<Long> sharedIdList, List<String> snList, List<String> sharedSnList, ResultCallback<String> callback) {

        String url = "/dp/api/terminal/batchDel";
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("shareTerminalIds", sharedIdList)
                .add("terminalIds", idList)
                .add("terminalSns", snList)
                .add("sharedSns", sharedSnList)
                .asString()
                .to(RxLife.toMain(activity))
                .subscribe(ret -> {
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * postJsonArray makes the body a bare JSON array of the ids, for example [3,7], rather than an
     * object with named fields.
     */
    public void getPlaylistCount(Context context, List<Long> terminalIds, ResultCallback<ProgramCountBean> callback) {
        String url = "/dp/api/terminal/getPlaylistCont";
        RxHttp.postJsonArray(url)
                .addHeader("Authorization", getToken())
                .addAll(terminalIds)
                .asClass(ProgramCountBean.class)
                .subscribe(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );

    }

    /**
     * Lists the users a frame is shared with, using the serial in the path and the token header.
     */
    public void listSharedUsers(Fragment fragment, String sn, ResultCallback<List<SharedUserInfo>> callback) {

        String url = "/dp/api/share/list/" + sn;

        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asList(SharedUserInfo.class)
                .to(RxLife.toMain(fragment))
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Both the serial and the shared user's id go into the path. For sn "abc" and id 42 the path
     * ends in /share/del/abc/42.
     */
    public void deleteSharedUser(Fragment fragment, String sn, long id, ResultCallback<String> callback) {
        String url = "/dp/api/share/del/" + sn + "/" + id;

        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asString()
                .to(RxLife.toMain(fragment))
                .subscribe(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Sends id and sn plus only the fields that type selects, all read from currentFrameInfo, so
     * the caller must set the new value on that object before calling. updateValue is read only
     * for type 1. For type 1 with updateValue 0 the body is id, sn and turnOnOff 0; a type outside
     * 0 to 14 sends just id and sn.
     */
    public Disposable updateTerminalSetting(OnlineFrameInfo currentFrameInfo, int updateValue, int type, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/updateSetting";
        RxHttpJsonParam request = RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("id", currentFrameInfo.getId())
                .add("sn", currentFrameInfo.getSn());

        // type selects which settings are sent along with id and sn
        switch (type) {
            case 0:
                request.add("name", currentFrameInfo.getName());
                break;
            case 1:
                request.add("turnOnOff", updateValue);
                break;
            case 2:
                request.add("wifiName", currentFrameInfo.getWifiName());
                request.add("wifiPassword", currentFrameInfo.getWifiPassword());
                break;
            case 3:
                request.add("showMode", currentFrameInfo.getShowMode());
                break;
            // Types 4 and 5 both send the same pair of fields, switch type and play duration.
            case 4:
            case 5:
                request.add("switchType", currentFrameInfo.getSwitchType());
                request.add("playDuration", currentFrameInfo.getPlayDuration());
                break;
            case 6:
                request.add("volumn", currentFrameInfo.getVolumn());
                break;
            case 7:
                request.add("light", currentFrameInfo.getLight());
                break;
            case 8:
                request.add("autoPlay", currentFrameInfo.getAutoPlay());
                break;
            case 9:
                request.add("weather", currentFrameInfo.getWeather());
                break;
            case 10:
                request.add("touping", currentFrameInfo.getTouping());
                break;
            // Types 11 to 13 all resend the complete timer schedule, so each of the four fields
            // must hold its intended value, not only the one that changed.
            case 11:
            case 12:
            case 13:
                request.add("offTime", currentFrameInfo.getOffTime());
                request.add("onTime", currentFrameInfo.getOnTime());
                request.add("period", currentFrameInfo.getPeriod());
                request.add("timerSwitch", currentFrameInfo.getTimerSwitch());
                break;
            // Type 14 reads neither currentFrameInfo nor updateValue and sends a fixed clearCache
            // flag of 1.
            case 14:
                request.add("clearCache", 1);
                break;
        }

        // Results are moved to the main thread with observeOn. There is no lifecycle binding, so
        // the returned Disposable is the caller's only handle for cancelling.
        return request.asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> { callback.onComplete(); callback.onSuccess(s); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public Disposable publishProgram(ReleaseProgramInfo info, ResultCallback<String> callback) {
        String url;
        // Type 2 posts to the discover publish endpoint; any other type posts to the terminal
        // publish endpoint.
        url = (info.getType() == 2) ? "/dp/api/discover/publish" : "/dp/api/terminal/publish";
        RxHttpJsonParam request = RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("resourceInfo", info.getResourceInfo())
                .add("runMode", info.getRunMode())
                .add("sns", info.getSnList())
                .add("terminalIds", info.getTerminalIds());

        // groupId is added only for run mode "G" when every target shares one group. getRunMode
        // must be non-null, because equals is called on it.
        if (info.getRunMode().equals("G") && info.isSameGroupId())
            request.add("groupId", info.getCommonGroupId());

        return request.asString()
                .subscribe(ret -> {
                    // Logs a fixed marker only; no toast is shown on this path.
                    Logger.d("------showCenterSuccessToast");
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> {
                    // The failure toast uses the application context and runs before handleError,
                    // so the user sees it whatever the caller's callback does.
                    ToastUtils2.showErrorToast(Utils.getApp(), StringUtils.getString(R.string.local_file_tip4));
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }


    /**
     * Lists the playlist of the terminal whose id is in the path, delivered on the main thread
     * while the fragment lives.
     */
    public void listPrograms(Fragment fragment, long terminalId, String onlineSn, ResultCallback<List<ProgramInfo>> callback) {
        String url = "/dp/api/playList/list/" + terminalId;
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asList(ProgramInfo.class)
                .to(RxLife.toMain(fragment))
                .subscribe(listBeans -> {
                            callback.onComplete();
                            callback.onSuccess(listBeans);

                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    /**
     * The path is built from terminal id, program id and onlineSn, for example
     * /dp/api/playList/del/5/9/abc. The sn argument travels separately as the form field nextId.
     */
    public void deleteProgram(Fragment fragment, ProgramInfo info, String sn, String onlineSn, ResultCallback<String> callback) {
        String url = "/dp/api/playList/del/" + info.getTerminalId() + "/" + info.getId() + "/" + onlineSn;
        RxHttp.postForm(url)
                .addHeader("Authorization", getToken())
                .add("nextId", sn)
                .asString()
                .to(RxLife.toMain(fragment))
                .subscribe(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    /**
     * Places the three arguments as path segments in the given order and passes the reply on as an
     * unparsed string.
     */
    public void listAppPrograms(Fragment fragment, String goodIds, String appName, String second, ResultCallback<String> callback) {
        String url = "/dp/api/playList/listApp/" + goodIds + "/" + appName + "/" + second;
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asString()
                .to(RxLife.toMain(fragment))
                .subscribe(listBeans -> {
                            callback.onComplete();
                            callback.onSuccess(listBeans);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Uses the same body fields and result type as listAlbumNew, but against the page endpoint.
     */
    public void listAlbumPage(Fragment fragment, int currentNum, int pageSize, ResultCallback<PagePictureInfos> callback) {
        String url = "/dp/api/userAlbum/page";
        Logger.d("token---->" + (getToken() != null));
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("current", currentNum)
                .add("size", pageSize)
                .asClass(PagePictureInfos.class)
                .to(RxLife.toMain(fragment))
                .subscribe(infos -> { callback.onComplete(); callback.onSuccess(infos); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );


    }

    public void batchDeleteAlbum(Fragment fragment, List<Long> idList, ResultCallback<String> callback) {
        String url = "/dp/api/userAlbum/batchDel";

        // Logs the count before the request is built, so idList must be non-null. The ids then
        // form a bare JSON array body.
        Logger.d("ids---->" + idList.size());

        RxHttp.postJsonArray(url)
                .addHeader("Authorization", getToken())
                .addAll(idList)
                .asString()
                .to(RxLife.toMain(fragment))
                .subscribe(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Clears the whole album in one GET with no parameters besides the token.
     */
    public void clearAlbum(Fragment fragment, ResultCallback<String> callback) {
        String url = "/dp/api/userAlbum/clear";
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asString()
                .to(RxLife.toMain(fragment))
                .subscribe(s -> {
                            callback.onComplete();
                            callback.onSuccess(s);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * The id is appended to the path as a string, and the result is parsed as a single
     * PictureInfo.
     */
    public void getAlbumDetail(FragmentActivity activity, String id, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/userAlbum/detail/" + id;
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(PictureInfo.class)
                .to(RxLife.toMain(activity))
                .subscribe(info -> {
                            callback.onComplete();
                            callback.onSuccess(info);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Uploads one chunk of info's file as multipart form data, with the chunk index, the total
     * count, the file's md5 and this chunk's md5 as text fields. The media type is derived from
     * the file path. When none is found, the callback gets onComplete then onError(1) and null is
     * returned instead of a Disposable, so callers must check for null.
     */
    public Disposable uploadChunk(int chunkIndex, int chunks, String md5Chunk, AddResInfo info, byte[] bytes, ResultCallback<ChunkResultInfo> callback, UploadProgressListener listener) {

        String currentType = FileHelper.getMimeType(info.getFile().getPath());

        if (TextUtils.isEmpty(currentType)) {
            callback.onComplete();
            callback.onError(1);
            return null;
        }

        // The byte array is sent exactly as given, so the caller decides the chunk boundaries and
        // computes md5Chunk over these same bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse(currentType), bytes);
        String url = "/dp/api/file/uploadChunkFile";

        RxHttpFormParam requestBuilder = RxHttp.postForm(url)
                .addHeader("Authorization", getToken())
                .add("chunkIndex", String.valueOf(chunkIndex))
                .add("chunks", String.valueOf(chunks))
                .add("fileName", info.getName())
                .add("md5", info.getMd5())
                .add("md5Chunk", md5Chunk)
                .addFormDataPart("data", info.getName(), requestBody);

        // upload progress is delivered on the main thread
        requestBuilder.upload(AndroidSchedulers.mainThread(), new Consumer<Progress>() {
            @Override
            public void accept(Progress progress) {
                // listener may be null, in which case progress updates are dropped.
                if (null != listener) listener.onProgress(progress);
            }
        });

        // Only the progress consumer is moved to the main thread; this result callback has no
        // observeOn.
        return requestBuilder.asClass(ChunkResultInfo.class)
                .subscribe(chunkResultInfo -> {
                    callback.onComplete();
                    callback.onSuccess(chunkResultInfo);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    /**
     * Takes the same chunk count, file name and whole-file md5 that uploadChunk sends with each
     * chunk, and returns the final file as a PictureInfo.
     */
    public Disposable mergeChunks(int chunks, String fileName, String fileMd5, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/file/mergeChunkFileApp";
        return RxHttp.postForm(url)
                .addHeader("Authorization", getToken())
                .add("chunks", String.valueOf(chunks))
                .add("fileName", fileName)
                .add("md5", fileMd5)
                .asClass(PictureInfo.class)
                .subscribe(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * The page size is fixed at 12 in the body; only the current value varies between calls.
     */
    public void listDiscoverPage(Fragment fragment, String id, int currentNum, ResultCallback<SpecifiedTypePageInfo> callback) {
        String url = "/dp/api/discover/page/" + id;
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .add("current", currentNum)
                .add("size", 12)
                .asClass(SpecifiedTypePageInfo.class)
                .to(RxLife.toMain(fragment))
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    /**
     * Bound to the view through RxLife, so the request is dropped when the view detaches. The
     * reply string goes to the callback unchanged.
     */
    public void likeDiscover(View view, SpecifiedTypePicInfo info, ResultCallback<String> callback) {
        String url = "/dp/api/discover/likes/" + info.getId();
        RxHttp.postJson(url)
                .addHeader("Authorization", getToken())
                .asString()
                .to(RxLife.toMain(view))
                .subscribe(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Sends a form POST with no fields; the id goes in the path.
     */
    public void getDiscoverDetail(Fragment fragment, long id, ResultCallback<SpecifiedTypePicInfo> callback) {
        String url = "/dp/api/discover/detail/" + id;
        RxHttp.postForm(url)
                .addHeader("Authorization", getToken())
                .asClass(SpecifiedTypePicInfo.class)
                .to(RxLife.toMain(fragment))
                .subscribe(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Downloads to a fixed PhotoFrame.apk path under the app's external files directory and shows
     * progress in notification id 7. Success and failure both reuse that id, so they replace the
     * progress notification rather than adding a new one.
     */
    public void downloadApk(Context context, String url, String name, ResultCallback<String> callback) {
        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, context.getString(R.string.default_channel_name), context.getString(R.string.default_channel_desc), R.drawable.ic_app);
        String saveFileName = PathUtils.getExternalAppFilesPath() + File.separator + "photoframe" + File.separator + "PhotoFrame.apk";
        RxHttp
                .get(url)
                .asDownload(saveFileName, AndroidSchedulers.mainThread(), progress -> {
                    // The progress value is a percentage, which matches the maximum of 100 given
                    // to the notification bar.
                    int currentProgress = progress.getProgress();
                    Logger.d("currentProgress-------->" + currentProgress);
                    builder.setProgress(100, currentProgress, false);
                    Notification notification = builder.build();
                    NotificationManagerHelper.getInstance().notify(context, 7, notification);
                }).retry(5L, new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) {
                if (throwable instanceof ProtocolException) {
                    return true;
                } else if (throwable instanceof HttpStatusCodeException) {
                    File file =new File(saveFileName);
                    if (file.exists()) file.delete();
                    return true;
                } else if (throwable instanceof IOException) {
                    return true;
                }
                return false;
            }


        })
                .subscribe(path -> {
                    callback.onComplete();
                    callback.onSuccess(path);
                    // The progress notification is removed only after the callback runs.
                    NotificationManagerHelper.getInstance().cancel(context, 7);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                    // On failure the same notification is rebuilt with a failure title and marked
                    // auto-cancel, so it stays until the user taps it.
                    builder.setContentTitle(context.getString(R.string.download_fail));
                    builder.setAutoCancel(true);
                    Notification notification = builder.build();
                    NotificationManagerHelper.getInstance().notify(context, 7, notification);
                });
    }


    /**
     * Links the WeChat user in info to the phone and SMS code, and saves the returned token
     * unconditionally, unlike login. info.getUser() is read three times while the request is
     * built, so it must be non-null.
     */
    public void wxLogin(WxLoginInfo info, String phone, String bizCode, String smsCode, ResultCallback<UserDataBean> callback) {
        String url = "/dp/api/auth/wxLogin";
        RxHttp
                .postJson(url)
                .add("bizCode", bizCode)
                .add("iconUrl", info.getUser().getIconUri())
                .add("phone", phone)
                .add("smsCode", smsCode)
                .add("unionid", info.getUser().getUnionId())
                .add("userName", info.getUser().getWxName())
                .asClass(UserDataBean.class)
                .subscribe(bean -> {
                    DialogUtils.dismissLoadingDialog();
                    saveToken(bean.getToken());
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> {
                    DialogUtils.dismissLoadingDialog();
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    /**
     * Sends the union id and WeChat name as form fields with the current token. The result is
     * parsed into a BindWxResultBean.
     */
    public void bindWx(String unionId, String name, ResultCallback<BindWxResultBean> callback) {
        String url = "/dp/api/auth/wxBind";
        RxHttpFormParam requestBuilder = RxHttp
                .postForm(url)
                .addHeader("Authorization", getToken())
                .add("unionid", unionId)
                .add("wxName", name);
        requestBuilder.asClass(BindWxResultBean.class)
                .subscribe(bindWxResultBean -> { callback.onComplete(); callback.onSuccess(bindWxResultBean); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * Returns the request unsubscribed, so nothing is sent until the caller subscribes. It hits
     * the same endpoint as pollDeviceStatus but leaves threading, lifecycle and error handling to
     * the caller.
     */
    public Observable getDeviceStatusRequest(Fragment fragment, String deviceSn) {
        return RxHttp.get("/dp/api/terminal/status/" + deviceSn)
                .addHeader("Authorization", getToken())
                .asClass(PollingDeviceBean.class);

    }

    /**
     * Clears the playlist of the terminal id in the path and passes on the reply string.
     */
    public void clearPlaylist(long id, ResultCallback<String> callback) {
        RxHttp.get("/dp/api/playList/clear/" + id)
                .addHeader("Authorization", getToken())
                .asClass(String.class)
                .subscribe(result -> {
                    callback.onComplete();
                    callback.onSuccess(result);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Only informs the server; the token in MMKV is not removed here.
     */
    public void logout(ResultCallback<String> callback) {
        String url = "/dp/api/auth/logout";
        RxHttp.get(url)
                .addHeader("Authorization", getToken())
                .asClass(String.class)
                .subscribe(result -> {
                    callback.onComplete();
                    callback.onSuccess(result);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Sent without any Authorization header, so it works before login. The reply string goes to
     * the callback on the main thread.
     */
    public void getIndexVideo(FragmentActivity activity, ResultCallback<String> callback) {
        String url = "/dp/api/auth/getIndexVideo";
        RxHttp.get(url)
                .asClass(String.class)
                .to(RxLife.toMain(activity))
                .subscribe(s -> { callback.onComplete(); callback.onSuccess(s); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * 获取token
     */
    public String getToken() {

        // "unknow token" is the default for a missing key and means no token. A stored "abc"
        // yields "Bearer abc", while nothing stored yields null. A saved value that literally
        // equals "unknow token" would also read as absent.
        String token = MMKV.defaultMMKV().decodeString("mtoken", "unknow token");

        if ("unknow token".equals(token)) return null;

        return "Bearer " + token;

    }

    /**
     * 保存token
     */
    public void saveToken(String token) {
        // Stores the raw token without the Bearer prefix, which getToken adds on every read. The
        // value is handed to MMKV as is.
        Logger.d("setTaken----->" + (token != null));
        MMKV.defaultMMKV().encode("mtoken", token);
    }


    /**
     * The field is assigned once during class initialization, and nothing else in the class writes
     * to it.
     */
    public static class SingletonHolder {
        private static PhotoFrameApi instance = new PhotoFrameApi();
    }


}
