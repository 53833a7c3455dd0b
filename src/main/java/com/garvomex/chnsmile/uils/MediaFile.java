/*
 * Both checks take the text after the last dot, lower-case it and look it up in a fixed list; for
 * example, "a/B.JPG" gives "jpg", which counts as an image.
 */
package com.garvomex.chnsmile.uils;

import java.util.Arrays;
import java.util.List;

/**
 * Tells images and videos apart by the extension of a path or URL.
 */
public class MediaFile {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "m4v");

    public static boolean isImageType(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideoType(String path) {
        return VIDEO.contains(extension(path));
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        // With no dot the whole path, lower-cased, is compared; null yields "", which neither list
        // contains.
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}
