// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat): the one-to-one chat screen.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
}
