// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat): a group member as the kit's
// views show it.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupMemberInfo {
    private String account;
    private String nickName;
    private String iconUrl;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
