/*
 * Tracks a contact selection in four static lists (persons, orgs, schools and departments) that
 * are shared across the whole process. The ...WithRelate methods cascade: adding a node also adds
 * the schools, departments and persons beneath it, while removing a person, school or department
 * also drops the selected ancestors that contain it; removing an org only goes downward. Entries
 * are matched by id, or by userId for persons, not by object identity. Adds skip an id that is
 * already present, except addUserWithRelateReplaceOld, which swaps in the new object. init sets
 * the count returned by getMaxCount, and clearList empties the selection.
 */
package com.garvomex.chnsmile.activity.contact.utils;

import android.text.TextUtils;

import com.garvomex.chnsmile.activity.contact.model.ContactOrgItem;
import com.garvomex.chnsmile.activity.contact.model.Department;
import com.garvomex.chnsmile.activity.contact.model.SchoolItem;
import com.garvomex.chnsmile.model.PersonInfo;

import java.util.ArrayList;

public class SelectPersonUtil {
    /**
     * Selected persons in insertion order; addUserWithRelateReplaceOld keeps a replaced person at
     * its old position.
     */
    private static ArrayList<PersonInfo> mUserList = new ArrayList<PersonInfo>();
    private static ArrayList<ContactOrgItem> mOrgList = new ArrayList<ContactOrgItem>();
    private static ArrayList<SchoolItem> mSchoolList = new ArrayList<SchoolItem>();
    private static ArrayList<Department> mDepartmentList = new ArrayList<Department>();
    /**
     * Stays 500 until init is given a non-empty org list; clearList does not reset it.
     */
    private static int mMaxCount = 500;

    /**
     * Like addUserWithRelate, but when a person with the same userId is already selected, the new
     * object takes the old one's slot. Example: [A(u1), B(u2)] plus B'(u2) finds index 1, removes
     * B and inserts B' at 1, giving [A, B'].
     */
    public static void addUserWithRelateReplaceOld(PersonInfo entity) {
        //防重复
        int index = personIndexOfFirst(mUserList, entity);
        // 如果没有，则添加进去
        if (index == -1) {
            mUserList.add(entity);
        }else{
            mUserList.remove(index);
            mUserList.add(index, entity);
        }
    }

