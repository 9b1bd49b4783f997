/*
 * Lists navigation screens, each with a numeric level; both play screens share level 6.
 */
package com.melvero.mca.go.hybridge;

/**
 * Defines the page navigation levels of the application.
 */
public enum FragmentNavigation {

    ON_NOW(0),
    TV_GUIDE(1),
    SEARCH(2),
    LIBRARY(3),
    CATEGORY(4),
    DETAIL(5),
    PLAY_LIVE(6),
    PLAY_VOD(6);

    private int level;

    private FragmentNavigation(int level) {
        this.level = level;
    }

    /**
     * Looks up by array position, not by level: 7 gives PLAY_VOD, whose level is 6, while -1 or 8
     * throws an index error that is caught and gives ON_NOW.
     */
    public static FragmentNavigation fromInt(int value) {
        FragmentNavigation result;
        try {
            FragmentNavigation[] values = FragmentNavigation.values();
            result = values[value];
        } catch (Exception ex) {
            result = ON_NOW;
        }
        return result;
    }

    public final int getLevel() {
        return level;
    }
}
