package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Read-only view of a video: a numeric id, a quality code and a url.
 */
public interface Video {

    /**
     * @return the id for a video
     */
    int getId();

    /**
     * @return the quality
     */
    int getQuality();

    /**
     * @return the url for the video
     */
    String getUrl();

}
