/*
 * Carries out a navigation described by a JSON object, whose navigation key is matched to a
 * FragmentNavigation value. Search trims the term and starts a search; category and detail pass an
 * id, and for detail a title, to the fragment's action listener; play passes the movie object as a
 * JSON string to the activity. Any other value selects category -1.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.hybridge.FragmentNavigation;

import org.json.JSONException;
import org.json.JSONObject;

final class WebviewNavigationRunnable implements Runnable {

    final WebviewFragment fragment;
    final JSONObject json;

    WebviewNavigationRunnable(WebviewFragment frg, JSONObject json) {
        this.fragment = frg;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            String navigation = json.getString("navigation");
            // An unknown navigation name makes valueOf throw IllegalArgumentException, which the
            // handler below catches along with JSONException.
            FragmentNavigation nav = FragmentNavigation.valueOf(navigation);

            switch (nav) {
            case SEARCH:
                String search = json.getString("term");
                // E.g. " news " searches for "news".
                search = search.trim();
                fragment.startSearch(search);
                break;
            case CATEGORY:
                int catId = json.getInt("id");
                fragment.actionListener.onCategorySelected(catId);
                break;
            case DETAIL:
            	int detailId = json.getInt("id");
            	String title = json.getString("title");
            	fragment.actionListener.onDetailSelected(detailId,title);
            	break;
            case PLAY_VOD:
                JSONObject movie = json.getJSONObject("movie");
                fragment.notifyActivity(movie.toString());
                break;
            // Reached for FragmentNavigation values that have no case here.
            default:
                fragment.actionListener.onCategorySelected(-1);
            }

        } catch (JSONException | IllegalArgumentException e) {
            // A missing key or unknown navigation name ends navigation after printing the trace.
            e.printStackTrace();
        }
    }

}
