/*
 * Flat contact record with an id, a name, a department and a selection flag.
 */
package com.garvomex.chnsmile.activity.contact.model;

public class Person {
    public String avatarImg = "";
    public String id = "";
    public String name = "";
    public String schoolId = "";
    public String department = "";
    public int schoolType = 0;
    public boolean isSelect = false;
}
