package com.zalvenix.photoframe.network;

/**
 * What a server call reports back. When the call ends, however it ends, onComplete runs first; then onSuccess
 * runs with the result, or onError with the HTTP status of a refused call (-1 when there is none: no network,
 * or an answer that could not be read).
 */
public interface ResultCallback<T> {

    /**
     * Runs only for a call that succeeded; a refused call goes to onError.
     */
    void onSuccess(T data);

    void onError(int errorCode);

    void onComplete();
}
