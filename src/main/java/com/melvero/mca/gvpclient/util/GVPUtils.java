/*
 * Static helpers that pick an image for a target box and build its resizing URL through
 * ThumboxHelper. They also detect tablet-sized screens, convert the server timestamp to
 * milliseconds, and build comma-joined strings and URL query strings. getResizableImageByType
 * chooses the image and getImageURLforSize turns it into a URL. Both methods that take a list sort
 * the caller's list in place.
 */
package com.melvero.mca.gvpclient.util;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.res.Configuration;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

public final class GVPUtils {
	
    private static final String TAG = GVPUtils.class.getSimpleName();
    public static final int MILLISECONDS_IN_SECOND = 1000;
    private static final String COMMA = ",";

    private GVPUtils() {}

    /**
     * Returns null for a null image. Otherwise the requested size is clamped so it does not exceed
     * the source image along one axis, and the aspect ratio of the request is kept.
     */
    public static String getImageURLforSize(final Image image, final int width, final int height) {
    	
        String imageURL = null;

        int sizeWidth = width;
        int sizeHeight = height;

        if (image != null) {
            // Clamping is skipped when a source dimension or the requested height is zero, which
            // also avoids dividing by zero in the ratio.
            if (image.height != 0 && image.width != 0 && sizeHeight != 0) {
                // Example: a request of 640x360 gives 1.7777…, which rounds to 1.78. For a video
                // frame 320 wide, the width becomes 320 and the height becomes (int)(320 / 1.78) =
                // 179.
                final String ratioString = "" + sizeWidth / (double) sizeHeight;
                final double ratio = new BigDecimal(ratioString).setScale(2, RoundingMode.HALF_UP).doubleValue();
                // Video frames are clamped on width and covers or posters on height; any other
                // type keeps the requested size.
                switch (ImageType.fromInt(image.type)) {
                case VIDEOFRAME:
                    if (sizeWidth > image.width) {
                        sizeWidth = image.width;
                        sizeHeight = (int) (sizeWidth / ratio);
                    }
                    break;
                case COVER:
                case POSTER:
                    if (sizeHeight > image.height) {
                        sizeHeight = image.height;
                        sizeWidth = (int) (sizeHeight * ratio);
                    }
                    break;
                default:
                    break;
                }
            }
            // The URL is built even when no clamping happened, using the size as requested.
            imageURL = ThumboxHelper.formatImageUrl(image.url, sizeWidth, sizeHeight);
        }
        return imageURL;
    }

    /**
     * Gets the correct type of image for a given size. If landscape, gets a videoframe;
     * otherwise a cover or poster. Falls back to the first image after sorting.
     */
    public static Image getResizableImageByType(final List<Image> imageList, final int width, final int height) {
        if (imageList == null || imageList.isEmpty()) { return null; }

        // Equal width and height count as portrait, so a cover or poster is looked for.
        final boolean isImageFromLandscape = width > height;

        if (imageList != null) {
            // The sort orders the caller's list by type value, highest first. The first matching
            // image is returned, and when nothing matches the highest-typed image is returned.
            Collections.sort(imageList, new Comparator<Image>() {
                @Override
                public int compare(final Image image1, final Image image2) {
                    return image2.type - image1.type;
                }
            });

            for (final Image img : imageList) {
                if (!isImageFromLandscape && (img.type == ImageType.COVER.value() || img.type == ImageType.POSTER.value())) {
                    return img;
                } else if (isImageFromLandscape && img.type == ImageType.VIDEOFRAME.value()) {
                    return img;
                }
            }
        }
        return imageList.get(0);
    }

    public static boolean isTablet(final Context context) {
        // Screen size class LARGE or above, which includes XLARGE, counts as a tablet.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static long getServerTimestampInMilliseconds() {
        // The multiplication is done in long. Example: 90 seconds gives 90000.
        return GVPConfiguration.getTimestamp() * (long) MILLISECONDS_IN_SECOND;
    }
    
    /**
     * Get a string with the contents of a list, separated by a comma.
     * @param list the list you want to transform
     * @return a string with the list contents sorted and separated with comma
     */
    public static String listToString(final List list) {
        String result = null;
        if (list != null) {
	    	// Sorts the caller's list in place, so its elements must be mutually Comparable.
	    	// Example: [c, a, b] becomes "a,b,c", with no spaces.
	    	Collections.sort(list);
	    	result = StringUtils.join(list, COMMA);
        }
    	return result;
    }

    public static String objectToQueryString(final List<NameValuePair> params) {
        return objectToQueryString(params, false);
    }

    /**
     * params must not be null. In secure mode any parameter named "token", in any case, is written
     * as "token=" with its value left out.
     */
    public static String objectToQueryString(final List<NameValuePair> params, final boolean secure) {
        final StringBuilder result = new StringBuilder();
        if (!params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                final NameValuePair nameValuePair = params.get(i);
                final StringBuilder temp = new StringBuilder();
                try {
                    temp.append(nameValuePair.getName()).append("=");
                    String value = null;
                    if (secure && nameValuePair.getName().equalsIgnoreCase("token")) {
                        value = null;
                    } else {
                        value = nameValuePair.getValue();
                    }

                    if (value != null) {
                        // URLEncoder writes spaces as '+' and leaves '*' as is, so both are
                        // rewritten. Example: "a b*" encodes to "a+b*" and is then rewritten to
                        // "a%20b%2A".
                        String encoded = URLEncoder.encode(value, "UTF-8");
                        if (encoded.indexOf('+') != -1) {
                            encoded = encoded.replace("+", "%20");
                        }
                        if (encoded.indexOf('*') != -1) {
                            encoded = encoded.replace("*", "%2A");
                        }
                        temp.append(encoded);
                    }
                    // An '&' is added only when the result already holds more than one character,
                    // which any earlier pair with a non-empty name satisfies.
                    if (result.length() > 1) {
                        result.append("&");
                    }
                    result.append(temp);
                } catch (final UnsupportedEncodingException e) {
                    // the parameter is left out of the query string
                }
            }
        }
        return result.toString();
    }
}
