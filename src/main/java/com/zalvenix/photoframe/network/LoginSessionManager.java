package com.zalvenix.photoframe.network;

import android.content.Context;
import android.content.Intent;

import com.zalvenix.photoframe.modules.login.LoginChooseActivity;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * Turns failed server calls into error codes, and ends the session when the server no longer accepts the
 * token.
 */
public class LoginSessionManager {

    /**
     * A single shared instance, so the context handed to setContext is the one every caller's 401
     * uses.
     */
    private static final LoginSessionManager instance = new LoginSessionManager();

    /**
     * Must be set before any call can fail with 401, because handleError builds the login intent
     * and starts it from this context.
     */
    private Context context;

    public static LoginSessionManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reports the failure to the callback: an HTTP error by its status, anything else as -1. A 401 means the
     * token has expired, so it is forgotten and the login screen opens.
     */
    public <T> void handleError(Throwable throwable, ResultCallback<T> callback) {
        int code = throwable instanceof HttpStatusCodeException
                ? ((HttpStatusCodeException) throwable).getStatusCode() : -1;
        if (code == 401) {
            PhotoFrameApi.getInstance().saveToken(null);
            Intent intent = new Intent(context, LoginChooseActivity.class);
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK drops every screen
            // of the expired session, so Back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // onComplete comes before onError, as ResultCallback promises its callers.
        callback.onComplete();
        callback.onError(code);
    }
}
