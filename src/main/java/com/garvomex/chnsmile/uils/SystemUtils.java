/*
 * Derives file names from marked download URLs and places files in the app's external Documents
 * folder. It also shares a file with other apps through a FileProvider content URI. Every path
 * helper resolves to that one folder, which getDocumentDir creates when needed.
 */
package com.garvomex.chnsmile.uils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Names and places of the downloaded documents, and sharing them.
 */
public class SystemUtils {

    /**
     * The name that an export URL gives after "@fileName=".
     */
    public static String getLocalFileName(String url) {
        // Everything after the first marker is the name; for example, ".../x@fileName=a.pdf" gives
        // "a.pdf".
        return url.substring(url.indexOf("@fileName=") + "@fileName=".length());
    }

    /**
     * The name after "@title=", else the last segment of the URL's path.
     */
    public static String getDocumentName(String url) {
        if (url.contains("@title=")) {
            return url.substring(url.indexOf("@title=") + "@title=".length());
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getDocumentDir() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // mkdirs creates the folder on first use and leaves an existing one alone.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The file that a download of url saved as fileName is written to: fileName in the documents
     * folder, like an export.
     */
    public static File getDocumentPath2(String url, String fileName) {
        return getDocumentPath3(fileName);
    }

    /**
     * The file that an export saved as fileName is written to.
     */
    public static File getDocumentPath3(String fileName) {
        return new File(getDocumentDir(), fileName);
    }

    public static void shareFile(Context context, String path) {
        File file = new File(path);
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared in the manifest, or FileProvider rejects it.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets whichever app is chosen open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
