/*
 * Shows the IM groups the signed-in user has joined, newest first, and lets the user create a
 * group or open one. Each resume schedules a reload through the main-thread handler. The "新建"
 * title action opens OaContactActivity. Its picks are read back from the shared SelectPersonUtil
 * list in onActivityResult, turned into a group name and member list by createGroup, and followed
 * by a refresh through getGroupList. Tapping a row opens the group chat screen with the group's
 * fields as extras, and a JumGroupDetailEvent received over EventBus opens GroupDetailActivity.
 */
package com.garvomex.chnsmile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.OaContactActivity;
import com.garvomex.chnsmile.activity.contact.utils.SelectPersonUtil;
import com.garvomex.chnsmile.adapters.GroupListAdapter;
import com.garvomex.chnsmile.interfaces.IGroupItemClick;
import com.garvomex.chnsmile.model.PersonInfo;
import com.garvomex.chnsmile.ui.TitleView;
import com.tencent.imsdk.group.GroupInfo;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.JumGroupDetailEvent;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListActivity extends AppCompatActivity {

    public static String TAG = "ChatGroupListActivity==";

    /**
     * Filled from the "url" extra by this activity's ARouter injector class.
     */
    String url;

    /**
     * Bound to the main looper, so the delayed reload posted in onResume runs on the UI thread,
     * where the adapter may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in initView during onCreate, before any load is started, and it holds V2TIMGroupInfo
     * items only.
     */
    MultiTypeAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_group_list);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        initView();
        // Drops contacts left in the shared selection from an earlier visit, so a new group is
        // built only from people picked on this screen.
        SelectPersonUtil.clearList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from a chat, after a 500 ms delay; each
        // resume posts one more reload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: ==========================");
                loadData();
            }
        }, 500);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadData() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                // An empty result still replaces the adapter's items, so the list empties.
                // getGroupList instead keeps the old items on an empty result.
                if (v2TIMGroupInfos.isEmpty()) {
                    mAdapter.setItems(v2TIMGroupInfos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Log.d("================我的群组", "info==" + v2TIMGroupInfos.size());
                    // Streams need API 24, so the name log is skipped on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LogUtils.d("我的群组", "getGroupName==" + v2TIMGroupInfos.stream().map(v2TIMGroupInfo -> v2TIMGroupInfo.getGroupName()).collect(Collectors.toList()));
                    }
                    if (mAdapter != null) {
                        // List.sort is a default method from API 24, so on older devices the
                        // groups are shown unsorted, in the order the SDK returns them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            LogUtils.d("我的群组", "info 大小=" + v2TIMGroupInfos.size());
                            v2TIMGroupInfos.sort(new Comparator<V2TIMGroupInfo>() {
                                @Override
                                public int compare(V2TIMGroupInfo o1, V2TIMGroupInfo o2) {
                                    LogUtils.d("我的群组", "o1 创建时间=" + o1.getCreateTime() + "  o2 创建时间=" + o2.getCreateTime());
                                    // Sorts newest first by creation time, using o2 minus o1 as an
                                    // int. If o1 was created at 100 and o2 at 200, the result is
                                    // 100, so o2 is placed before o1.
                                    return Integer.valueOf(String.valueOf(o2.getCreateTime() - o1.getCreateTime()));
                                }
                            });
                        }
                        mAdapter.setItems(v2TIMGroupInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The adapter keeps whatever it showed before the failed fetch.
                ToastUtils.showShort("获取群组列表失败");
            }
        });
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        // The right-hand title text starts group creation; the picked contacts come back in
        // onActivityResult under OaContactActivity.EXTRA_REQ_CODE.
        titleView.setRightText("新建");
        titleView.setOnRightTextClick(new TitleView.RightTextClickCallBack() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(ChatGroupListActivity.this, OaContactActivity.class);
                startActivityForResult(intent, OaContactActivity.EXTRA_REQ_CODE);
            }

        });

        // There is one binder type: every V2TIMGroupInfo item is drawn by GroupListAdapter, whose
        // click callback is set before it is registered.
        mAdapter = new MultiTypeAdapter();
        GroupListAdapter groupListAdapter = new GroupListAdapter();
        groupListAdapter.setItemClick(new IGroupItemClick() {
            @Override
            public void onItemClick(V2TIMGroupInfo v2TIMGroupInfo) {
                Intent intent = new Intent(ChatGroupListActivity.this, TUIGroupChatActivity.class);
                Log.d(TAG, "跳转前 GroupID " + v2TIMGroupInfo.getGroupID());
                // The group ID goes in under both "EXTRA_GROUP_ID" and "chatId", and the name
                // under both "chatName" and "groupName".
                intent.putExtra("EXTRA_GROUP_ID", v2TIMGroupInfo.getGroupID());
                intent.putExtra("chatType", 2);
                intent.putExtra("chatId", v2TIMGroupInfo.getGroupID());
                intent.putExtra("chatName", v2TIMGroupInfo.getGroupName());
                intent.putExtra("draftText", "");
                intent.putExtra("draftTime", 0);
                intent.putExtra("isTopChat", false);
                intent.putExtra("faceUrl", v2TIMGroupInfo.getFaceUrl());
                intent.putExtra("groupName", v2TIMGroupInfo.getGroupName());
                intent.putExtra("groupType", v2TIMGroupInfo.getGroupType());
                // joinType is always ALLOW_ANY here and is not read from the tapped group, while
                // the other fields are copied from it.
                intent.putExtra("joinType", GroupInfo.GROUP_ADD_OPTION_ALLOW_ANY);
                intent.putExtra("memberCount", v2TIMGroupInfo.getMemberCount());
                intent.putExtra("receiveOption", v2TIMGroupInfo.getRecvOpt());
                intent.putExtra("notice", v2TIMGroupInfo.getNotification());
                intent.putExtra("owner", v2TIMGroupInfo.getOwner());

                startActivity(intent);
            }
        });
        mAdapter.register(V2TIMGroupInfo.class, groupListAdapter);

        RecyclerView rcvGroupList = findViewById(R.id.rcvGroupList);
        rcvGroupList.setAdapter(mAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the contact picker creates a group; on a cancel the
        // selection in SelectPersonUtil is left as it is.
        if (requestCode == OaContactActivity.EXTRA_REQ_CODE) {
            if (resultCode == RESULT_OK) {

                StringBuilder sb = new StringBuilder();
                // The name lists at most two picked names joined by "、", with "等" added when more
                // than two were picked. Picks A, B, C give "A、B等", picks A, B give "A、B", and no
                // picks give an empty name.
                int personSize = SelectPersonUtil.getUserList().size();
                List<PersonInfo> newList;
                if (personSize > 2) {//联系人选择数据大于两个
                    // subList only shortens the name; every picked person is still passed as a
                    // member.
                    newList = SelectPersonUtil.getUserList().subList(0, 2);
                    for (int i = 0; i < newList.size(); i++) {
                        if (i != 0) {
                            sb.append("、");
                        }
                        sb.append(newList.get(i).userName);
                    }
                    createGroup(sb.toString() + "等", SelectPersonUtil.getUserList());
                } else {
                    for (int i = 0; i < SelectPersonUtil.getUserList().size(); i++) {
                        if (i != 0) {
                            sb.append("、");
                        }
                        sb.append(SelectPersonUtil.getUserList().get(i).userName);
                    }

                    createGroup(sb.toString(), SelectPersonUtil.getUserList());
                }
            }
        }
    }

    private void createGroup(String groupName, List<PersonInfo> infos) {
        // An empty name (nobody picked) creates no group.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showShort("群组名称不能为空");
            return;
        }

        // These settings are the same for every group made here; only the name changes with the
        // picks.
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupName(groupName);
        v2TIMGroupInfo.setGroupType("Public");
        v2TIMGroupInfo.setIntroduction("");
        v2TIMGroupInfo.setGroupAddOpt(2);
        v2TIMGroupInfo.setGroupApproveOpt(2);

        ArrayList<V2TIMCreateGroupMemberInfo> memberInfoList = new ArrayList<>();

        Log.d(TAG, "createGroup== infos=" + infos);
        if (infos != null && !infos.isEmpty()) {
            for (int i = 0; i < infos.size(); i++) {
                PersonInfo info = infos.get(i);
                // Picks without a user ID are skipped, so the member list can be shorter than the
                // selection, or empty.
                if (!TextUtils.isEmpty(info.userId)) {
                    V2TIMCreateGroupMemberInfo memberInfo = new V2TIMCreateGroupMemberInfo();
                    memberInfo.setUserID(info.userId);
                    memberInfoList.add(memberInfo);
                }
            }
        }

        Log.d(TAG, "createGroup== memberInfoList=" + memberInfoList);
        // On success the shared selection is cleared so the next creation starts fresh, and the
        // list is fetched again. On failure the selection is kept and the SDK's description is
        // shown.
        V2TIMManager.getGroupManager().createGroup(v2TIMGroupInfo, memberInfoList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                SelectPersonUtil.clearList();
                getGroupList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("群组创建失败: " + desc);
            }
        });
    }

    /**
     * Fetches the list again after a group is created. Unlike loadData, it returns early on an
     * empty result, so the adapter keeps its current items.
     */
    private void getGroupList() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                if (v2TIMGroupInfos.isEmpty()) {
                    return;
                }
                LogUtils.d(TAG, "getGroupList onSuccess info==" + v2TIMGroupInfos.size());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LogUtils.d(TAG, "getGroupList onSuccess ==" + v2TIMGroupInfos.stream().map(v2TIMGroupInfo -> v2TIMGroupInfo.getGroupName()).collect(Collectors.toList()));
                }

                if (v2TIMGroupInfos != null && !v2TIMGroupInfos.isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LogUtils.d("我的群组", "v2TIMGroupInfos 大小=" + v2TIMGroupInfos.size());
                        v2TIMGroupInfos.sort(new Comparator<V2TIMGroupInfo>() {
                            @Override
                            public int compare(V2TIMGroupInfo o1, V2TIMGroupInfo o2) {
                                LogUtils.d("我的群组", "o1 创建时间=" + o1.getCreateTime() + "  o2 创建时间=" + o2.getCreateTime());
                                // Uses the same newest-first order as loadData: a positive o2
                                // minus o1 puts o2 first.
                                return Integer.valueOf(String.valueOf(o2.getCreateTime() - o1.getCreateTime()));
                            }
                        });
                    }
                    mAdapter.setItems(v2TIMGroupInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("tag", "获取群组列表失败");
                ToastUtils.showShort("获取群组列表失败");
            }
        });
    }

    /**
     * Delivered on the main thread while the activity is registered, from onCreate until
     * onDestroy, so it can fire even when another screen is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumGroupDetailEvent event) {
        Log.d(TAG, "跳群组详情 ===========groupId=" + event.groupId);

        Intent intent = new Intent(this, GroupDetailActivity.class);
        // The key here is "EXTRA_GROUPID", without the underscore in the chat screen's
        // "EXTRA_GROUP_ID".
        intent.putExtra("EXTRA_GROUPID", event.groupId);
        startActivity(intent);
    }
}
