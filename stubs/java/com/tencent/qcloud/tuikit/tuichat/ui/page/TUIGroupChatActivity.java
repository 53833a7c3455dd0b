// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat): the group chat screen; its 群详情
// control posts JumGroupDetailEvent with the chat's group id.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.qcloud.tuikit.tuichat.bean.JumGroupDetailEvent;

import org.greenrobot.eventbus.EventBus;

public class TUIGroupChatActivity extends TUIBaseChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button btnDetail = new Button(this);
        btnDetail.setText("群详情");
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumGroupDetailEvent event = new JumGroupDetailEvent();
                event.groupId = getIntent().getStringExtra("chatId");
                EventBus.getDefault().post(event);
            }
        });
        layout.addView(btnDetail);
    }
}
