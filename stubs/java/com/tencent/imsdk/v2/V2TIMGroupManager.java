// Stand-in for the IM SDK (com.tencent.imsdk): an in-memory group service for the signed-in user
// (V2TIMManager.LOGIN_USER), who owns the groups it creates. Results come back on the main thread, as the SDK's do.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {

    private static final int ERR_GROUP_NOT_FOUND = 10010;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, List<V2TIMGroupMemberFullInfo>> members = new LinkedHashMap<>();
    private int lastId = 0;
    private long lastCreateTime = 0;

    public synchronized void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.groupID = "@TGS#" + (++lastId);
        group.groupName = info.groupName;
        group.groupType = info.groupType;
        group.introduction = info.introduction;
        group.groupAddOpt = info.groupAddOpt;
        group.groupApproveOpt = info.groupApproveOpt;
        group.owner = V2TIMManager.LOGIN_USER;
        // Seconds, kept strictly rising so that groups created within one second still order.
        lastCreateTime = Math.max(System.currentTimeMillis() / 1000, lastCreateTime + 1);
        group.createTime = lastCreateTime;

        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (V2TIMCreateGroupMemberInfo created : memberList) {
            V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
            member.userID = created.getUserID();
            list.add(member);
        }
        group.memberCount = list.size();
        groups.put(group.groupID, group);
        members.put(group.groupID, list);
        main.post(() -> callback.onSuccess(group.groupID));
    }

    public synchronized void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> joined = new ArrayList<>();
        for (V2TIMGroupInfo group : groups.values()) {
            if (group.owner.equals(V2TIMManager.LOGIN_USER) || isMember(group.groupID, V2TIMManager.LOGIN_USER)) {
                joined.add(group);
            }
        }
        main.post(() -> callback.onSuccess(joined));
    }

    /**
     * The filter and nextSeq are ignored and every member comes back in one result, whereas the
     * SDK applies the filter and pages the list by nextSeq.
     */
    public synchronized void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        List<V2TIMGroupMemberFullInfo> list = members.get(groupID);
        if (list == null) {
            main.post(() -> callback.onError(ERR_GROUP_NOT_FOUND, "group not found"));
            return;
        }
        List<V2TIMGroupMemberFullInfo> copy = new ArrayList<>(list);
        main.post(() -> callback.onSuccess(new V2TIMGroupMemberInfoResult(copy)));
    }

    /**
     * Only a non-null groupName is applied, whereas the SDK's call also updates the other fields
     * set on info, such as the introduction.
     */
    public synchronized void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMGroupInfo group = groups.get(info.groupID);
        if (group == null) {
            main.post(() -> callback.onError(ERR_GROUP_NOT_FOUND, "group not found"));
            return;
        }
        if (info.groupName != null) {
            group.groupName = info.groupName;
        }
        main.post(callback::onSuccess);
    }

    private boolean isMember(String groupID, String userID) {
        for (V2TIMGroupMemberFullInfo member : members.get(groupID)) {
            if (member.userID.equals(userID)) {
                return true;
            }
        }
        return false;
    }
}
