// Stand-in for the IM SDK (com.tencent.imsdk): a member named when a group is created.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    private String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "V2TIMCreateGroupMemberInfo{userID=" + userID + "}";
    }
}
