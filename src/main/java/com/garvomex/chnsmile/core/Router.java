package com.garvomex.chnsmile.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * Opens the app's screen for a smile:///sp/... URI, the one whose intent filter matches it; the
 * URI's query parameters become the intent's extras.
 */
public class Router {

    public static void open(String url) {
        Context context = Utils.getApp();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.setPackage(context.getPackageName());
        // The context is the application, not an activity, so the new-task flag is required to
        // start a screen from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
