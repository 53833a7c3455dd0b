/*
 * Gson keeps these initial values for fields absent from the JSON, while a JSON null still sets
 * null.
 */
package com.garvomex.chnsmile.model;

/**
 * A department of the contact list; pid is the id of the department above it.
 */
public class DeptInfo {
    public String id = "";
    public String title = "";
    public String pid = "";
}
