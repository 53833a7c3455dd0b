/*
 * Click callback for group lists, called by GroupListAdapter with the tapped V2TIMGroupInfo.
 */
package com.garvomex.chnsmile.interfaces;

import com.tencent.imsdk.v2.V2TIMGroupInfo;

public interface IGroupItemClick {
    void onItemClick(V2TIMGroupInfo groupInfo);
}
