/*
 * Builds a GET whose parameters OkHttp percent-encodes into the URL's query, in the order they
 * were added.
 */
package com.garvomex.chnsmile.core.network;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest> {

    GetRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String key : params.keySet()) {
            builder.addQueryParameter(key, params.get(key));
        }
        return new okhttp3.Request.Builder().url(builder.build()).build();
    }
}
