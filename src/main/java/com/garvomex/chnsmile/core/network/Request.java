/*
 * Subclasses decide how params go on the wire. execute builds the OkHttp request, queues it on the
 * shared client, and turns the reply into ApiResponse<T> using the callback's type argument. Every
 * outcome reaches the callback on OkHttp's thread.
 */
package com.garvomex.chnsmile.core.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A request to the API with its parameters; execute sends it and hands the parsed answer on.
 */
public abstract class Request<T, R extends Request> {

    final String url;
    /**
     * Insertion order is kept, so parameters go out in the order added; adding an existing key
     * again replaces its value but keeps its first position.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R addParam(String key, String value) {
        params.put(key, value);
        // The unchecked cast keeps the subclass type through a chain, so GetRequest.addParam
        // returns a GetRequest.
        return (R) this;
    }

    abstract okhttp3.Request build();

    public void execute(JsonCallback<T> callback) {
        ApiService.CLIENT.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(error("网络连接失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ApiResponse<T> result;
                try {
                    String json = response.body().string();
                    // Any reply whose JSON parses goes to onSuccess, whatever its code field says;
                    // only transport and parse failures go to onError.
                    result = new Gson().fromJson(json, TypeToken.getParameterized(ApiResponse.class, callback.bodyType()).getType());
                } catch (Exception e) {
                    callback.onError(error("数据解析失败: " + e.getMessage()));
                    return;
                } finally {
                    // close runs on both paths: after onError on a failure, but before onSuccess
                    // on a success.
                    response.close();
                }
                callback.onSuccess(result);
            }
        });
    }

    private ApiResponse<T> error(String message) {
        ApiResponse<T> response = new ApiResponse<>();
        response.code = -1;
        response.message = message;
        return response;
    }
}
