/*
 * Builds a vertical spinner-and-text layout in code and makes the dialog non-cancelable, so only
 * an explicit dismiss, such as BaseActivity.dismissLoading, closes it.
 */
package com.garvomex.chnsmile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with one line of text under it.
 */
public class LoadingDialog extends Dialog {

    private TextView tvLoading;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so its physical size varies with screen density.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        tvLoading = new TextView(context);
        layout.addView(tvLoading);
        setContentView(layout);
        setCancelable(false);
    }

    public void setLoadingText(String text) {
        tvLoading.setText(text);
    }
}
