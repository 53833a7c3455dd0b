/*
 * Department node of the contact tree, whose children are the persons in it; an empty id never
 * matches during removal.
 */
package com.garvomex.chnsmile.activity.contact.model;

import com.garvomex.chnsmile.model.PersonInfo;

import java.util.List;

public class Department {
    public String avatarImg = "";
    public String id = "";
    public String name = "";
    public String schoolId = "";
    public int schoolType = 0;
    public boolean isSelect = false;
    public List<PersonInfo> children = null;
}
