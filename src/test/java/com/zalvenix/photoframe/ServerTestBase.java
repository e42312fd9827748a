package com.zalvenix.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvenix.photoframe.beans.AddResInfo;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.ReleaseProgramInfo;
import com.zalvenix.photoframe.network.OkHttpClientFactory;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.math.BigInteger;
import java.net.URI;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PhotoFrameServer;
import rxhttp.wrapper.entity.Progress;

/**
 * Runs the app under Robolectric against a fresh stand-in server on the base URL's port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * Static so the one-second gap in tap also holds across test methods, not just within one.
     */
    private static long lastTap;

    protected PhotoFrameServer server;

    protected final PhotoFrameApi api = PhotoFrameApi.getInstance();

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, on the port of the app's base URL, so the app's requests
        // reach it.
        server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server.
        server.stop();
    }

    /** Signs the user in through the API, as the login screen does; the token is saved. */
    protected void signIn(String phone) {
        // Cleared first so the wait below ends on the token this login saves, not on one left from
        // an earlier sign-in.
        api.saveToken(null);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        String[] bizCode = new String[1];
        api.getAuthCode(phone, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                bizCode[0] = data;
            }
        });
        // The answer is posted to the main looper, which waitFor runs.
        waitFor(() -> bizCode[0] != null);
        // A bare FragmentActivity is enough to satisfy login's activity parameter.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        api.login(activity, true, bizCode[0], server.smsCode(phone), phone, new Callback<>());
        waitFor(() -> api.getToken() != null);
    }

    /** A callback that ignores what it is told. */
    protected static class Callback<T> implements ResultCallback<T> {
        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onComplete() {
        }
    }

    /** What a call reported, in order. */
    public static class Recorded<T> implements ResultCallback<T> {
        /**
         * Thread-safe list and volatile fields, so the polling in waitFor sees writes made on any
         * thread.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();
        public volatile T data;
        public volatile int error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            events.add("success");
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
            events.add("error");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        /**
         * Ends on success or error, not on complete: an upload reports complete before success, so
         * waiting for complete could return before data is set.
         */
        public boolean ended() {
            return events.contains("success") || events.contains("error");
        }
    }

    /** Makes the call and waits for its end. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected <T> Recorded<T> call(Consumer<Recorded> request) {
        Recorded<T> recorded = new Recorded<>();
        request.accept(recorded);
        waitFor(recorded::ended);
        return recorded;
    }

    protected static String md5(byte[] data) throws Exception {
        // The signum of 1 keeps the digest positive, and %032x restores leading zeros, so the
        // result is always 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    protected static OnlineFrameInfo frame(String sn, String name) {
        OnlineFrameInfo frame = new OnlineFrameInfo();
        frame.setSn(sn);
        frame.setName(name);
        frame.setWifiName("home");
        return frame;
    }

    /** Adds the frame to the signed-in user's account, as setting it up does. */
    protected OnlineFrameInfo addFrame(OnlineFrameInfo frame) {
        return this.<OnlineFrameInfo>call(r -> api.addTerminal(frame, r)).data;
    }

    /** Uploads the file in chunks of 100 KB, as the app does, and merges them into an album picture. */
    protected PictureInfo upload(File file, List<Progress> progress) throws Exception {
        byte[] content = Files.readAllBytes(file.toPath());
        AddResInfo info = new AddResInfo(file, file.getName(), md5(content));
        // Ceiling division into 102400-byte chunks, e.g. 250000 bytes gives (250000 + 102399) /
        // 102400 = 3 chunks. An empty file gives 0 chunks and goes straight to the merge.
        int chunks = (content.length + 102399) / 102400;
        for (int i = 0; i < chunks; i++) {
            // Only the last chunk is short: for 250000 bytes the third covers 204800 to 250000,
            // which is 45200 bytes.
            byte[] chunk = Arrays.copyOfRange(content, i * 102400, Math.min(content.length, (i + 1) * 102400));
            // A copy, because the loop variable is not effectively final and cannot be captured.
            int index = i;
            String chunkMd5 = md5(chunk);
            // Each chunk must report complete and then success, in that order.
            assertEquals(List.of("complete", "success"), call(r -> api.uploadChunk(index, chunks, chunkMd5, info, chunk,
                    r, progress::add)).events);
        }
        return this.<PictureInfo>call(r -> api.mergeChunks(chunks, file.getName(), info.getMd5(), r)).data;
    }

    /** Publishes the pictures to the frame, as releasing from the album does. */
    protected void publish(OnlineFrameInfo frame, List<PictureInfo> pictures) {
        ReleaseProgramInfo info = new ReleaseProgramInfo();
        List<ReleaseProgramInfo.ResourceInfoBean> resources = new ArrayList<>();
        for (PictureInfo picture : pictures) {
            ReleaseProgramInfo.ResourceInfoBean resource = new ReleaseProgramInfo.ResourceInfoBean();
            resource.setStoreId(picture.getId());
            resources.add(resource);
        }
        info.setResourceInfo(resources);
        info.setTerminals(new ArrayList<>(Arrays.asList(frame)));
        info.setRunMode("S");
        info.setType(1);
        call(r -> api.publishProgram(info, r));
    }

    /** A file on the device, of a fixed pattern. */
    protected static File localFile(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++) {
            // Bytes depend on the name's hash, so same-size files differ whenever their hash codes
            // differ in the low 8 bits.
            content[i] = (byte) (i * 7 + name.hashCode());
        }
        Files.write(file.toPath(), content);
        return file;
    }

    /** Lets the main thread run what the server's answers posted to it, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds with a 20 ms sleep, so about 10 s plus idle time before failing.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks already posted before checking, so a condition met by them passes at
            // once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main thread's tasks one at a time until the condition holds, checking it after each. */
    protected static void stepUntil(BooleanSupplier condition) {
        // Unlike waitFor, it checks after every single task, so a state that a later task would
        // overwrite can still be seen. When the looper is idle it sleeps 5 ms so background
        // threads can post.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The text shown by the view with this id. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Plays WeChat's part: its answer to the app's auth request, handed to WXEntryActivity as WeChat does. */
    protected static WXEntryActivity answerFromWeChat(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The send starts an activity; Robolectric records the intent instead of launching it, and
        // that intent is handed to WXEntryActivity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    /** Lays the view out on a phone-sized screen. */
    protected static <V extends View> V layOut(V view) {
        // Exact 1080x1920 specs make RecyclerViews bind their holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A user's tap, a second after the last one, in this test or an earlier (the screens drop double taps). */
    protected static void tap(View view) {
        // Moves the clock forward only as far as needed, never back. E.g. last tap at 5000 and now
        // 5300 advances by 700.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastTap + 1000 - SystemClock.uptimeMillis())));
        lastTap = SystemClock.uptimeMillis();
        view.performClick();
        // Runs what the click posted before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
