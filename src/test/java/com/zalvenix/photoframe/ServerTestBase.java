package com.zalvenix.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalvenix.photoframe.network.OkHttpClientFactory;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PhotoFrameServer;

/**
 * Runs the app under Robolectric against a fresh stand-in server on the base URL's port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    private static long lastTap;

    protected PhotoFrameServer server;

    @Before
    public void startServer() throws Exception {
        server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the user in through the API, as the login screen does; the token is saved. */
    protected void signIn(String phone) {
        String[] bizCode = new String[1];
        PhotoFrameApi.getInstance().getAuthCode(phone, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                bizCode[0] = data;
            }
        });
        waitFor(() -> bizCode[0] != null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoFrameApi.getInstance().login(activity, true, bizCode[0], server.smsCode(phone), phone, new Callback<>());
        waitFor(() -> PhotoFrameApi.getInstance().getToken() != null);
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

    /** Lets the main thread run what the server's answers posted to it, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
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

    /** A user's tap, a second after the last one, in this test or an earlier (the screens drop double taps). */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastTap + 1000 - SystemClock.uptimeMillis())));
        lastTap = SystemClock.uptimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
