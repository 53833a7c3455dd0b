/*
 * Callers subclass this with a concrete type, as in new JsonCallback<UploadFile>() {}, because
 * bodyType reads that argument from the declared superclass.
 */
package com.garvomex.chnsmile.core.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives an API answer; the body is parsed into the callback's type argument. Called on
 * OkHttp's thread, not on the main thread.
 */
public abstract class JsonCallback<T> {

    public abstract void onSuccess(ApiResponse<T> response);

    public abstract void onError(ApiResponse<T> response);

    /**
     * With a raw or still-generic subclass the cast throws; execute calls this inside its try, so
     * the failure reaches onError as 数据解析失败.
     */
    Type bodyType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
