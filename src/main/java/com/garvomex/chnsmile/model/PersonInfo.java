/*
 * Fields absent from the JSON keep their initial values, and isSelect starts false for every
 * person parsed.
 */
package com.garvomex.chnsmile.model;

/**
 * A person of the contact list, as the colleagues API sends it; isSelect is set on this side.
 */
public class PersonInfo {
    public String userId = "";
    public String userName = "";
    public String avatarImg = "";
    public String orgName = "";
    public boolean isSelect = false;
}
