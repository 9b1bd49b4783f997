/*
 * Maps a person's JSON ID and Title; Staff refers to it.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Person {

    @Key("ID")
    public int id;

    @Key("Title")
    public String title;

}
