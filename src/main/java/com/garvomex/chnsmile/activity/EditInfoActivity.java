/*
 * Lets the user edit a piece of text and hands it back to the caller as an activity result. The
 * caller passes a title and starting text through the EXTRA_ constants and reads the trimmed text
 * from EXTRA_RESULT_CONTENT when the result is RESULT_OK.
 */
package com.garvomex.chnsmile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.drake.tooltip.ToastKt;
import com.gyf.immersionbar.ImmersionBar;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.ui.TitleView;

public class EditInfoActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_INIT_CONTENT = "EXTRA_INIT_CONTENT";
    public static final String EXTRA_RESULT_CONTENT = "EXTRA_RESULT_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_info);

        initView();
    }

    private void initView() {
        Log.d("EditInfoActivity", "initView: asdasdasdasdddddddddddd");
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra, the layout's default title stays.
        if (!TextUtils.isEmpty(title)) {
            TitleView titleView = findViewById(R.id.title_view);
            titleView.setTitle(title);
        }

        EditText etContent = findViewById(R.id.etContent);
        TextView tvSave = findViewById(R.id.tvSave);

        String initContent = getIntent().getStringExtra(EXTRA_INIT_CONTENT);
        if (!TextUtils.isEmpty(initContent)) {
            etContent.setText(initContent);
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EditInfoActivity", "onClick: ====================");
                // Input is trimmed, so text of only spaces counts as empty; the screen then stays
                // open with a toast and returns nothing.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    // The launching intent is reused as the result, so the caller also gets back
                    // the title and initial content extras it sent.
                    Intent data = getIntent();
                    data.putExtra(EXTRA_RESULT_CONTENT, content);

                    setResult(RESULT_OK, data);

                    finish();
                }
            }
        });

    }

    private void showToast(String msg) {
        // Posts the toast to the UI thread, so showToast can be called from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastKt.toast(msg);
            }
        });
    }
}
