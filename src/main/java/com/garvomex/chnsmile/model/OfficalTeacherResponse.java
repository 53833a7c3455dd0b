/*
 * Gson fills both lists; either one is null when its key is absent from the body.
 */
package com.garvomex.chnsmile.model;

import java.util.List;

/**
 * Body of the colleagues API: the departments and the people of one level.
 */
public class OfficalTeacherResponse {
    public List<DeptInfo> deptInfo;
    public List<PersonInfo> userInfo;
}
