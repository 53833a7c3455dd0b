package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * 会话页面销毁事件
 */
public class ChatFinishEvent {
}
