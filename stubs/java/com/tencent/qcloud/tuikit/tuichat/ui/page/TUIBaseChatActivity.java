// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat): no messaging is rebuilt; the
// chat screen only shows whom the chat is with (the chatName extra).
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TUIBaseChatActivity extends AppCompatActivity {

    protected LinearLayout layout;
    protected TextView tvChatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tvChatName = new TextView(this);
        tvChatName.setTextSize(18);
        tvChatName.setPadding(32, 32, 32, 32);
        tvChatName.setText(getIntent().getStringExtra("chatName"));
        layout.addView(tvChatName);
        setContentView(layout);
    }
}
