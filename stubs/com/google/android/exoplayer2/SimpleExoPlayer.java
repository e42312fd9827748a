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

public class SimpleExoPlayer implements Player {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());

    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private final Runnable end = this::onPlayedToEnd;

    private MediaSource source;

    private int state = STATE_IDLE;

    private boolean playWhenReady;

    private long durationMs;

    private int preparation;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        source = mediaSource;
    }

    public void setPlayWhenReady(boolean play) {
        boolean wasPlaying = isPlaying();
        playWhenReady = play;
        main.removeCallbacks(end);
        if (isPlaying()) {
            main.postDelayed(end, durationMs);
        }
        if (wasPlaying != isPlaying()) {
            boolean playing = isPlaying();
            listeners.forEach(listener -> listener.onIsPlayingChanged(playing));
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    /** Fetches the media, then is ready. */
    public void prepare() {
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
                    listeners.forEach(listener -> listener.onPlayerError(new ExoPlaybackException(new java.io.IOException(url))));
                } else {
                    // Duration here is bytes / 64 ms (512 kbit/s), at least 500, so a
                    // 1,280,000-byte file lasts 20,000 ms. ExoPlayer takes it from the decoded
                    // media.
                    durationMs = Math.max(500, fetched / 64);
                    setState(STATE_READY);
                    setPlayWhenReady(playWhenReady);
                }
            });
        }, "exoplayer-source").start();
    }

    /**
     * reset is ignored here; ExoPlayer's stop(true) also clears the media.
     */
    public void stop(boolean reset) {
        preparation++;
        pause();
        setState(STATE_IDLE);
    }

    public void release() {
        stop(true);
        listeners.clear();
    }

    private void onPlayedToEnd() {
        if (source.looping()) {
            main.postDelayed(end, durationMs);
        } else {
            setState(STATE_ENDED);
            listeners.forEach(listener -> listener.onIsPlayingChanged(false));
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            listeners.forEach(listener -> listener.onPlaybackStateChanged(newState));
        }
    }
}
