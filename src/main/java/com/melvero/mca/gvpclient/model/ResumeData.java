/*
 * Maps a movie's resume JSON: MovieId, Time, SubtitleId and DateIns, all as integers.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ResumeData {

    @Key("MovieId")
    public int movieId;

    @Key("Time")
    public int time;

    @Key("SubtitleId")
    public int subtitleId;

    @Key("DateIns")
    public int dateIns;
}
