/*
 * Click callback, called by GroupDetailAvatarViewBinder with the GroupMemberInfo behind the tapped
 * avatar.
 */
package com.garvomex.chnsmile.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo;

public interface IGroupItemClickListener {
    void onItemClick(GroupMemberInfo member);
}
