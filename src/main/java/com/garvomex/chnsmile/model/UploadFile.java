/*
 * Gson fills fileUrl; it stays null if the reply omits it.
 */
package com.garvomex.chnsmile.model;

/**
 * Body of the upload API: where the uploaded file can be fetched.
 */
public class UploadFile {
    public String fileUrl;
}
