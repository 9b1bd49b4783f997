/*
 * Holds string constants shared by the bridge code: screen names, intent extra keys, an action
 * name and JSON field keys. Values are matched exactly, so case matters.
 */
package com.melvero.mca.go.hybridge;

public class HybridgeKeys {
    public final static String SCREEN_SEARCH = "search";
    public final static String SCREEN_CATEGORY = "category";
    public final static String SCREEN_DETAIL = "detail";
    public final static String SCREEN_LIBRARY = "library";

    public final static String EXTRA_CATALOG_ITEM_ID = "CatalogItemId";
    public final static String EXTRA_CATALOG_ITEM_TYPE = "CatalogItemType";

    public final static String ACTION_UNCLOAK = "uncloak";

    public static final String JSON_KEY_ID = "id";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_TERM = "term";
    public static final String JSON_KEY_MOVIE = "movie";
    public static final String JSON_KEY_ERROR = "error";
    public static final String JSON_KEY_NAVIGATION = "navigation";
    public static final String JSON_KEY_ACTION = "action";
    public static final String JSON_KEY_INIT = "initialized";

    /**
     * These keys differ in case from those above: the id key is lower camel case, while Expiration
     * and Token start with a capital.
     */
    public static final String JSON_KEY_CATALOG_ITEM_ID = "catalogItemId";
    public static final String JSON_KEY_EXPIRATION = "Expiration";
    public static final String JSON_KEY_TOKEN = "Token";
}
