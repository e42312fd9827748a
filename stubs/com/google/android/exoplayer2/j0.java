// Stand-in for ExoPlayer's SimpleExoPlayer, a player that decodes nothing: preparing it fetches the media file over
// HTTP (buffering), then it is ready, and while it plays it takes as long as the file would at 512 kbit/s before it
// ends (or starts again, for a looping source). The listeners hear each state and each change of isPlaying on the
// main thread; a media file that cannot be fetched is a playback error.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class j0 implements Player {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());

    private final List<Player.a> listeners = new CopyOnWriteArrayList<>();

    private final Runnable end = this::onPlayedToEnd;

    private MediaSource source;

    private int state = STATE_IDLE;

    private boolean playWhenReady;

    private long durationMs;

    private int preparation;

    public void a(Player.a listener) {
        listeners.add(listener);
    }

    public void a(MediaSource mediaSource) {
        source = mediaSource;
    }

    /** setPlayWhenReady */
    public void c(boolean play) {
        boolean wasPlaying = s();
        playWhenReady = play;
        main.removeCallbacks(end);
        if (s()) {
            main.postDelayed(end, durationMs);
        }
        if (wasPlaying != s()) {
            boolean playing = s();
            listeners.forEach(listener -> listener.d(playing));
        }
    }

    /** play */
    public void c() {
        c(true);
    }

    /** pause */
    public void a() {
        c(false);
    }

    /** isPlaying */
    public boolean s() {
        return state == STATE_READY && playWhenReady;
    }

    /** prepare: fetches the media, then is ready */
    public void b() {
        int attempt = ++preparation;
        setState(STATE_BUFFERING);
        String url = source.uri().toString();
        new Thread(() -> {
            long length = -1;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    length = response.body().bytes().length;
                }
            } catch (Exception e) {
                length = -1;
            }
            long fetched = length;
            main.post(() -> {
                if (attempt != preparation) {
                    return;
                }
                if (fetched < 0) {
                    setState(STATE_IDLE);
                    listeners.forEach(listener -> listener.a(new ExoPlaybackException(new java.io.IOException(url))));
                } else {
                    durationMs = Math.max(500, fetched / 64);
                    setState(STATE_READY);
                    c(playWhenReady);
                }
            });
        }, "exoplayer-source").start();
    }

    /** stop */
    public void b(boolean reset) {
        preparation++;
        a();
        setState(STATE_IDLE);
    }

    public void release() {
        b(true);
        listeners.clear();
    }

    private void onPlayedToEnd() {
        if (source.looping()) {
            main.postDelayed(end, durationMs);
        } else {
            setState(STATE_ENDED);
            listeners.forEach(listener -> listener.d(false));
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            listeners.forEach(listener -> listener.e(newState));
        }
    }
}
