/*
 * Builds requests against one mutable base URL and sends them all through one shared OkHttp
 * client, which Request.execute uses.
 */
package com.garvomex.chnsmile.core.network;

import okhttp3.OkHttpClient;

/**
 * Entry to the school API. BASE_URL is a setting: the system property chnsmile.api, else this
 * machine.
 */
public class ApiService {

    public static String BASE_URL = System.getProperty("chnsmile.api", "http://127.0.0.1:8080/");

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> GetRequest<T> get(String path) {
        return new GetRequest<>(BASE_URL + path);
    }

    public static <T> PostRequest<T> post(String path) {
        return new PostRequest<>(BASE_URL + path);
    }
}
