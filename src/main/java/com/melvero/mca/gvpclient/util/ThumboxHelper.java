/*
 * Builds image-resizing URLs from a template with {RESIZE_TYPE}, {RETURN_TYPE}, {WIDTH}, {HEIGHT}
 * and {IMAGE_URL} placeholders. The shortest formatImageUrl uses a static template that
 * setBaseImageUrl can replace. The four-argument overload picks PNG or JPEG from the source URL's
 * extension and always crops, and the six-argument overload does the substitution. filterBaseUrl
 * pulls the embedded source URL back out of an already-built URL.
 */
package com.melvero.mca.gvpclient.util;

import android.net.Uri;
import android.webkit.URLUtil;

public final class ThumboxHelper {

    private static String DEFAULT_BASE_URL = "https://images.example/Image/{RESIZE_TYPE}/{RETURN_TYPE}/w/{WIDTH}/h/{HEIGHT}?imageUrl={IMAGE_URL}";
    private static final String URL_QUERY_PARAM = "imageUrl=";

    public static final String JPEG_RETURN_TYPE = "JPEG";
    public static final String PNG_RETURN_TYPE = "PNG";
    public static final String CROP_RESIZE_TYPE = "CROP";

    /**
     * Shared static state: setBaseImageUrl changes the template for every later call of the short
     * overload.
     */
    private static String sInstanceBaseUrl = DEFAULT_BASE_URL;

    /**
     * Helper method to filter the base URL taken from client
     */
    public static String filterBaseUrl(String baseUrl) {
        if (baseUrl != null) {
            int fromIdx = baseUrl.indexOf(URL_QUERY_PARAM, 4);
            if (fromIdx != -1) {
                fromIdx += URL_QUERY_PARAM.length();
                final int ampIdx = baseUrl.indexOf("&", fromIdx);
                if (ampIdx != -1) {
                    baseUrl = baseUrl.substring(fromIdx, ampIdx);
                } else {
                    baseUrl = baseUrl.substring(fromIdx);
                }
            }
        }
        
        return baseUrl;

    }

    public static String formatImageUrl(final String thumboxUrl, final int width, final int height) {
        return formatImageUrl(sInstanceBaseUrl, thumboxUrl, width, height);
    }

    public static String formatImageUrl(final String baseUrl, final String thumboxUrl, final int width, final int height) {
        if (thumboxUrl != null && !"".equals(thumboxUrl)) {
            String returnType = JPEG_RETURN_TYPE;
            // The extension is whatever follows the last dot. "pic.PNG" selects PNG, but
            // "pic.png?x=1" yields "png?x=1" and so falls back to JPEG.
            final int lastDot = thumboxUrl.lastIndexOf('.');
            if (!(lastDot == -1)) {
                final String ext = thumboxUrl.substring(lastDot + 1);
                if (PNG_RETURN_TYPE.equalsIgnoreCase(ext)) {
                    returnType = PNG_RETURN_TYPE;
                }
            }

            return formatImageUrl(baseUrl, thumboxUrl, width, height, CROP_RESIZE_TYPE, returnType);
        } else {
            return null;
        }
    }

    public static String formatImageUrl(final String baseUrl, final String thumboxUrl, final int width, final int height, final String resizeType, final String returnType) {

        // String.replace substitutes every occurrence, and a placeholder missing from the template
        // is simply not filled. Uri.encode escapes the source URL so its ':', '/' and '?' stay
        // inside the query value.
        return baseUrl
                .replace("{RESIZE_TYPE}", resizeType)
                .replace("{RETURN_TYPE}", returnType)
                .replace("{WIDTH}", String.valueOf(width))
                .replace("{HEIGHT}", String.valueOf(height))
                .replace("{IMAGE_URL}", Uri.encode(String.valueOf(thumboxUrl)));
        
    }

    /**
     * Sets a new Thumbox instance base URL path.
     */
    public static void setBaseImageUrl(String baseUrl) {
        // A null or invalid URL is ignored, and the previous template stays in use.
        if (baseUrl != null && URLUtil.isValidUrl(baseUrl)) {
            sInstanceBaseUrl = baseUrl;
        }
    }
}
