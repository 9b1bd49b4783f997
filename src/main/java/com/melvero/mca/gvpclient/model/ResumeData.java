package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * Every value is kept as a raw int, DateIns included, with no conversion.
 */
public class ResumeData {

    @s(a = "MovieId")
    public int movieId;

    @s(a = "Time")
    public int time;

    @s(a = "SubtitleId")
    public int subtitleId;

    @s(a = "DateIns")
    public int dateIns;
}
