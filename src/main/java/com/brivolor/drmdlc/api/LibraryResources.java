/*
 * Resolves string resources by name, preferring strings the host app defines and otherwise using a
 * built-in table of English defaults. getStringIdentifier turns a name into an id and loads the
 * table on its first miss. getString turns an id back into text, trying the app first and then the
 * table. Built-in ids come from that table, so they resolve to text only after getStringIdentifier
 * has loaded it.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

class LibraryResources {
    private Context mContext;
    /**
     * Both maps stay empty until the first name the app does not define, and they share the ids
     * assigned in readResouces.
     */
    private Map<String, Integer> mStringIdsPerIntIds = new HashMap<String, Integer>();
    private Map<Integer, String> mValuesPerIntIds = new HashMap<Integer, String>();

    private static LibraryResources mInstance = null;
    private boolean internalResourcesWereRead = false;

    private LibraryResources(Context context) {
        mContext = context;
    }

    public static LibraryResources Get(Context context) {
        // Returns the first instance ever created, keeping its context; a later context passed
        // here is ignored.
        if (null != mInstance)
            return mInstance;

        mInstance = new LibraryResources(context);
        return mInstance;
    }

    private void addResource(int id, String stringId, String defaultresourceName) {
        mStringIdsPerIntIds.put(stringId, id);
        mValuesPerIntIds.put(id, defaultresourceName);
    }

    private void readResouces() {
        // Built-in ids run from 1 to 37. IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION is added at 6
        // and again at 9; the later put wins, so the name maps to 9, while id 6 still keeps its
        // text.
        int offset = 0;
        addResource(offset + 1, "IDS_DX_SHOW_LICENSE_USE", "Use");
        addResource(offset + 2, "IDS_DX_SHOW_LICENSE_PLAY", "Play");
        addResource(offset + 3, "IDS_DX_SHOW_LICENSE_DISPLAY", "Display");
        addResource(offset + 4, "IDS_DX_SHOW_LICENSE_PRINT", "Print");
        addResource(offset + 5, "IDS_DX_SHOW_LICENSE_EXECUTE", "Execute");
        addResource(offset + 6, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION", "Unlimited %1");
        addResource(offset + 7, "IDS_DX_SHOW_LICENSE_FROM_TIME", "from %1");
        addResource(offset + 8, "IDS_DX_SHOW_LICENSE_UNTIL_TIME", "until %1");
        addResource(offset + 9, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION",
                "Unlimited %1");
        addResource(offset + 10, "IDS_DX_SHOW_LICENSE_FROM_FIRST_USE",
                "for %1 from first use");
        addResource(offset + 11, "IDS_DX_SHOW_LICENSE_FOR_TOTAL_OF", "for a total of %1");
        addResource(offset + 12, "IDS_DX_SHOW_LICENSE_CANNOT_RINGTONE",
                "Cannot be used as ringtone");
        addResource(offset + 13, "IDS_DX_SHOW_LICENSE_CANNOT_WALLPAPER",
                "Cannot be used as wallpaper");
        addResource(offset + 14, "IDS_DX_SHOW_LICENSE_CAN_ONLY_RINGTONE",
                "Can be used only as ringtone");
        addResource(offset + 15, "IDS_DX_SHOW_LICENSE_CAN_ONLY_WALLPAPER",
                "Can be used only as wallpaper");
        addResource(offset + 16, "IDS_DX_SHOW_LICENSE_STATE_NOT_VALID", "Not Valid");
        addResource(offset + 17, "IDS_DX_SHOW_LICENSE_STATE_SIM_MISMATCH", "SIM Mismatch");
        addResource(offset + 18, "IDS_DX_SHOW_LICENSE_STATE_NOT_IN_DOMAIN", "Disabled");
        addResource(offset + 19, "IDS_DX_SHOW_LICENSE_STATE_FUTURE", "Future");
        addResource(offset + 20, "IDS_DX_ERROR_GENERAL_FAILURE", "Operation Failed");
        addResource(offset + 21, "IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY",
                "License installed successfully");
        addResource(offset + 22, "IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT", "Download complete.");
        addResource(offset + 23, "IDS_DX_OPERATION_PROCESSING", "Processing...");
        addResource(offset + 24, "IDS_DX_TIME", "%1 time");
        addResource(offset + 25, "IDS_DX_TIMES", "%1 times");
        addResource(offset + 26, "IDS_DX_SECONDS", "%1 seconds");
        addResource(offset + 27, "IDS_DX_MINUTE", "%1 minute");
        addResource(offset + 28, "IDS_DX_MINUTES", "%1 minutes");
        addResource(offset + 29, "IDS_DX_HOUR", "%1 hour");
        addResource(offset + 30, "IDS_DX_HOURS", "%1 hours");
        addResource(offset + 31, "IDS_DX_DAY", "%1 day");
        addResource(offset + 32, "IDS_DX_DAYS", "%1 days");
        addResource(offset + 33, "IDS_DX_MONTH", "%1 month");
        addResource(offset + 34, "IDS_DX_MONTHS", "%1 months");
        addResource(offset + 35, "IDS_DX_YEAR", "%1 year");
        addResource(offset + 36, "IDS_DX_YEARS", "%1 years");
        addResource(offset + 37, "IDS_DX_TITLE_RIGHTS_ARRIVED", "License Arrived");

    }

    public int getStringIdentifier(String resourceName) {
        // Android's getIdentifier returns 0 when the app's package has no string of that name.
        int resId = mContext.getResources().getIdentifier(resourceName, "string",
                mContext.getPackageName());
        if (0 == resId) {
            // Not defined by the app: fall back to the built-in defaults
            if (!internalResourcesWereRead) {
                readResouces();
                // Set after reading so the table is filled only once.
                internalResourcesWereRead = true;
            }
            // A name missing from the built-in table gives a null Integer, which throws
            // NullPointerException when unboxed to int.
            return mStringIdsPerIntIds.get(resourceName);
        }

        return resId;
    }

    public String getString(int id) {
        String resId;
        try {
            // Context.getString throws Resources.NotFoundException for an id the app does not
            // have; that is turned into null so the table is tried.
            resId = this.mContext.getString(id);
        } catch (Resources.NotFoundException e) {
            resId = null;
        }
        // An id known to neither source returns null, which JavaI18n.EmbedStringArgs and
        // CountToString turn into IllegalStateException.
        return null == resId ? mValuesPerIntIds.get(id) : resId;

    }

}
