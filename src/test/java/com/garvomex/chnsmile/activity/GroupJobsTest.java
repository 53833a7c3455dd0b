package com.garvomex.chnsmile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.OaContactActivity;
import com.garvomex.chnsmile.activity.contact.utils.SelectPersonUtil;
import com.garvomex.chnsmile.model.PersonInfo;
import com.garvomex.chnsmile.ui.TitleView;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * 新建 on the group list, then the picker returning with these people picked.
     */
    private static void createGroupOf(Activity list, String... names) {
        ((TitleView) list.findViewById(R.id.title_view)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OaContactActivity.class.getName(), picker.intent.getComponent().getClassName());
        for (String name : names) {
            PersonInfo person = new PersonInfo();
            person.userId = "id-" + name;
            person.userName = name;
            SelectPersonUtil.addUserWithRelate(person);
        }
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, picker.intent);
        idle();
    }

    private static V2TIMGroupInfo row(RecyclerView rv, int position) {
        return (V2TIMGroupInfo) ((com.drakeet.multitype.MultiTypeAdapter) rv.getAdapter()).getItems().get(position);
    }

    private static void memberCount(String groupId, int[] count) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                count[0] = result.getMemberInfoList().size();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
    }

    @Test
    public void createdGroupsAreNamedFromThePickedPeopleAndListNewestFirst() {
        ActivityController<ChatGroupListActivity> controller = Robolectric.buildActivity(ChatGroupListActivity.class).setup();
        ChatGroupListActivity list = controller.get();
        createGroupOf(list, "A", "B", "C");
        createGroupOf(list, "D");
        RecyclerView rv = list.findViewById(R.id.rcvGroupList);
        assertEquals("D", row(rv, 0).getGroupName());
        assertEquals("A、B等", row(rv, 1).getGroupName());
        assertTrue(SelectPersonUtil.getUserList().isEmpty());
        int[] count = new int[1];
        memberCount(row(rv, 1).getGroupID(), count);
        assertEquals(3, count[0]);
        controller.destroy();
    }

    @Test
    public void groupChatOpensTheDetailWhereMembersShowAndTheNameIsEdited() {
        ActivityController<ChatGroupListActivity> controller = Robolectric.buildActivity(ChatGroupListActivity.class).setup();
        ChatGroupListActivity list = controller.get();
        createGroupOf(list, "E", "F");
        RecyclerView rv = list.findViewById(R.id.rcvGroupList);
        String groupId = row(rv, 0).getGroupID();

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(groupId, chat.getStringExtra("chatId"));
        Activity groupChat = Robolectric.buildActivity(TUIGroupChatActivity.class, chat).setup().get();
        ViewGroup chatLayout = (ViewGroup) ((ViewGroup) groupChat.findViewById(android.R.id.content)).getChildAt(0);
        chatLayout.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(groupId, detail.getStringExtra("EXTRA_GROUPID"));

        GroupDetailActivity detailActivity = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        idle();
        TextView tvGroupName = detailActivity.findViewById(R.id.tvGroupName);
        assertEquals("E、F", tvGroupName.getText().toString());
        RecyclerView members = detailActivity.findViewById(R.id.rvMembers);
        assertEquals(2, members.getAdapter().getItemCount());
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent c2c = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), c2c.getComponent().getClassName());
        assertEquals("id-F", c2c.getStringExtra("chatId"));

        detailActivity.findViewById(R.id.llGroupName).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detailActivity).getNextStartedActivityForResult();
        assertEquals("E、F", edit.intent.getStringExtra(EditInfoActivity.EXTRA_INIT_CONTENT));
        shadowOf(detailActivity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra(EditInfoActivity.EXTRA_RESULT_CONTENT, "新名字"));
        idle();
        assertEquals("新名字", tvGroupName.getText().toString());
        controller.destroy();
    }

    @Test
    public void editInfoReturnsTrimmedTextAndRefusesEmptyInput() {
        Intent intent = new Intent().putExtra(EditInfoActivity.EXTRA_TITLE, "修改群名称")
                .putExtra(EditInfoActivity.EXTRA_INIT_CONTENT, "旧名");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        EditText etContent = activity.findViewById(R.id.etContent);
        assertEquals("旧名", etContent.getText().toString());

        etContent.setText("   ");
        activity.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        etContent.setText("  新名  ");
        activity.findViewById(R.id.tvSave).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新名", shadowOf(activity).getResultIntent().getStringExtra(EditInfoActivity.EXTRA_RESULT_CONTENT));
    }
}
