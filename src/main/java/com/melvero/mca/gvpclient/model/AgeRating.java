package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * Fields left unset keep Java defaults: 0 for age and id, false for isAdult, and null for icon and
 * the strings.
 */
public class AgeRating {

    @s(a = "Age")
    public int age;

    @s(a = "Icon")
    public Image icon;

    @s(a = "ID")
    public int id;

    @s(a = "IsAdult")
    public boolean isAdult;

    @s(a = "Name")
    public String name;

    @s(a = "Title")
    public String title;

    @Override
    public String toString() {
        return "AgeRating [Age=" + age + ", Icon=" + icon + ", ID=" + id + ", IsAdult=" + isAdult + ", Name=" + name
                + ", Title=" + title + "]";
    }

}