    /**
     * Linear scan for the first non-null entry whose userId equals e's, returning -1 when there is
     * none, including for an empty list; null slots are skipped rather than matched.
     */
    public static int personIndexOfFirst(ArrayList<PersonInfo> l, PersonInfo e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).userId.equals(e.userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same first-match scan as personIndexOfFirst, but keyed on id; schoolIndexOfFirst and
     * departmentIndexOfFirst below repeat it for their own types.
     */
    public static int orgIndexOfFirst(ArrayList<ContactOrgItem> l, ContactOrgItem e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return i;
            }
        }
        return -1;
    }

    public static int schoolIndexOfFirst(ArrayList<SchoolItem> l, SchoolItem e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return i;
            }
        }
        return -1;
    }

    public static int departmentIndexOfFirst(ArrayList<Department> l, Department e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when no non-null entry shares e's userId, which is the inverse of personIndexOfFirst
     * finding a match; the three id-keyed None methods below follow the same rule.
     */
    public static boolean personNone(ArrayList<PersonInfo> l, PersonInfo e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).userId.equals(e.userId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean orgNone(ArrayList<ContactOrgItem> l, ContactOrgItem e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return false;
            }
        }
        return true;
    }

    public static boolean schoolNone(ArrayList<SchoolItem> l, SchoolItem e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return false;
            }
        }
        return true;
    }

    public static boolean departmentNone(ArrayList<Department> l, Department e) {
        for (int i = 0; i < l.size(); i++) {
            if ((l.get(i) != null) && l.get(i).id.equals(e.id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the department lists a person with entity's userId; an empty userId never matches.
     */
    private static boolean departmentHasUser(Department department, PersonInfo entity) {
        if (null != department && null != department.children) {
            for (int l = 0; l < department.children.size(); l++) {
                PersonInfo person = department.children.get(l);
                if (!TextUtils.isEmpty(person.userId) && person.userId.equals(entity.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    //============================================user start========================================
    public static void addUserWithRelate(PersonInfo entity) {
        //防重复
        boolean isNone = personNone(mUserList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            // A person whose userId is already selected keeps its original object;
            // addUserWithRelateReplaceOld is the variant that swaps in fresh data.
            mUserList.add(entity);
        }
    }

    /**
     * Removes just this person's entry, without the ancestor search done by removeUserWithRelate;
     * the org, school and department cascades call it for each person under the node they remove.
     */
    private static void removeUser(PersonInfo entity) {
        int index = personIndexOfFirst(mUserList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mUserList.remove(index);
        }
    }

    /**
     * Deselecting a person also deselects every org, school and department that contains that
     * person, whether found through a selected org's tree or selected without its org.
     */
    public static void removeUserWithRelate(PersonInfo entity){
        // The person is removed if present, but the ancestor search below still runs even when the
        // person was not selected.
        int index = personIndexOfFirst(mUserList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mUserList.remove(index);
        }

        //查找包含该用户的org、school、department
        ArrayList<ContactOrgItem> orgList = new ArrayList<>();
        ArrayList<SchoolItem> schoolList = new ArrayList<>();
        ArrayList<Department> departmentList = new ArrayList<>();
        // Walks org, school, department and person in each selected org. Every node on a path that
        // ends at this userId is recorded once by id, so a person listed in two departments of one
        // school records that school once and both departments.
        for (int i = 0; i < mOrgList.size(); i++) {
            ContactOrgItem org = mOrgList.get(i);
            if (null != org && null != org.children && !org.children.isEmpty()) {
                for (int j = 0; j < org.children.size(); j++) {
                    SchoolItem school = org.children.get(j);
                    if (null != school && null != school.children && !school.children.isEmpty()) {
                        for (int k = 0; k < school.children.size(); k++) {
                            Department department = school.children.get(k);
                            if (null != department && null != department.children && !department.children.isEmpty()) {
                                for (int l = 0; l < department.children.size(); l++) {
                                    PersonInfo person = department.children.get(l);
                                    if (!TextUtils.isEmpty(person.userId)
                                            && person.userId.equals(entity.userId)) {
                                        boolean isNone = orgNone(orgList, org);
                                        if (isNone) {
                                            orgList.add(org);
                                        }
                                        isNone = schoolNone(schoolList, school);
                                        if (isNone) {
                                            schoolList.add(school);
                                        }
                                        isNone = departmentNone(departmentList, department);
                                        if (isNone) {
                                            departmentList.add(department);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                continue;
            }
        }
        // mSchoolList also holds the schools added by an org cascade, so a school may be found
        // both here and above; schoolNone keeps it to a single record.
        for (int i = 0; i < mSchoolList.size(); i++) {
            SchoolItem school = mSchoolList.get(i);
            if (null != school && null != school.children) {
                for (int k = 0; k < school.children.size(); k++) {
                    if (departmentHasUser(school.children.get(k), entity) && schoolNone(schoolList, school)) {
                        schoolList.add(school);
                    }
                }
            }
        }
        // Selected departments, including those added by an org or school cascade, are checked
        // through departmentHasUser.
        for (int i = 0; i < mDepartmentList.size(); i++) {
            Department department = mDepartmentList.get(i);
            if (departmentHasUser(department, entity) && departmentNone(departmentList, department)) {
                departmentList.add(department);
            }
        }

        //将关联的全部移除
        for(int i = 0; i < orgList.size(); i++){
            // Removal waits until every scan has finished, because removing from mOrgList inside
            // its own index loop would shift the later entries and skip one of them.
            ContactOrgItem org = orgList.get(i);
            removeOrg(org);
        }

        for(int i = 0; i < schoolList.size(); i++){
            SchoolItem school = schoolList.get(i);
            removeSchool(school);
        }

        for(int i = 0; i < departmentList.size(); i++){
            Department department = departmentList.get(i);
            // removeDepartment matches by id, so a department object taken from an org's tree
            // removes whichever selected entry carries that id.
            removeDepartment(department);
        }
    }
    //============================================user end========================================


    //============================================org start========================================
    public static void addOrgWithRelate(ContactOrgItem entity) {
        //防重复
        boolean isNone = orgNone(mOrgList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            mOrgList.add(entity);
        }

        //遍历children并添加
        if(null != entity
                && null != entity.children
                && !entity.children.isEmpty()) {
            // Descends three levels. The non-cascading addSchool and addDepartment are enough
            // here, since this loop itself visits their children, and persons go through
            // addUserWithRelate, so an already-selected person keeps its existing object.
            for (int k = 0; k < entity.children.size(); k++) {
                SchoolItem school = entity.children.get(k);
                addSchool(school);
                if (null != school
                        && null != school.children
                        && !school.children.isEmpty()) {
                    for (int l = 0; l < school.children.size(); l++) {
                        Department department = school.children.get(l);
                        addDepartment(department);
                        if (null != department
                                && null!= department.children
                                && !department.children.isEmpty()) {
                            for (int m = 0; m < department.children.size(); m++) {
                                PersonInfo person = department.children.get(m);
                                addUserWithRelate(person);
                            }
                        }else{
                            continue;
                        }
                    }
                }else{
                    continue;
                }
            }
        }else{
            return;
        }
    }

    /**
     * Drops only the org entry with this id; its schools, departments and persons stay selected.
     */
    private static void removeOrg(ContactOrgItem entity) {
        int index = orgIndexOfFirst(mOrgList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mOrgList.remove(index);
        }
    }

    /**
     * Removes the org, then every school, department and person in its tree, each by id. Nothing
     * is searched upward, so other selected orgs or schools that share a removed person or
     * department stay selected, while a person also reached through another department is still
     * deselected.
     */
    public static void removeOrgWithRelate(ContactOrgItem entity) {
        int index = orgIndexOfFirst(mOrgList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mOrgList.remove(index);
        }

        //遍历children并移除
        if(null != entity
                && null != entity.children
                && !entity.children.isEmpty()) {
            for (int k = 0; k < entity.children.size(); k++) {
                SchoolItem school = entity.children.get(k);
                removeSchool(school);
                if (null != school
                        && null != school.children
                        && !school.children.isEmpty()) {
                    for (int l = 0; l < school.children.size(); l++) {
                        Department department = school.children.get(l);
                        removeDepartment(department);
                        if (null != department
                                && null!= department.children
                                && !department.children.isEmpty()) {
                            for (int m = 0; m < department.children.size(); m++) {
                                PersonInfo person = department.children.get(m);
                                removeUser(person);
                            }
                        }else{
                            continue;
                        }
                    }
                }else{
                    continue;
                }
            }
        }else{
            return;
        }
    }
    //============================================org end========================================

    //============================================school unit start========================================
    public static void addSchool(SchoolItem entity) {
        //防重复
        boolean isNone = schoolNone(mSchoolList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            mSchoolList.add(entity);
        }
    }
    /**
     * Adds the school and cascades down to its departments and persons in the same way as
     * addOrgWithRelate; no org is ever added, even when it holds this school.
     */
    public static void addSchoolWithRelate(SchoolItem entity) {
        //防重复
        boolean isNone = schoolNone(mSchoolList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            mSchoolList.add(entity);
        }

        //遍历children并添加
        if(null != entity
                && null != entity.children
                && !entity.children.isEmpty()) {
            for (int l = 0; l < entity.children.size(); l++) {
                Department department = entity.children.get(l);
                addDepartment(department);
                if (null != department
                        && null != department.children
                        && !department.children.isEmpty()) {
                    for (int m = 0; m < department.children.size(); m++) {
                        PersonInfo person = department.children.get(m);
                        addUserWithRelate(person);
                    }
                }else{
                    continue;
                }
            }
        }else{
            return;
        }
    }

    /**
     * Drops only the school entry with this id; it is used by the org and ancestor cascades.
     */
    private static void removeSchool(SchoolItem entity) {
        int index = schoolIndexOfFirst(mSchoolList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mSchoolList.remove(index);
        }
    }
    /**
     * Removes the school and its departments and persons, then every selected org that lists a
     * school with this id. entity must be non-null, since its children are read directly; an empty
     * id matches no org.
     */
    public static void removeSchoolWithRelate(SchoolItem entity) {
        int index = schoolIndexOfFirst(mSchoolList, entity);
        // 如果存在，则移除
        if (index != -1) {
            mSchoolList.remove(index);
        }
        //遍历children并移除
        if (null != entity.children) {
            for (int l = 0; l < entity.children.size(); l++) {
                Department department = entity.children.get(l);
                removeDepartment(department);
                if (null != department
                        && null != department.children
                        && !department.children.isEmpty()) {
                    for (int m = 0; m < department.children.size(); m++) {
                        PersonInfo person = department.children.get(m);
                        removeUser(person);
                    }
                }else{
                    continue;
                }
            }
        }

        //移除关联的org
        ArrayList<ContactOrgItem> orgList = new ArrayList<>();
        // Example: orgs O1 and O2 both list school S; removing S records O1 and O2 and then
        // removes both, while the other schools of O1 stay selected.
        for (int i = 0; i < mOrgList.size(); i++) {
            ContactOrgItem org = mOrgList.get(i);
            if (null != org && null != org.children && !org.children.isEmpty()) {
                for (int j = 0; j < org.children.size(); j++) {
                    SchoolItem school = org.children.get(j);
                    if (!TextUtils.isEmpty(school.id)
                            && school.id.equals(entity.id)) {
                        boolean isNone = orgNone(orgList, org);
                        if (isNone) {
                            orgList.add(org);
                        }
                    }
                }
            } else {
                continue;
            }
        }

        //将关联的全部移除
        for(int i = 0; i < orgList.size(); i++){
            ContactOrgItem org = orgList.get(i);
            removeOrg(org);
        }
    }
    //============================================school unit end========================================

    //============================================department unit start========================================
    public static void addDepartment(Department entity) {
        //防重复
        boolean isNone = departmentNone(mDepartmentList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            mDepartmentList.add(entity);
        }
    }
    /**
     * Adds the department and every person in it; the school and org above it are not added.
     */
    public static void addDepartmentWithRelate(Department entity) {
        //防重复
        boolean isNone = departmentNone(mDepartmentList, entity);
        // 如果没有，则添加进去
        if (isNone) {
            mDepartmentList.add(entity);
        }

        //遍历children并添加
        if(null != entity
                && null != entity.children
                && !entity.children.isEmpty()) {
            for (int m = 0; m < entity.children.size(); m++) {
                PersonInfo person = entity.children.get(m);
                addUserWithRelate(person);
            }
        }else {
            return;
        }
    }

    private static void removeDepartment(Department entity) {
        int index = departmentIndexOfFirst(mDepartmentList, entity);
        if (index != -1) {
            mDepartmentList.remove(index);
        }
    }
    /**
     * Removes the department and its persons, then every org and school that contains a department
     * with the same id, found both inside selected orgs' trees and among the selected schools; the
     * other departments of those schools stay selected.
     */
    public static void removeDepartmentWithRelate(Department entity) {
        int index = departmentIndexOfFirst(mDepartmentList, entity);
        if (index != -1) {
            mDepartmentList.remove(index);
        }

        //遍历children并移除
        if(null != entity
                && null != entity.children
                && !entity.children.isEmpty()) {
            for (int l = 0; l < entity.children.size(); l++) {
                PersonInfo person = entity.children.get(l);
                removeUser(person);
            }
        }

        //移除关联的org 和 unit
        ArrayList<ContactOrgItem> orgList = new ArrayList<>();
        ArrayList<SchoolItem> schoolList = new ArrayList<>();
        for (int i = 0; i < mOrgList.size(); i++) {
            ContactOrgItem org = mOrgList.get(i);
            if (null != org && null != org.children && !org.children.isEmpty()) {
                for (int j = 0; j < org.children.size(); j++) {
                    SchoolItem school = org.children.get(j);
                    if (null != school && null != school.children && !school.children.isEmpty()) {
                        for (int k = 0; k < school.children.size(); k++) {
                            Department department = school.children.get(k);
                            // An empty department id never matches here, so a department without
                            // an id removes no ancestors.
                            if (!TextUtils.isEmpty(department.id)
                                    && department.id.equals(entity.id)) {
                                boolean isNone = orgNone(orgList, org);
                                if (isNone) {
                                    orgList.add(org);
                                }
                                isNone = schoolNone(schoolList, school);
                                if (isNone) {
                                    schoolList.add(school);
                                }
                            }
                        }
                    }
                }
            } else {
                continue;
            }
        }
        // This covers schools that were selected without their org; schoolNone skips any school
        // already recorded from an org tree.
        for (int i = 0; i < mSchoolList.size(); i++) {
            SchoolItem school = mSchoolList.get(i);
            if (null != school && null != school.children) {
                for (int k = 0; k < school.children.size(); k++) {
                    Department department = school.children.get(k);
                    if (!TextUtils.isEmpty(department.id)
                            && department.id.equals(entity.id)
                            && schoolNone(schoolList, school)) {
                        schoolList.add(school);
                    }
                }
            }
        }

        //将关联的全部移除
        for(int i = 0; i < orgList.size(); i++){
            ContactOrgItem org = orgList.get(i);
            removeOrg(org);
        }
        for(int i = 0; i < schoolList.size(); i++){
            SchoolItem school = schoolList.get(i);
            removeSchool(school);
        }
    }
    //============================================department unit end========================================

    public static void clearList() {
        // Empties the four lists in place, so list references obtained earlier from the getters
        // become empty too; mMaxCount is left as it is.
        mOrgList.clear();
        mSchoolList.clear();
        mDepartmentList.clear();
        mUserList.clear();
    }

    /**
     * Returns the live shared list, not a copy, so changes made by a caller change the selection
     * itself; the other three getters do the same.
     */
    public static ArrayList<ContactOrgItem> getOrgList(){
        return mOrgList;
    }

    public static ArrayList<SchoolItem> getSchoolList(){
        return mSchoolList;
    }

    public static ArrayList<Department> getDepartmentList(){
        return mDepartmentList;
    }

    public static ArrayList<PersonInfo> getUserList(){
        return mUserList;
    }

    public static int getMaxCount() {
        return mMaxCount;
    }

    // Counts the departments that have at least one member
    public static void init(ArrayList<ContactOrgItem> orgList) {
        // A null or empty list leaves the previous value in place. Example: one org with one
        // school whose departments hold 3, 0 and 2 persons gives 2, because non-empty departments
        // are counted, not persons.
        if(null != orgList && !orgList.isEmpty()){
            int maxCount = 0;
            for(int i = 0; i < orgList.size(); i++){
                ContactOrgItem orgItem = orgList.get(i);
                if(null != orgItem
                        && null != orgItem.children
                        && !orgItem.children.isEmpty()){
                    for(int j = 0; j < orgItem.children.size(); j++){
                        SchoolItem schoolItem = orgItem.children.get(j);
                        if(null != schoolItem
                                && null != schoolItem.children
                                && !schoolItem.children.isEmpty()){
                            for(int k = 0; k < schoolItem.children.size(); k++){
                                Department departmentItem = schoolItem.children.get(k);
                                if(null != departmentItem
                                        && null != departmentItem.children
                                        && !departmentItem.children.isEmpty()){
                                    maxCount++;
                                }else{
                                    continue;
                                }
                            }
                        }else{
                            continue;
                        }
                    }
                }else{
                    continue;
                }
            }
            // The count replaces mMaxCount even when it is 0, which happens when no department in
            // the tree has any children.
            mMaxCount = maxCount;
        }
    }
}
