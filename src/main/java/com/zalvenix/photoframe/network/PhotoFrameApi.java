package com.zalvenix.photoframe.network;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.l;
import com.blankj.utilcode.util.w;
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
import com.rxjava.rxlife.f_2;
import com.tencent.mmkv.MMKV;
import com.orhanobut.logger.Logger;

import e.a.a.a.b.b;
import e.a.a.c.e_2;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.v;
import rxhttp.wrapper.param.x;
import rxhttp.wrapper.param.z;

public class PhotoFrameApi {

    public void register(FragmentActivity activity, String bizCode, String phone, String smsCode, @NonNull ResultCallback<String> callback) {
        v.d("dp/api/auth/register")
                .b("bizCode", bizCode)
                .b("phone", phone)
                .b("smsCode", smsCode)
                .b(String.class)
                .a(f_2.a(activity))
                .a(loginResult -> {
                    // The token is saved before the callback, so requests made from the callback
                    // already carry it.
                    saveToken(loginResult);
                    callback.onComplete();
                    callback.onSuccess(loginResult);
                    ToastUtils2.showToast(activity.getApplicationContext(),activity.getString(R.string.login_success_hint));

                }, throwable -> {
                    // The raw throwable message is toasted before the session manager handles the
                    // error.
                    ToastUtils2.showToast(activity.getApplicationContext(), throwable.getMessage());
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    public void getAuthCode(String phone, @NonNull ResultCallback<String> callback) {
        String url = "dp/api/auth/getAuthCode/" + phone;
        v.b(url)
                .b(String.class)
                .a(l -> { callback.onComplete(); callback.onSuccess(l); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    public void getUserInfo(String token, ResultCallback<UserInfos> callback) {
        String url = "dp/api/auth/userInfo";
        v.b(url)
                .a("Authorization", token)
                .b(UserInfos.class)
                .a(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void loginByZxCode(String ssid, ResultCallback<String> callback) {
        String url = "/dp/api/auth/loginByZxCode/" + ssid;
        v.b(url)
                .a("Authorization", getToken())
                .b(String.class)
                .a(token -> { callback.onComplete(); callback.onSuccess(token); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public void getWxInfo(ResultCallback<WxAppKeys> callback) {
        String url = "/dp/api/auth/getWxInfo";
        v.b(url)
                .b(WxAppKeys.class)
                .a(info -> {
                    // The callback runs before the app id is saved. Code inside the callback that
                    // reads getAppId may still see the previous value.
                    callback.onComplete();
                    callback.onSuccess(info);
                    saveAppId(info.getAppId());
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    public void deleteTerminal(OnlineFrameInfo mInfo, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/del/" + mInfo.getId();
        v.d(url)
                .a("Authorization", getToken())
                .b()
                .a(token -> {
                    callback.onComplete();
                    callback.onSuccess(token);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }


    public void getTypeList(ResultCallback<List<PopupItemBean>> callback) {
        String url = "/dp/api/discover/typeList";
        v.d(url)
                .a("Authorization", getToken())
                .c(PopupItemBean.class)
                .a(lists -> {
                    callback.onComplete();
                    callback.onSuccess(lists);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    public void upgradeTerminal(String sn, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/upgrade/" + sn;
        v.b(url)
                .a("Authorization", getToken())
                .b(String.class)
                .a(ret -> { callback.onComplete(); callback.onSuccess(ret); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void listTerminals(Fragment fragment, ResultCallback<List<OnlineFrameInfo>> callback) {
        String url = "/dp/api/terminal/list";
        v.b(url)
                .a("Authorization", getToken())
                .c(OnlineFrameInfo.class)
                .a(3L)
                .a(f_2.a(fragment))
                .a(listBeans -> { callback.onComplete(); callback.onSuccess(listBeans); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    public void checkWxLogin(String uuid, String phone, ResultCallback<WxLoginInfo> callback) {

        String url = "/dp/api/auth/wxIsLogin/" + uuid;
        v.b(url)
                .b("phone", phone)
                .b(WxLoginInfo.class)
                .a(bean -> {
                    // The token is saved only when the check reports a completed login. The
                    // callback fires either way, so callers must check isResult themselves.
                    if (bean.isResult()) {
                        saveToken(bean.getToken());
                    }
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    public void login(FragmentActivity activity, boolean isRemember, String bizCode, String smsCode, String phone,ResultCallback<UserDataBean> callback) {
        v.d("dp/api/auth/login")
                .b("bizCode", bizCode)
                .b("password", "")
                .b("rememberMe", true)
                .b("smsCode", smsCode)
                .b("usernameOrEmailOrPhone", phone)
                .b(UserDataBean.class)
                .a(f_2.a(activity))
                .a(bean -> {
                    // The dialog is dismissed first on both the success and failure paths, so it
                    // closes before any account work or callback.
                    DialogUtils.dismissLoadingDialog();
                    AccountInfo accountInfo = new AccountInfo();
                    // When the login is remembered, the previous current account loses its flag
                    // before the new one is marked current. This keeps at most one account flagged
                    // as current. Only a remembered login saves the token for later requests.
                    if (isRemember) {
                        AccountInfo currentAccount = DatabaseManager.getInstance().getCurrentAccount();
                        if (currentAccount != null) {
                            currentAccount.setIsCurrentUser(false);
                            DatabaseManager.getInstance().getAccountInfoDao().h(currentAccount);
                        }
                        saveToken(bean.getToken());
                        accountInfo.setIsCurrentUser(true);
                    } else {
                        accountInfo.setIsCurrentUser(false);
                    }
                    // bean.getUser() is read six times here, so a successful response must carry a
                    // non-null user.
                    accountInfo.setId(bean.getUser().getId());
                    accountInfo.setWxname(bean.getUser().getWxName());
                    accountInfo.setWxuuid(bean.getUser().getUnionId());
                    accountInfo.setPhone(bean.getUser().getPhone());
                    accountInfo.setToken(bean.getToken());
                    accountInfo.setIconUri(bean.getUser().getIconUri());

                    // The account row is written before the callback, so the callback can already
                    // find the account in the database.
                    DatabaseManager.getInstance().getAccountInfoDao().g(accountInfo);
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> {
                    DialogUtils.dismissLoadingDialog();
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                    ToastUtils2.showToast(activity, throwable.getMessage());
                });
    }

    public void listAlbumNew(Fragment fragment, int currentNum, int pageSize, ResultCallback<PagePictureInfos> callback) {
        String url = "/dp/api/userAlbum/listNew";
        // Only whether a token exists is logged, never the token itself.
        Logger.d("token---->" + (getToken() != null));
        v.d(url)
                .a("Authorization", getToken())
                .b("current", currentNum)
                .b("size", pageSize)
                .b(PagePictureInfos.class)
                .a(f_2.a(fragment))
                .a(infos -> { callback.onComplete(); callback.onSuccess(infos); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public Disposable unbindTerminal(Fragment fragment, String sn, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/unBind/" + sn;
        return v.b(url)
                .a("Authorization", getToken())
                .b()
                .a(ret -> { callback.onComplete(); callback.onSuccess(ret); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void listUpgradeFrames(Fragment fragment, ResultCallback<List<UpgradeFrameBean>> callback) {

        String url = "/dp/api/terminal/upgradeList";
        v .b(url)
                .a("Authorization", getToken())
                .c(UpgradeFrameBean.class)
                .a(f_2.a(fragment))
                .a(listBeans -> { callback.onComplete(); callback.onSuccess(listBeans); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    /**
     * Every caller shares this one instance, which keeps no per-call state; the token is read from
     * storage on each request.
     */
    public static PhotoFrameApi getInstance() {
        return PhotoFrameApi.SingletonHolder.instance;
    }

    public Disposable getFileByMd5(String fileName, String md5, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/file/getFileByMd5";
        return v.d(url)
                .a("Authorization", getToken())
                .b("fileName", fileName)
                .b("md5", md5)
                .b(PictureInfo.class)
                .a(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public void getDiscoverIndex(ResultCallback<List<SpecifiedTypePicInfo>> callback) {
        String url = "/dp/api/discover/index";
        v.d(url)
                .a("Authorization", getToken())
                .c(SpecifiedTypePicInfo.class)
                .a(b.b())
                .a(bean -> {
                    callback.onComplete();
                    callback.onSuccess(bean);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public void checkAppUpgrade(FragmentActivity activity, ResultCallback<UpgradeInfo> callback) {

        String url = "/dp/api/auth/upgradeApp";
        v.b(url)
                .a("Authorization", getToken())
                .b(UpgradeInfo.class)
                .a(f_2.a(activity))
                .a(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public Disposable addTerminal(OnlineFrameInfo item, ResultCallback<OnlineFrameInfo> callback) {

        String url = "/dp/api/terminal/add";
        return v.d(url)
                .a("Authorization", getToken())
                .b("autoPlay", item.getAutoPlay())
                .b("height", item.getHeight())
                .b("name", item.getName())
                .b("playDuration", item.getPlayDuration())
                .b("runMode", item.getRunMode())
                .b("share", item.getShare())
                .b("showMode", item.getShowMode())
                .b("size", item.getSize())
                .b("sn", item.getSn())
                .b("switchType", item.getSwitchType())
                .b("transition", item.getTransition())
                .b("volumn", item.getVolumn())
                .b("width", item.getWidth())
                .b("wifiName", item.getWifiName())
                .b("wifiPassword", item.getWifiPassword())
                .b("light", item.getLight())
                .b("offTime", item.getOffTime())
                .b("onTime", item.getOnTime())
                .b("period", item.getPeriod())
                .b("timerSwitch", item.getTimerSwitch())
                .b("touping", item.getTouping())
                .b("weather", item.getWeather())
                .b("iconUri", item.getIconUri())
                .b("groupId", item.getGroupId())
                .b(OnlineFrameInfo.class)
                .a(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public Disposable pollDeviceStatus(Fragment fragment, String sn, ResultCallback<PollingDeviceBean> callback) {

        String url = "/dp/api/terminal/status/" + sn;
        return v.b(url)
                .a("Authorization", getToken())
                .b(PollingDeviceBean.class)
                .a(f_2.a(fragment))
                .a(bean -> { callback.onComplete(); callback.onSuccess(bean); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public void saveAppId(String appid) {
        // The app id is written to the "MyID" store, which is opened with an encryption key.
        MMKV.a("MyID", 1, "My-Encrypt-Key").b("appid", appid);
    }


    public String getAppId() {
        // An empty string is returned when no app id has been saved yet. The store is opened with the
        // same key that saveAppId writes it with.
        String appid = MMKV.a("MyID", 1, "My-Encrypt-Key").a("appid", "");
        Logger.d("appid--->" + appid);
        return appid;
    }

    public void clearNetworkConfig(String sn, ResultCallback<Boolean> callback) {
        // An empty serial, or one that does not begin with "gv", returns before any request is
        // made, and the callback is never invoked in either case.
        if (TextUtils.isEmpty(sn)) return;
        if (!sn.startsWith("gv")) return;
        // the server expects the serial without its first three characters
        String url = "/dp/api/terminal/clearConfigNetWorkStatus/" + sn.substring(3);

        v.b(url)
                .a("Authorization", getToken())
                .b(Boolean.class)
                .a(ret -> {
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * Owned and shared terminals are sent as separate id and serial lists, and each list must
     * match its counterpart.
     */
    public void batchDeleteTerminals(FragmentActivity activity, List<Long> idList, List<Long> sharedIdList, List<String> snList, List<String> sharedSnList, ResultCallback<String> callback) {

        String url = "/dp/api/terminal/batchDel";
        v.d(url)
                .a("Authorization", getToken())
                .b("shareTerminalIds", sharedIdList)
                .b("terminalIds", idList)
                .b("terminalSns", snList)
                .b("sharedSns", sharedSnList)
                .b()
                .a(f_2.a(activity))
                .a(ret -> {
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public void getPlaylistCount(Context context, List<Long> terminalIds, ResultCallback<ProgramCountBean> callback) {
        String url = "/dp/api/terminal/getPlaylistCont";
        v.e(url)
                .a("Authorization", getToken())
                .a(terminalIds)
                .b(ProgramCountBean.class)
                .a(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );

    }

    public void listSharedUsers(Fragment fragment, String sn, ResultCallback<List<SharedUserInfo>> callback) {

        String url = "/dp/api/share/list/" + sn;

        v.d(url)
                .a("Authorization", getToken())
                .c(SharedUserInfo.class)
                .a(f_2.a(fragment))
                .a(info -> { callback.onComplete(); callback.onSuccess(info); }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void deleteSharedUser(Fragment fragment, String sn, long id, ResultCallback<String> callback) {
        String url = "/dp/api/share/del/" + sn + "/" + id;

        v.d(url)
                .a("Authorization", getToken())
                .b()
                .a(f_2.a(fragment))
                .a(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * The id and sn are always sent. Type then decides which single group of fields goes with
     * them. Only type 1 uses updateValue; every other type reads its values from currentFrameInfo,
     * so that object must already hold the new setting.
     */
    public Disposable updateTerminalSetting(OnlineFrameInfo currentFrameInfo, int updateValue, int type, ResultCallback<String> callback) {
        String url = "/dp/api/terminal/updateSetting";
        z request = (z)v.d(url)
                .a("Authorization", getToken())
                .b("id", currentFrameInfo.getId())
                .b("sn", currentFrameInfo.getSn());

        // type selects which settings are sent along with id and sn
        switch (type) {
            // A type outside 0 to 14 falls through the switch and sends only id and sn.
            case 0:
                request.b("name", currentFrameInfo.getName());
                break;
            case 1:
                request.b("turnOnOff", updateValue);
                break;
            case 2:
                request.b("wifiName", currentFrameInfo.getWifiName());
                request.b("wifiPassword", currentFrameInfo.getWifiPassword());
                break;
            case 3:
                request.b("showMode", currentFrameInfo.getShowMode());
                break;
            // Types 4 and 5 both send the switch type together with the play duration, so the two
            // always travel as a pair.
            case 4:
            case 5:
                request.b("switchType", currentFrameInfo.getSwitchType());
                request.b("playDuration", currentFrameInfo.getPlayDuration());
                break;
            case 6:
                request.b("volumn", currentFrameInfo.getVolumn());
                break;
            case 7:
                request.b("light", currentFrameInfo.getLight());
                break;
            case 8:
                request.b("autoPlay", currentFrameInfo.getAutoPlay());
                break;
            case 9:
                request.b("weather", currentFrameInfo.getWeather());
                break;
            case 10:
                request.b("touping", currentFrameInfo.getTouping());
                break;
            // Types 11, 12 and 13 all send the full timer set: off time, on time, period and
            // switch. Changing one timer field therefore resends the other three from
            // currentFrameInfo.
            case 11:
            case 12:
            case 13:
                request.b("offTime", currentFrameInfo.getOffTime());
                request.b("onTime", currentFrameInfo.getOnTime());
                request.b("period", currentFrameInfo.getPeriod());
                request.b("timerSwitch", currentFrameInfo.getTimerSwitch());
                break;
            // The cache clear is sent as the fixed value 1, and updateValue is ignored for this
            // type.
            case 14:
                request.b("clearCache", 1);
                break;
        }

        return request.b()
                .a(b.b())
                .a(s -> { callback.onComplete(); callback.onSuccess(s); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));

    }

    public Disposable publishProgram(ReleaseProgramInfo info, ResultCallback<String> callback) {
        String url;
        // Type 2 publishes to the discover endpoint. Every other type publishes to the terminal
        // endpoint.
        url = (info.getType() == 2) ? "/dp/api/discover/publish" : "/dp/api/terminal/publish";
        z request = (z) v.d(url)
                .a("Authorization", getToken())
                .b("resourceInfo", info.getResourceInfo())
                .b("runMode", info.getRunMode())
                .b("sns", info.getSnList())
                .b("terminalIds", info.getTerminalIds());

        // The group id is added only when the run mode is "G" and every target shares one group.
        // runMode must be non-null here, because equals is called on it.
        if (info.getRunMode().equals("G") && info.isSameGroupId())
            request.b("groupId", info.getCommonGroupId());

        return request.b()
                .a(ret -> {
                    Logger.d("------showCenterSuccessToast");
                    callback.onComplete();
                    callback.onSuccess(ret);
                }, throwable -> {
                    // The error toast is shown before the error is handed to the session manager,
                    // so the user sees it even if the callback reacts first.
                    ToastUtils2.showErrorToast(w.a(), com.blankj.utilcode.util.v.a(R.string.local_file_tip4));
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }


    public void listPrograms(Fragment fragment, long terminalId, String onlineSn, ResultCallback<List<ProgramInfo>> callback) {
        String url = "/dp/api/playList/list/" + terminalId;
        v.b(url)
                .a("Authorization", getToken())
                .c(ProgramInfo.class)
                .a(f_2.a(fragment))
                .a(listBeans -> {
                            callback.onComplete();
                            callback.onSuccess(listBeans);

                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    public void deleteProgram(Fragment fragment, ProgramInfo info, String sn, String onlineSn, ResultCallback<String> callback) {
        // The path is terminal id, program id, then online serial. For example, terminal 5,
        // program 9 and serial "s1" give ".../del/5/9/s1". The sn argument is sent separately as
        // nextId.
        String url = "/dp/api/playList/del/" + info.getTerminalId() + "/" + info.getId() + "/" + onlineSn;
        v.c(url)
                .a("Authorization", getToken())
                .b("nextId", sn)
                .b()
                .a(f_2.a(fragment))
                .a(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }


    public void listAppPrograms(Fragment fragment, String goodIds, String appName, String second, ResultCallback<String> callback) {
        // The three values are placed into the path unencoded, so they must not contain '/'.
        String url = "/dp/api/playList/listApp/" + goodIds + "/" + appName + "/" + second;
        v.b(url)
                .a("Authorization", getToken())
                .b()
                .a(f_2.a(fragment))
                .a(listBeans -> {
                            callback.onComplete();
                            callback.onSuccess(listBeans);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public void listAlbumPage(Fragment fragment, int currentNum, int pageSize, ResultCallback<PagePictureInfos> callback) {
        String url = "/dp/api/userAlbum/page";
        Logger.d("token---->" + (getToken() != null));
        v.d(url)
                .a("Authorization", getToken())
                .b("current", currentNum)
                .b("size", pageSize)
                .b(PagePictureInfos.class)
                .a(f_2.a(fragment))
                .a(infos -> { callback.onComplete(); callback.onSuccess(infos); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );


    }

    public void batchDeleteAlbum(Fragment fragment, List<Long> idList, ResultCallback<String> callback) {
        String url = "/dp/api/userAlbum/batchDel";

        // idList must be non-null, because its size is logged before the request.
        Logger.d("ids---->" + idList.size());

        v.e(url)
                .a("Authorization", getToken())
                .a(idList)
                .b()
                .a(f_2.a(fragment))
                .a(result -> { callback.onComplete(); callback.onSuccess(result); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void clearAlbum(Fragment fragment, ResultCallback<String> callback) {
        String url = "/dp/api/userAlbum/clear";
        v.b(url)
                .a("Authorization", getToken())
                .b()
                .a(f_2.a(fragment))
                .a(s -> {
                            callback.onComplete();
                            callback.onSuccess(s);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public void getAlbumDetail(FragmentActivity activity, String id, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/userAlbum/detail/" + id;
        v.b(url)
                .a("Authorization", getToken())
                .b(PictureInfo.class)
                .a(f_2.a(activity))
                .a(info -> {
                            callback.onComplete();
                            callback.onSuccess(info);
                        }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * chunkIndex and chunks are sent as strings. chunks must equal the total later passed to
     * mergeChunks for the same file md5.
     */
    public Disposable uploadChunk(int chunkIndex, int chunks, String md5Chunk, AddResInfo info, byte[] bytes, ResultCallback<ChunkResultInfo> callback, UploadProgressListener listener) {

        String currentType = FileHelper.getMimeType(info.getFile().getPath());

        // An empty MIME type for the file path is reported as error code 1.
        if (TextUtils.isEmpty(currentType)) {
            callback.onComplete();
            callback.onError(1);
            return null;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse(currentType), bytes);
        String url = "/dp/api/file/uploadChunkFile";

        x requestBuilder = (x) v.c(url)
                .a("Authorization", getToken())
                .b("chunkIndex", String.valueOf(chunkIndex))
                .b("chunks", String.valueOf(chunks))
                .b("fileName", info.getName())
                .b("md5", info.getMd5())
                .b("md5Chunk", md5Chunk)
                .a("data", info.getName(), requestBody);

        // upload progress is delivered on the main thread
        requestBuilder.a(b.b(), new e.a.a.c.c<g.e.d.f_2>() {
            @Override
            public void accept(g.e.d.f_2 progress) {
                // The listener is optional, so progress is dropped when it is null.
                if (null != listener) listener.onProgress(progress);
            }
        });

        return requestBuilder.b(ChunkResultInfo.class)
                .a(chunkResultInfo -> {
                    callback.onComplete();
                    callback.onSuccess(chunkResultInfo);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    /**
     * The server joins the chunks identified by fileMd5. chunks must match the number uploaded
     * through uploadChunk.
     */
    public Disposable mergeChunks(int chunks, String fileName, String fileMd5, ResultCallback<PictureInfo> callback) {
        String url = "/dp/api/file/mergeChunkFileApp";
        return v.c(url)
                .a("Authorization", getToken())
                .b("chunks", String.valueOf(chunks))
                .b("fileName", fileName)
                .b("md5", fileMd5)
                .b(PictureInfo.class)
                .a(info -> {
                    callback.onComplete();
                    callback.onSuccess(info);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    /**
     * The page size is fixed at 12 here, unlike the album pages, which take it from the caller.
     */
    public void listDiscoverPage(Fragment fragment, String id, int currentNum, ResultCallback<SpecifiedTypePageInfo> callback) {
        String url = "/dp/api/discover/page/" + id;
        v.d(url)
                .a("Authorization", getToken())
                .b("current", currentNum)
                .b("size", 12)
                .b(SpecifiedTypePageInfo.class)
                .a(f_2.a(fragment))
                .a(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }


    public void likeDiscover(View fragment, SpecifiedTypePicInfo info, ResultCallback<String> callback) {
        String url = "/dp/api/discover/likes/" + info.getId();
        v.d(url)
                .a("Authorization", getToken())
                .b()
                .a(f_2.a(fragment))
                .a(info1 -> { callback.onComplete(); callback.onSuccess(info1); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    public void getDiscoverDetail(Fragment fragment, long id, ResultCallback<SpecifiedTypePicInfo> callback) {
        String url = "/dp/api/discover/detail/" + id;
        v.c(url)
                .a("Authorization", getToken())
                .b(SpecifiedTypePicInfo.class)
                .a(f_2.a(fragment))
                .a(info -> { callback.onComplete(); callback.onSuccess(info); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void downloadApk(Context context, String url, String name, ResultCallback<String> callback) {
        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, context.getString(R.string.default_channel_name), context.getString(R.string.default_channel_desc), R.drawable.ic_app);
        // The APK is always written to the same file name under a "photoframe" folder, so each new
        // download replaces the previous one.
        String saveFileName = l.a() + File.separator + "photoframe" + File.separator + "PhotoFrame.apk";
        v
                .b(url)
                .a(saveFileName, b.b(), progress -> {
                    int currentProgress = progress.b();
                    long progressSize = progress.a();
                    long totalSize = progress.c();
                    Logger.d("currentProgress-------->" + currentProgress);
                    // The progress bar is fixed at a maximum of 100, so the reported progress is
                    // treated as a percentage.
                    builder.setProgress(100, currentProgress, false);
                    Notification notification = builder.build();
                    // Notification id 7 is shared by progress updates, success cancellation and
                    // the failure notice. Each one replaces the previous notification in place.
                    NotificationManagerHelper.getInstance().notify(context, 7, notification);
                }).a(5L, new e_2<Throwable>() {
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
                .a(f -> {
                    callback.onComplete();
                    callback.onSuccess(f);
                    // The progress notification is removed only after the callback has received
                    // the file path.
                    NotificationManagerHelper.getInstance().cancel(context, 7);
                }, throwable -> {
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                    // On failure the same notification turns into a dismissible "download failed"
                    // notice instead of being cancelled.
                    builder.setContentTitle(context.getString(R.string.download_fail));
                    builder.setAutoCancel(true);
                    Notification notification = builder.build();
                    NotificationManagerHelper.getInstance().notify(context, 7, notification);
                });
    }


    public void wxLogin(WxLoginInfo info, String phone, String bizCode, String smsCode, ResultCallback<UserDataBean> callback) {
        String url = "/dp/api/auth/wxLogin";
        v
                .d(url)
                .b("bizCode", bizCode)
                .b("iconUrl", info.getUser().getIconUri())
                .b("phone", phone)
                .b("smsCode", smsCode)
                .b("unionid", info.getUser().getUnionId())
                .b("userName", info.getUser().getWxName())
                .b(UserDataBean.class)
                .a(f -> {
                    // The dialog is dismissed and the token saved before the callback, so the
                    // caller can immediately make authorized requests.
                    DialogUtils.dismissLoadingDialog();
                    saveToken(f.getToken());
                    callback.onComplete();
                    callback.onSuccess(f);
                }, throwable -> {
                    DialogUtils.dismissLoadingDialog();
                    LoginSessionManager.getInstance().handleError(throwable, callback);
                });
    }

    public void bindWx(String unionId, String name, ResultCallback<BindWxResultBean> callback) {
        String url = "/dp/api/auth/wxBind";
        x requestBuilder = (x) v
                .c(url)
                .a("Authorization", getToken())
                .b("unionid", unionId)
                .b("wxName", name);
        requestBuilder.b(BindWxResultBean.class)
                .a(bindWxResultBean -> { callback.onComplete(); callback.onSuccess(bindWxResultBean); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * This returns the request without subscribing, so the caller controls when polling starts and
     * stops.
     */
    public e.a.a.b.f_2 getDeviceStatusRequest(Fragment fragment, String deviceSn) {
        return v.b("/dp/api/terminal/status/" + deviceSn)
                .a("Authorization", getToken())
                .b(PollingDeviceBean.class);

    }

    public void clearPlaylist(long id, ResultCallback<String> callback) {
        v.b("/dp/api/playList/clear/" + id)
                .a("Authorization", getToken())
                .b(String.class)
                .a(result -> {
                    callback.onComplete();
                    callback.onSuccess(result);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void logout(ResultCallback<String> callback) {
        String url = "/dp/api/auth/logout";
        v.b(url)
                .a("Authorization", getToken())
                .b(String.class)
                .a(result -> {
                    callback.onComplete();
                    callback.onSuccess(result);
                }, throwable -> LoginSessionManager.getInstance().handleError(throwable, callback));
    }

    public void getIndexVideo(FragmentActivity activity, ResultCallback<String> callback) {
        String url = "/dp/api/auth/getIndexVideo";
        v.b(url)
                .b(String.class)
                .a(f_2.a(activity))
                .a(s -> { callback.onComplete(); callback.onSuccess(s); },
                        throwable -> LoginSessionManager.getInstance().handleError(throwable, callback)
                );
    }

    /**
     * 获取token
     */
    public String getToken() {

        // A missing token is stored as the sentinel "unknow token", so a fresh install and a
        // cleared login look the same here. Both make this method return null rather than a header
        // value.
        String token = MMKV.a().a("mtoken", "unknow token");

        // Callers pass the result straight into the Authorization header, so they must allow for
        // null when no token has been saved.
        if ("unknow token".equals(token)) return null;

        // The raw token is stored without the scheme, and the scheme is added on every read. For
        // example, a stored "abc123" is sent as "Bearer abc123". Tokens must therefore be saved
        // through saveToken without a "Bearer " prefix, or the header would repeat it.
        return "Bearer " + token;

    }

    /**
     * 保存token
     */
    public void saveToken(String token) {
        // Only whether the token is null is logged, so the token value never reaches the log.
        Logger.d("setTaken----->" + (token != null));
        // This stores the raw token under "mtoken", which is the same key getToken reads.
        MMKV.a().b("mtoken", token);
    }


    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call. The JVM guarantees that initialization is thread-safe.
     */
    public static class SingletonHolder {
        private static PhotoFrameApi instance = new PhotoFrameApi();
    }


}
