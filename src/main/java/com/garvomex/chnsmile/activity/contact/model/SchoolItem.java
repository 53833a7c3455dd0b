/*
 * School node of the contact tree, sitting between an org and its departments.
 */
package com.garvomex.chnsmile.activity.contact.model;

import java.util.List;

public class SchoolItem {
    public String avatarImg = "";
    public String id = "";
    public String name = "";
    public String schoolId = "";
    public int schoolType = 0;
    public boolean isSelect = false;
    public List<Department> children = null;
}
