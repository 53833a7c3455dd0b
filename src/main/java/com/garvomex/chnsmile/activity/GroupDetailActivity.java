/*
 * Shows one group's name and members from the IM SDK and lets the user rename the group. onCreate
 * reads the group id, wires the views, then starts two independent requests. The first fetches the
 * joined-group list and scans it for this id to fill the name. The second maps the member list
 * into GroupMemberInfo rows for the avatar grid. Tapping the name opens EditInfoActivity for a
 * result, and the new name reaches the label only after the server accepts it. Tapping a member
 * opens a one-to-one chat with that member.
 */
package com.garvomex.chnsmile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.adapters.GroupDetailAvatarViewBinder;
import com.garvomex.chnsmile.interfaces.IGroupItemClickListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one group (EXTRA_GROUPID): its members and its name, which can be edited.
 */
public class GroupDetailActivity extends AppCompatActivity {

    public static String TAG = "GroupDetailActivity==";

    /**
     * Request code for the rename screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQ_EDIT_NAME = 547;

    /**
     * Null if the intent has no EXTRA_GROUPID; then no joined group matches and the name label
     * keeps its layout text.
     */
    String groupId;

    TextView tvGroupName;

    MultiTypeAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        groupId = getIntent().getStringExtra("EXTRA_GROUPID");
        initView();
        loadData();
    }

    private void initView() {
        tvGroupName = findViewById(R.id.tvGroupName);
        findViewById(R.id.llGroupName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDetailActivity.this, EditInfoActivity.class);
                intent.putExtra(EditInfoActivity.EXTRA_TITLE, "修改群名称");
                // The label's current text is the starting content, so the editor opens on the
                // name as last shown.
                intent.putExtra(EditInfoActivity.EXTRA_INIT_CONTENT, tvGroupName.getText().toString());
                startActivityForResult(intent, REQ_EDIT_NAME);
            }
        });

        mAdapter = new MultiTypeAdapter();
        // Each GroupMemberInfo item is drawn by the avatar binder, whose click hands back the
        // tapped member.
        mAdapter.register(GroupMemberInfo.class, new GroupDetailAvatarViewBinder(new IGroupItemClickListener() {
            @Override
            public void onItemClick(GroupMemberInfo member) {
                Intent intent = new Intent(GroupDetailActivity.this, TUIC2CChatActivity.class);
                // The chat screen gets the member's account as chatId, plus the display name and
                // avatar built in loadData.
                intent.putExtra("chatType", 1);
                intent.putExtra("chatId", member.getAccount());
                intent.putExtra("chatName", member.getNickName());
                intent.putExtra("faceUrl", member.getIconUrl());
                startActivity(intent);
            }
        }));
        RecyclerView rvMembers = findViewById(R.id.rvMembers);
        rvMembers.setAdapter(mAdapter);
    }

    private void loadData() {
        // Every joined group is fetched and only the one whose id equals groupId sets the label;
        // if none matches, the label is left as it was.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                for (V2TIMGroupInfo info : v2TIMGroupInfos) {
                    if (info.getGroupID().equals(groupId)) {
                        tvGroupName.setText(info.getGroupName());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Only a toast; the label keeps whatever text it had.
                ToastUtils.showShort("获取群组信息失败");
            }
        });

        // FILTER_ALL asks for members of every role, and 0 starts the list from its beginning.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<GroupMemberInfo> members = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    GroupMemberInfo member = new GroupMemberInfo();
                    member.setAccount(info.getUserID());
                    // Without a nick name the member shows under its user id.
                    member.setNickName(TextUtils.isEmpty(info.getNickName()) ? info.getUserID() : info.getNickName());
                    member.setIconUrl(info.getFaceUrl());
                    members.add(member);
                }
                Log.d(TAG, "群成员 size=" + members.size());
                // setItems swaps in the whole new list, and notifyDataSetChanged makes the
                // RecyclerView redraw with it.
                mAdapter.setItems(members);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the grid keeps its previous items, which are none on the first load.
                ToastUtils.showShort("获取群成员失败: " + desc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit (any resultCode other than RESULT_OK) or a missing data intent changes
        // nothing.
        if (requestCode == REQ_EDIT_NAME && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra(EditInfoActivity.EXTRA_RESULT_CONTENT);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(groupId);
            info.setGroupName(name);
            // The label is updated only in onSuccess, so a name the server rejects is never shown
            // as saved.
            V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    tvGroupName.setText(name);
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort("修改群名称失败: " + desc);
                }
            });
        }
    }
}
