/*
 * Resolves the client configuration, the HTML base URL and the high-load request flag for one
 * shared instance, and caches each in a field after the first lookup. For the base URL and the
 * flag, a build constant from AppConstants that is neither empty nor its unreplaced placeholder
 * comes first, then the app settings on debuggable builds, then a fixed fallback. For the
 * configuration, debuggable builds take the settings' value even over the constants, with the
 * library default as last resort. getAgeRatingIconUrl only reads a configuration already cached,
 * while isLiveOttEnabled loads one first.
 */
package com.melvero.mca.go.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;

import java.util.Iterator;
import java.util.List;

public final class GvpConfigManager {

    private static GvpConfigManager instance = null;

    private static final String TAG = GvpConfigManager.class.getSimpleName();

    private GVPConfiguration configuration = null;

    private String baseUrlOverride = null;

    private Boolean highLoadFlag = null;

    private Boolean cachedFlag = null;

    private GvpConfigManager() {}

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static GvpConfigManager getInstance() {
        GvpConfigManager instance_;
        if (instance == null) {
            instance_ = new GvpConfigManager();
        } else {
            instance_ = instance;
        }
        GvpConfigManager.instance = instance_;
        return instance_;
    }

    /**
     * Skipped when the constant is empty or still the placeholder; a value such as "300" becomes
     * 300 through Integer.valueOf, and a non-numeric value throws NumberFormatException.
     */
    public static void applyPvrSyncPeriod(final Context context) {
        if (!(AppConstants.pvrSyncPeriod.equals("")
                || AppConstants.pvrSyncPeriod.equals("${pvrsyncperiod}"))) {
            PVRManager.getInstance(context).setSyncPeriod(Integer.valueOf(AppConstants.pvrSyncPeriod));
        }
    }

    public final GVPConfiguration getConfiguration(Context context) {
        // Resolved only while nothing is cached; once non-null it is returned as is until
        // setConfiguration replaces it, and setting null makes the next call resolve it again.
        if (configuration == null) {
            if (!(AppConstants.serviceUrl.equals("")
                    || AppConstants.serviceUrl.equals("${apiurl}")
                    || AppConstants.instanceId.equals("")
                    || AppConstants.instanceId.equals("${instanceid}"))) {

                // Both constants must be set because the configuration needs the numeric instance
                // id and the service URL; for example "30" becomes instance 30.
                configuration = new GVPConfiguration(context, Integer.valueOf(AppConstants.instanceId), AppConstants.serviceUrl);
            }
            // Debuggable builds take the configuration from the app settings
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // This replaces even a configuration built from the constants, and a null result
                // from the settings falls through to the default below.
                configuration = AppSettings.loadGvpConfiguration(context);
            }
            if (configuration == null) {
                configuration = GVPConfiguration.getDefaultConfiguration(context);
            }
        }
        return configuration;
    }

    /**
     * Returns the icon url of the first age rating with the given id that has an icon, or null.
     */
    public final String getAgeRatingIconUrl(final int id) {
        String url;

        // No configuration is loaded here, so before getConfiguration or setConfiguration has
        // supplied one the result is null.
        if (configuration == null) {
            url = null;
        } else {
            InstanceSettings settings = configuration.getInstanceSettings();
            if (settings == null) {
                url = null;
            } else {
                List<AgeRating> ageRatings = settings.ageRatings;
                url = null;
                if (ageRatings != null) {
                    Iterator<AgeRating> iIter = ageRatings.iterator();
                    AgeRating ageRating;
                    while (iIter.hasNext()) {
                        ageRating = iIter.next();

                        // A rating with the matching id but no icon is skipped, so a later rating
                        // with the same id and an icon can still supply the URL.
                        if (ageRating.id == id && ageRating.icon != null) {
                            url = ageRating.icon.url;
                            break;
                        }
                    }
                }
            }
        }

        return url;

    }

    public final void setConfiguration(final GVPConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Replaces the cached base URL; passing null makes the next getBaseUrl resolve it again from
     * the constants or settings.
     */
    public final void setBaseUrlOverride(String baseUrl) {
        this.baseUrlOverride = baseUrl;
    }

    public final void setHighLoadEnabled(final boolean enabled) {
        this.highLoadFlag = enabled;
    }

    public final String getBaseUrl(Context context) {
        String baseUrl;

        // The lookup runs once; its result is stored in baseUrlOverride so later calls return it
        // directly.
        if (this.baseUrlOverride == null) {
            if (!(AppConstants.baseUrl.equals("")
                    || AppConstants.baseUrl.equals("${baseurl}"))) {
                this.baseUrlOverride = AppConstants.baseUrl;
            } else if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                this.baseUrlOverride = AppSettings.getHtmlTemplate(context);
            } else {
                this.baseUrlOverride =  "http://dev.videoapp.example/GO/es/android/develop/";
            }

            // The debug settings may return null, and this fallback keeps the cached value
            // non-null.
            if (this.baseUrlOverride == null) {
                this.baseUrlOverride = "http://dev.videoapp.example/GO/es/android/develop/";
            }
            baseUrl = this.baseUrlOverride;
        } else {
            baseUrl = this.baseUrlOverride;
        }

        return baseUrl;
    }

    public final boolean isHighLoadEnabled(Context context) {
        // Null means not resolved yet; the result is cached so the constant or preference is read
        // only once per instance.
        if(this.highLoadFlag == null) {
            if (!(AppConstants.highLoadEnabled.equals("")
                    || AppConstants.highLoadEnabled.equals("${enablehighloadrequest}"))) {
                // Boolean.valueOf gives true only for "true" ignoring case, so any other set
                // value, such as "yes", gives false.
                this.highLoadFlag = Boolean.valueOf(AppConstants.highLoadEnabled);
            } else if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                this.highLoadFlag = AppSettings.getBooleanPref(context, "key_enable_gvp_high_load_requests", false);
            } else {
                this.highLoadFlag = Boolean.valueOf(false);
            }
        }
        return this.highLoadFlag.booleanValue();
    }

    public final boolean isLiveOttEnabled(Context context) {
        // Uses the application context and loads the configuration if needed; missing instance
        // settings count as disabled.
        InstanceSettings settings = getConfiguration(context.getApplicationContext()).getInstanceSettings();
        return settings != null && settings.isEnabledLiveOtt;
    }
}
