/*
 * Drives the app's network API against a local PhotoFrameServer and checks both what each call
 * hands its callback and what the server holds afterwards. Before each test a user is signed in
 * and a Fragment is attached to a bare FragmentActivity, because many API methods take a fragment,
 * its context or its activity. Most calls go through call(...), which returns a Recorded with the
 * data, the error code and the order of callback events. The download test steps the main looper
 * itself instead, so it can watch notification 7 while the transfer runs. Tests also read and
 * replace the saved token through api.saveToken and api.getToken.
 */
package com.zalvenix.photoframe.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.beans.AddResInfo;
import com.zalvenix.photoframe.beans.ChunkResultInfo;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.ProgramCountBean;
import com.zalvenix.photoframe.beans.ReleaseProgramInfo;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.beans.UpgradeInfo;
import com.zalvenix.photoframe.beans.UserInfos;
import com.zalvenix.photoframe.beans.WxLoginInfo;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.net.URI;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import standin.PhotoFrameServer;
import rxhttp.wrapper.entity.Progress;

public class PhotoFrameApiTest extends ServerTestBase {

    /**
     * Host for API calls that need a fragment, its context or its activity; a new one is created
     * before each test.
     */
    private Fragment fragment;

    @Before
    public void signInWithAScreen() {
        // The user-info check in the first test expects this same phone number back from the
        // server.
        signIn("13800000010");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so getContext() and requireActivity()
        // already return the activity when a test body runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
    }

    /**
     * Builds a frame named "Kitchen" in the given group (null for none) and hands it to the base
     * class's addFrame, returning what that gives back.
     */
    private OnlineFrameInfo addFrame(String sn, String groupId) {
        OnlineFrameInfo frame = frame(sn, "Kitchen");
        frame.setGroupId(groupId);
        return addFrame(frame);
    }

    @Test
    public void getAndJsonBodyCallsListWhatWasAdded() {
        OnlineFrameInfo added = addFrame("SN-1", null);

        // The explicit type argument on call is needed because the lambda alone does not fix
        // call's result type.
        List<OnlineFrameInfo> frames = this.<List<OnlineFrameInfo>>call(r -> api.listTerminals(fragment, r)).data;
        assertEquals(1, frames.size());
        assertEquals(added.getId(), frames.get(0).getId());
        assertEquals("Kitchen", frames.get(0).getName());
        assertEquals("0", frames.get(0).getShare());
        assertEquals("13800000010", this.<UserInfos>call(r -> api.getUserInfo(api.getToken(), r)).data.getPhone());

        // Callbacks fire complete before success, and an unbound frame's owner is stored as JSON
        // null on the server.
        assertEquals(List.of("complete", "success"), call(r -> api.unbindTerminal(fragment, "SN-1", r)).events);
        assertTrue(server.frame("SN-1").get("owner").isJsonNull());
    }

    @Test
    public void jsonArrayBodiesCarryTheIds() throws Exception {
        OnlineFrameInfo frame = addFrame("SN-1", null);
        // The request body is a JSON array of terminal ids; here it holds the single frame's id,
        // so the first count entry belongs to SN-1.
        ProgramCountBean counts = this.<ProgramCountBean>call(r -> api.getPlaylistCount(fragment.getContext(),
                Collections.singletonList(frame.getId()), r)).data;
        assertEquals(30, counts.getMaxNum());
        assertEquals("SN-1", counts.getData().get(0).getSn());

        // The two local files have different lengths, so their contents differ.
        PictureInfo kept = upload(localFile("kept.jpg", 1000), new ArrayList<>());
        PictureInfo gone = upload(localFile("gone.jpg", 2000), new ArrayList<>());
        // PictureInfo ids are strings while batchDeleteAlbum takes Long ids, so a non-numeric id
        // would throw NumberFormatException here.
        call(r -> api.batchDeleteAlbum(fragment, Collections.singletonList(Long.valueOf(gone.getId())), r));
        // Reads page 1 with 24 records per page; only the kept picture should remain.
        List<PictureInfo> album = this.<com.zalvenix.photoframe.beans.PagePictureInfos>call(
                r -> api.listAlbumPage(fragment, 1, 24, r)).data.getRecords();
        assertEquals(1, album.size());
        assertEquals(kept.getId(), album.get(0).getId());
    }

    @Test
    public void formBodiesReachTheServer() {
        // bindWx sends a form body; the name is read back through getUserInfo to prove the server
        // stored it.
        call(r -> api.bindWx("union-7", "Ann", r));
        assertEquals("Ann", this.<UserInfos>call(r -> api.getUserInfo(api.getToken(), r)).data.getWxName());

        // getDiscoverIndex takes only the callback, so a method reference fits call directly.
        SpecifiedTypePicInfo cover = this.<List<SpecifiedTypePicInfo>>call(api::getDiscoverIndex).data.get(0);
        SpecifiedTypePicInfo detail = this.<SpecifiedTypePicInfo>call(r -> api.getDiscoverDetail(fragment, cover.getId(), r)).data;
        assertEquals(cover.getName(), detail.getName());
    }

