/*
 * Holds one organisation node of the contact tree, with its schools as children; isSelect drives
 * the row's select indicator. The three-argument constructor fills id, name and schoolId, and
 * every other field keeps its default.
 */
package com.garvomex.chnsmile.activity.contact.model;

import java.util.List;

public class ContactOrgItem {
    public String avatarImg = "";
    public String id = "";
    public String name = "";
    public String schoolId = "";
    public int schoolType = 0;
    public boolean isSelect = false;
    public List<SchoolItem> children = null;

    public ContactOrgItem() {
        super();
    }

    public ContactOrgItem(String entity_id, String entity_name, String entity_pid) {
        super();
        id = entity_id;
        name = entity_name;
        schoolId = entity_pid;
    }
}
