package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * A credited person, as held by Staff.person, with ID and title only.
 */
public class Person {

    @s(a = "ID")
    public int id;

    @s(a = "Title")
    public String title;

}
