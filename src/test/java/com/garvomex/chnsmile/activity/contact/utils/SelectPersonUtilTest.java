package com.garvomex.chnsmile.activity.contact.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvomex.chnsmile.activity.contact.model.ContactOrgItem;
import com.garvomex.chnsmile.activity.contact.model.Department;
import com.garvomex.chnsmile.activity.contact.model.SchoolItem;
import com.garvomex.chnsmile.model.PersonInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectPersonUtilTest {

    private PersonInfo a;
    private PersonInfo b;
    private PersonInfo c;
    private Department dept1;
    private Department dept2;
    private SchoolItem school;
    private ContactOrgItem org;

    private static PersonInfo person(String id) {
        PersonInfo p = new PersonInfo();
        p.userId = id;
        return p;
    }

    private static Department department(String id, PersonInfo... people) {
        Department d = new Department();
        d.id = id;
        d.children = new ArrayList<>(Arrays.asList(people));
        return d;
    }

    @Before
    public void tree() {
        SelectPersonUtil.clearList();
        a = person("a");
        b = person("b");
        c = person("c");
        dept1 = department("d1", a, b);
        dept2 = department("d2", c);
        school = new SchoolItem();
        school.id = "s";
        school.children = new ArrayList<>(Arrays.asList(dept1, dept2));
        org = new ContactOrgItem("o", "学校", "");
        org.children = new ArrayList<>(Arrays.asList(school));
    }

    @Test
    public void addingAnOrgSelectsItsTreeAndRemovingAPersonClearsItsGroups() {
        SelectPersonUtil.addOrgWithRelate(org);
        assertEquals(1, SelectPersonUtil.getSchoolList().size());
        assertEquals(2, SelectPersonUtil.getDepartmentList().size());
        assertEquals(3, SelectPersonUtil.getUserList().size());

        SelectPersonUtil.removeUserWithRelate(a);
        assertEquals(Arrays.asList(b, c), SelectPersonUtil.getUserList());
        assertTrue(SelectPersonUtil.getOrgList().isEmpty());
        assertTrue(SelectPersonUtil.getSchoolList().isEmpty());
        assertEquals(Arrays.asList(dept2), SelectPersonUtil.getDepartmentList());

        SelectPersonUtil.clearList();
        SelectPersonUtil.addSchoolWithRelate(school);
        SelectPersonUtil.removeUserWithRelate(c);
        assertTrue(SelectPersonUtil.getSchoolList().isEmpty());
        assertEquals(Arrays.asList(dept1), SelectPersonUtil.getDepartmentList());
    }

    @Test
    public void removingADepartmentDropsItsPeopleAndTheGroupsAboveIt() {
        SelectPersonUtil.addOrgWithRelate(org);
        SelectPersonUtil.removeDepartmentWithRelate(dept1);
        assertEquals(Arrays.asList(c), SelectPersonUtil.getUserList());
        assertEquals(Arrays.asList(dept2), SelectPersonUtil.getDepartmentList());
        assertTrue(SelectPersonUtil.getOrgList().isEmpty());
        assertTrue(SelectPersonUtil.getSchoolList().isEmpty());

        SelectPersonUtil.clearList();
        SelectPersonUtil.addSchoolWithRelate(school);
        SelectPersonUtil.removeDepartmentWithRelate(dept2);
        assertTrue(SelectPersonUtil.getSchoolList().isEmpty());
        assertEquals(Arrays.asList(a, b), SelectPersonUtil.getUserList());
    }

    @Test
    public void peopleAreKeptOncePerUserId() {
        PersonInfo again = person("a");
        SelectPersonUtil.addUserWithRelate(a);
        SelectPersonUtil.addUserWithRelate(b);
        SelectPersonUtil.addUserWithRelate(again);
        assertEquals(2, SelectPersonUtil.getUserList().size());
        assertSame(a, SelectPersonUtil.getUserList().get(0));

        SelectPersonUtil.addUserWithRelateReplaceOld(again);
        assertEquals(2, SelectPersonUtil.getUserList().size());
        assertSame(again, SelectPersonUtil.getUserList().get(0));
    }

    @Test
    public void initCountsDepartmentsWithMembers() {
        dept2.children.clear();
        school.children.add(department("d3", person("x"), person("y")));
        SelectPersonUtil.init(new ArrayList<>(Arrays.asList(org)));
        assertEquals(2, SelectPersonUtil.getMaxCount());

        SelectPersonUtil.init(new ArrayList<>());
        assertEquals(2, SelectPersonUtil.getMaxCount());
    }
}
