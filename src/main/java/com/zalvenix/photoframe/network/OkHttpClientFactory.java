package com.zalvenix.photoframe.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client that every server call goes through.
 */
public class OkHttpClientFactory {

    /**
     * The server that relative request paths go to: the one setting to change for another server. It points at
     * the stand-in server (stubs/standin) on this machine.
     */
    public static final String BASE_URL = "http://127.0.0.1:8960/";

    /**
     * One shared factory; buildHttpClient keeps no state of its own.
     */
    private static final OkHttpClientFactory instance = new OkHttpClientFactory();

    public static OkHttpClientFactory getInstance() {
        return instance;
    }

    /**
     * Each call builds a separate client. The read and write timeouts apply to each socket
     * operation, not to the whole request.
     */
    public OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
