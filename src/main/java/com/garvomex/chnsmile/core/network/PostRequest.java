/*
 * Builds a POST that sends the parameters as a form-encoded body, in insertion order, and leaves
 * the URL exactly as given.
 */
package com.garvomex.chnsmile.core.network;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest> {

    PostRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (String key : params.keySet()) {
            form.add(key, params.get(key));
        }
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
