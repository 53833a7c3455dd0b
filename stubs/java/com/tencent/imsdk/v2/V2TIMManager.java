// Stand-in for the IM SDK (com.tencent.imsdk): no sign-in is rebuilt; the signed-in user is the
// setting LOGIN_USER (system property chnsmile.imUser).
package com.tencent.imsdk.v2;

public class V2TIMManager {

    public static String LOGIN_USER = System.getProperty("chnsmile.imUser", "admin");

    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }
}
