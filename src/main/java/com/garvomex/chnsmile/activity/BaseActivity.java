/*
 * Base for screens that take their extras from ARouter injection and can cover themselves with a
 * blocking loading dialog. Both loading calls go through runOnUiThread, so calls made from network
 * threads still run in the order they were made.
 */
package com.garvomex.chnsmile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.ui.dialog.LoadingDialog;

/**
 * Injects the intent extras through ARouter's $$ARouter$$Autowired classes and holds the loading
 * dialog, which may be shown and dismissed from any thread.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so a subclass can read its injected fields in its own
        // onCreate once it has called super.
        ARouter.getInstance().inject(this);
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(BaseActivity.this);
                    mLoadingDialog.setLoadingText(getString(R.string.p2refresh_doing_end_refresh));
                }
                mLoadingDialog.show();
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                    // Dropping the reference after dismiss means the next showLoading builds a
                    // fresh dialog.
                    mLoadingDialog = null;
                }
            }
        });
    }
}