    @Test
    public void aFileUploadedInChunksBecomesAnAlbumPictureFoundByItsMd5() throws Exception {
        File file = localFile("holiday.jpg", 250_000);
        // Collects every Progress the upload reports; only the last one is checked, and it must
        // reach 100.
        List<Progress> progress = new ArrayList<>();

        PictureInfo picture = upload(file, progress);

        // The server's md5 must match the local bytes' md5, so the chunks were joined in order and
        // none was lost.
        assertEquals(md5(Files.readAllBytes(file.toPath())), picture.getMd5());
        assertEquals(100, progress.get(progress.size() - 1).getProgress());
        assertEquals(picture.getId(),
                this.<PictureInfo>call(r -> api.getFileByMd5("holiday.jpg", picture.getMd5(), r)).data.getId());

        File unknown = localFile("notes", 10);
        Recorded<ChunkResultInfo> refused = new Recorded<>();
        // Sends chunk 0 of 1 with md5 "x" for a file the server does not know; the call must end
        // with complete then error, with code 1.
        api.uploadChunk(0, 1, "x", new AddResInfo(unknown, "notes", "x"), new byte[1], refused, null);
        assertEquals(List.of("complete", "error"), refused.events);
        assertEquals(1, refused.error);
    }

    /** Runs the main thread's tasks one by one until the call ends, noting whether notification 7 showed. */
    private static boolean showsNotification7Until(Recorded<String> download) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        boolean[] shown = {false};
        stepUntil(() -> {
            shown[0] |= shadowOf(manager).getNotification(7) != null;
            return download.ended();
        });
        return shown[0];
    }

    @Test
    public void downloadApkSavesTheFileWithProgressInNotification7() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The upgrade info supplies the APK's URL, name and md5, which the download is checked
        // against.
        UpgradeInfo upgrade = this.<UpgradeInfo>call(r -> api.checkAppUpgrade(fragment.requireActivity(), r)).data;
        Recorded<String> download = new Recorded<>();
        api.downloadApk(app, upgrade.getApk_url(), upgrade.getName(), download);

        assertTrue(showsNotification7Until(download));
        // The file is expected at photoframe/PhotoFrame.apk under the app's external files path.
        File apk = new File(PathUtils.getExternalAppFilesPath() + "/photoframe/PhotoFrame.apk");
        assertEquals(apk.getPath(), download.data);
        assertEquals(upgrade.getMd5(), md5(Files.readAllBytes(apk.toPath())));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After a successful download, notification 7 is gone.
        assertNull(shadowOf(manager).getNotification(7));

        Recorded<String> failed = new Recorded<>();
        // The ".missing" suffix makes the server answer 404; the error code is passed on as-is and
        // notification 7 stays, titled "Download failed".
        api.downloadApk(app, upgrade.getApk_url() + ".missing", upgrade.getName(), failed);
        // The result is ignored here; the call only runs the main looper until the failed download
        // ends.
        showsNotification7Until(failed);
        assertEquals(404, failed.error);
        Notification notice = shadowOf(manager).getNotification(7);
        assertEquals("Download failed", shadowOf(notice).getContentTitle());
    }

    @Test
    public void registerSavesTheTokenAndCheckWxLoginOnlyACompletedOne() {
        // Clearing the token makes the auth-code request and the registration run signed out.
        api.saveToken(null);
        assertNull(api.getToken());
        String[] bizCode = new String[1];
        // A raw Callback is used because only onSuccess matters; the array lets the anonymous
        // class store the code, and waitFor polls until it is set.
        api.getAuthCode("13800000011", new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                bizCode[0] = data;
            }
        });
        waitFor(() -> bizCode[0] != null);
        // server.smsCode gives the code the server generated for this number.
        call(r -> api.register(fragment.requireActivity(), bizCode[0], "13800000011", server.smsCode("13800000011"), r));
        assertTrue(api.getToken().startsWith("Bearer "));
        // Binding union-11 to the new account lets the later WeChat login with that union id
        // resolve to it.
        call(r -> api.bindWx("union-11", "Bo", r));

        api.saveToken(null);
        // Before the server confirms uuid-1, the check reports false and saves no token.
        assertFalse(this.<WxLoginInfo>call(r -> api.checkWxLogin("uuid-1", "13800000011", r)).data.isResult());
        assertNull(api.getToken());
        server.confirmWxLogin("uuid-1", "union-11", "Bo");
        assertTrue(this.<WxLoginInfo>call(r -> api.checkWxLogin("uuid-1", "13800000011", r)).data.isResult());
        assertTrue(api.getToken().startsWith("Bearer "));

        // The "Bearer " prefix is added by the API, so a bare token string comes back prefixed.
        api.saveToken("abc");
        assertEquals("Bearer abc", api.getToken());
    }

    @Test
    public void updateTerminalSettingSendsTheFieldsOfItsType() {
        OnlineFrameInfo frame = addFrame("SN-1", null);
        frame.setName("Hall");
        // Type 0 sends the name.
        call(r -> api.updateTerminalSetting(frame, 0, 0, r));
        // Renamed after the type-0 call; the later types do not send the name, so the server keeps
        // "Hall".
        frame.setName("Not sent");
        frame.setShowMode("H");
        // Type 3 sends the show mode.
        call(r -> api.updateTerminalSetting(frame, 0, 3, r));
        call(r -> api.updateTerminalSetting(frame, 0, 1, r));
        frame.setSwitchType("fade");
        frame.setPlayDuration(9);
        // Type 5 sends the switch effect and play duration together.
        call(r -> api.updateTerminalSetting(frame, 0, 5, r));
        frame.setOnTime("08:00");
        frame.setOffTime("22:00");
        frame.setPeriod("1,3,5");
        frame.setTimerSwitch(1);
        // Type 12 sends the timer fields: on time, off time, period and switch.
        call(r -> api.updateTerminalSetting(frame, 0, 12, r));
        call(r -> api.updateTerminalSetting(frame, 0, 14, r));

        JsonObject stored = server.frame("SN-1");
        assertEquals("Hall", stored.get("name").getAsString());
        assertEquals("H", stored.get("showMode").getAsString());
        assertEquals(2, stored.get("status").getAsInt());
        assertEquals("fade", stored.get("switchType").getAsString());
        assertEquals(9, stored.get("playDuration").getAsInt());
        assertEquals("08:00", stored.get("onTime").getAsString());
        assertEquals("22:00", stored.get("offTime").getAsString());
        assertEquals("1,3,5", stored.get("period").getAsString());
        assertEquals(1, stored.get("timerSwitch").getAsInt());
        assertEquals(1, stored.get("clearCache").getAsInt());
    }

    /**
     * Builds a release with one resource pointing at storeId; the terminals go into a mutable
     * ArrayList.
     */
    private ReleaseProgramInfo release(int type, String runMode, String storeId, OnlineFrameInfo... frames) {
        ReleaseProgramInfo.ResourceInfoBean resource = new ReleaseProgramInfo.ResourceInfoBean();
        resource.setStoreId(storeId);
        ReleaseProgramInfo info = new ReleaseProgramInfo();
        info.setType(type);
        info.setRunMode(runMode);
        info.setResourceInfo(Collections.singletonList(resource));
        info.setTerminals(new ArrayList<>(Arrays.asList(frames)));
        return info;
    }

    @Test
    public void publishProgramPicksTheEndpointByTypeAndSendsTheCommonGroupOnlyForRunModeG() throws Exception {
        OnlineFrameInfo first = addFrame("SN-1", "group-1");
        OnlineFrameInfo second = addFrame("SN-2", "group-1");
        PictureInfo picture = upload(localFile("cat.jpg", 500), new ArrayList<>());
        SpecifiedTypePicInfo item = this.<List<SpecifiedTypePicInfo>>call(api::getDiscoverIndex).data.get(0);

        // Type 1 publishes an album picture by id and type 2 a discover item; run mode "S" stores
        // no group id.
        call(r -> api.publishProgram(release(1, "S", picture.getId(), first), r));
        call(r -> api.publishProgram(release(2, "G", String.valueOf(item.getId()), first, second), r));
        // Moving the second frame to group-2 means the frames no longer share a group, so the
        // third release stores a null group id even though its run mode is "G".
        second.setGroupId("group-2");
        call(r -> api.publishProgram(release(1, "G", picture.getId(), first, second), r));

        // SN-1's playlist holds the three releases in publish order, while SN-2 received only the
        // type-2 item.
        JsonArray playlist = server.playlist("SN-1");
        assertEquals(picture.getUri(), playlist.get(0).getAsJsonObject().get("uri").getAsString());
        assertTrue(playlist.get(0).getAsJsonObject().get("groupId").isJsonNull());
        assertEquals(item.getUri(), playlist.get(1).getAsJsonObject().get("uri").getAsString());
        assertEquals("group-1", playlist.get(1).getAsJsonObject().get("groupId").getAsString());
        assertTrue(playlist.get(2).getAsJsonObject().get("groupId").isJsonNull());
        assertEquals(item.getUri(), server.playlist("SN-2").get(0).getAsJsonObject().get("uri").getAsString());
    }

    @Test
    public void refusedTokenEndsTheSessionAndAnUnreachableServerIsMinusOne() throws Exception {
        // The server refuses the "expired" token with 401.
        api.saveToken("expired");

        Recorded<String> refused = call(api::logout);

        assertEquals(List.of("complete", "error"), refused.events);
        assertEquals(401, refused.error);
        // A 401 clears the saved token and starts LoginChooseActivity.
        assertNull(api.getToken());
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // With the server stopped the connection fails, which is reported as -1; the server is
        // then restarted on BASE_URL's port, where the API's client still sends requests.
        server.stop();
        assertEquals(-1, this.<com.zalvenix.photoframe.beans.WxAppKeys>call(api::getWxInfo).error);
        server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
    }
}
