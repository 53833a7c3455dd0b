// Stand-in for the IM SDK (com.tencent.imsdk): the served build needs Android native libraries, its
// cloud server and a sign-in. Only the constant that the app reads.
package com.tencent.imsdk.group;

public class GroupInfo {
    public static final int GROUP_ADD_OPTION_ALLOW_ANY = 2;
}
