/*
 * Plain holder for one group ID string, with no behaviour.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class JumGroupDetailEvent {
    /**
     * Stays null until a caller assigns it after construction.
     */
    public String groupId;

    public JumGroupDetailEvent() {
    }
}
