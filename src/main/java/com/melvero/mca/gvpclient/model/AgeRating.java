/*
 * Data holder for an age rating, filled through the Google HTTP client key mapping from the Age,
 * Icon, ID, IsAdult, Name and Title keys, with a readable toString.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class AgeRating {

    @Key("Age")
    public int age;

    @Key("Icon")
    public Image icon;

    @Key("ID")
    public int id;

    @Key("IsAdult")
    public boolean isAdult;

    @Key("Name")
    public String name;

    @Key("Title")
    public String title;

    @Override
    public String toString() {
        return "AgeRating [Age=" + age + ", Icon=" + icon + ", ID=" + id + ", IsAdult=" + isAdult + ", Name=" + name
                + ", Title=" + title + "]";
    }

}
