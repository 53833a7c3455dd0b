/*
 * Filled by Gson from a reply, or built by Request with code -1 and a null body on failure.
 */
package com.garvomex.chnsmile.core.network;

/**
 * The API's envelope: {"code":200,"message":"…","body":{…}}.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T body;
}
