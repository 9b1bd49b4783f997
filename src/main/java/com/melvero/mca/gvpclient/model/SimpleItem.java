/*
 * Describes one catalog item mapped from JSON, with its media, images, tags and viewing rights,
 * and derives playback and image choices from them. getPlayableVideos filters medias by DRM, type
 * and the pricing model's quality. The SD index, URL list and missing-URL helpers all build on
 * that list. getImageUrlForSize prefers resizableImages and falls back to a size match over
 * images. A static map shared by all instances records watched movie ids.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.SourceType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.util.GVPUtils;
import com.melvero.mca.gvpclient.util.ThumboxHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SimpleItem {

    /**
     * An id of 0 marks an empty item; isEmpty tests it, and ViewSet drops such items from its
     * lists.
     */
    private static final int EMPTY_ID = 0;
    
    @Key("ID")
    public int id;

    @Key("Title")
    public String title;

    @Key("Type")
    public int movieType;

    @Key("Duration")
    public int duration;

    @Key("Genres")
    public List<Genre> genres;

    @Key("Images")
    public List<Image> images;

    @Key("ResizableImages")
    public List<Image> resizableImages;

    @Key("Stars")
    public float stars;

    @Key("Year")
    public int year;

    @Key("Hd")
    public boolean hd;

    @Key("ShortDescription")
    public String shortDescription;

    @Key("Tags")
    public List<Tag> tags;

    @Key("AgeRating")
    public AgeRating ageRating;

    @Key("Source")
    public int source;

    @Key("DateStart")
    public long dateStart;

    @Key("DateEnd")
    public long dateEnd;

    @Key("DistributorId")
    public int distributorId;

    @Key("Medias")
    public List<Media> medias;

    @Key("CommercializationType")
    public int commercializationType;

    @Key("CanWatch")
    public CanWatch canWatch;

    @Key("ItemData")
    public Image itemData;

    @Key("Subtitles")
    public List<Subtitle> subtitles;

    @Key("AFTDQualities")
    public int aftdQualities;
    
    @Key("AvailableForThisDevice")
    public boolean availableForThisDevice;
    
    /**
     * Static, so the watched ids are shared by every SimpleItem until clearWatchedCache runs. Only
     * the presence of a key matters, since every stored value is true.
     */
    private static HashMap<Integer, Boolean> sWatchedMovies = new HashMap<Integer, Boolean>();

    public static SimpleItem fromJSON(String jsonString) {
        return (SimpleItem) GVPParser.parseJSON(jsonString, new SimpleItemTypeToken().getType());
    }

    public static SimpleItem fromJSON(JSONObject jsonObject) {
        return fromJSON(jsonObject.toString());
    }

    /**
     * Returns the position in getPlayableVideos of the first SD video, or -1. getPlayableUrls
     * skips videos without a URL, so this index matches a URL list position only when every
     * playable video has a URL.
     */
    public int getSDVideoIndexInPlayableVideos() {
        List<? extends Video> list = getPlayableVideos();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuality() == QualityType.SD.value()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Builds a new list on each call. It scans quality codes from LD's value down to HD's and, for
     * each code, adds PlayReady movie media of exactly that quality that are not below
     * canWatch.pricingModel.quality. With a pricing quality of 2 and media of quality 1, 2 and 3
     * inside that range, the 3 comes first, then the 2, and the 1 is left out. medias, canWatch
     * and its pricingModel must be set.
     */
    public List<? extends Video> getPlayableVideos() {
        List<Video> list = new ArrayList<Video>();

        for (int quality = QualityType.LD.value(); quality >= QualityType.HD.value(); quality--) {
            for (Media media : medias) {
                if (media.drm == DrmType.PLAYREADY.value() && media.quality == quality && media.type == MediaType.MOVIE.value() && media.quality >= this.canWatch.pricingModel.quality) {
                    list.add(media);
                }
            }
        }

        return list;
    }

    /**
     * Keeps the order of getPlayableVideos but drops videos whose URL is still null, so this list
     * can be shorter.
     */
    public List<String> getPlayableUrls() {
        List<? extends Video> videos = getPlayableVideos();

        List<String> list = new ArrayList<String>();

        for (Video video : videos) {
            if (video.getUrl() != null){
                list.add(video.getUrl());
            }
        }

        return list;
    }

    /**
     * Returns the id of the first playable video that has no URL, or -1 when every playable video
     * has one.
     */
    public int getIdFirstPlayableVideoWithUnknownUrl() {
        List<? extends Video> videos = getPlayableVideos();
        int id = -1;

        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getUrl() == null) {
                id = videos.get(i).getId();
                break;
            }
        }

        return id;
    }

    /**
     * Assigns mediaUrl to the first media whose id matches and stops there. An unknown id changes
     * nothing, and medias must not be null.
     */
    public void addMediaUrlUrlToMediaById(MediaUrl mediaUrl, int mediaId) {
        Iterator<Media> it = medias.iterator();
        boolean found = false;
        while (it.hasNext() && !found) {
            Media media = it.next();
            if (media.id == mediaId) {
                found = true;
                media.mediaUrl = mediaUrl;
            }
        }
    }

    /**
     * Picks from images the one whose size best fits the request, where -1 on an axis means any
     * size; with both at -1 the first image is returned. Without images, it returns itemData when
     * the source type is UNKNOWN and null otherwise.
     */
    private static Image getImage(SimpleItem item, int imgWidth, int imgHeight) {
        if (item.images != null && item.images.size() != 0) {

            boolean widthOpen = (imgWidth == -1);
            boolean heightOpen = (imgHeight == -1);

            if (heightOpen && widthOpen) {
                return item.images.get(0);
            }

            // A dimension set to -1 is left out of the comparison.
            if (heightOpen) {
                imgHeight = 0;
            }
            if (widthOpen) {
                imgWidth = 0;
            }

            Image biggestImage = null;
            // With one side left open, the diagonal reduces to the other side: width 300 and
            // height -1 give reqSize 300, which is then matched against image widths alone.
            double reqSize = Math.hypot(imgWidth, imgHeight);
            double biggestFactor = 0.0;

            // The factor is the ratio between the requested size and the image
            // size, negated when the image has the opposite orientation of the
            // request. A factor closest to 1 is the best match.
            for (Image iTmp : item.images) {
                int iTmpHeight = (heightOpen) ? 0 : iTmp.height;
                int iTmpWidth = (widthOpen) ? 0 : iTmp.width;

                // The factor is the request diagonal over the image diagonal. A 300x200 request
                // against a 600x400 image gives about 360.6 / 721.1 = 0.5.
                double factor = Math.abs(reqSize / Math.hypot(iTmpWidth, iTmpHeight));
                // The int cast turns the orientation ratio into 1 for matching orientation, -1 for
                // opposite orientation, and 0 for a square image under a non-square request. A
                // 300x200 request against a 200x300 image gives -1 times its factor, while a
                // square request keeps every factor positive.
                factor = (int) ((imgWidth - imgHeight == 0) ? 1.0f : Math.signum(iTmpWidth - iTmpHeight) / Math.signum(imgWidth - imgHeight)) * factor;

                // Positive beats zero, which beats negative; only within the same sign does
                // closeness to 1 decide. So an image with factor 0.5 wins over one with -0.99.
                if (biggestImage == null || Math.signum(factor) > Math.signum(biggestFactor) || (Math.signum(factor) == Math.signum(biggestFactor) && Math.abs(factor - 1.0) < Math.abs(biggestFactor - 1.0))) {
                    biggestImage = iTmp;
                    biggestFactor = factor;
                }

                // An exact match ends the search.
                if (Math.abs(biggestFactor - 1.0) <= 0.0001) {
                    return biggestImage;
                }
            }

            return biggestImage;

        } else if (item.getSourceType().equals(SourceType.UNKNOWN)) {
            return item.itemData;
        } else {
            return null;
        }
    }

    public CommercializationType getCommercializationType() {
        return CommercializationType.fromInt(commercializationType);
    }

    public MovieType getMovieType() {
        return MovieType.fromInt(movieType);
    }

    public SourceType getSourceType() {
        return SourceType.fromInt(source);
    }

    /**
     * Only the first non-null tag of this type with a non-null value decides the result. Integer
     * text counts as tagged when above zero, so "3" is true and "0" is false. Other text counts as
     * tagged unless it equals false ignoring case, so "yes" and "0.0" are both tagged. No tags or
     * no match gives false.
     */
    public boolean isTagged(TagType type) {
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag == null) {
                    continue;
                }

                if (tag.type() == type && tag.value != null) {
                    try {
                        return Integer.valueOf(tag.value.toString()) > 0;

                    } catch (NumberFormatException e) {
                        return !tag.value.toString().toLowerCase().equals("false");
                    }
                }
            }
        }

        return false;
    }

    public boolean isHD() {
        return hd;
    }

    public boolean isEmpty() {
        return id == EMPTY_ID;
    }

    @Override
    public String toString() {
        return "SimpleItem [id=" + id + ", title=" + title + ", movieType="
                + movieType + ", duration=" + duration + ", genres=" + genres
                + ", images=" + images + ", stars=" + stars + ", year="
                + year + ", hd=" + hd + ", shortDescription="
                + shortDescription + ", source=" + source + ", dateStart="
                + dateStart + ", dateEnd=" + dateEnd + ", distributorId="
                + distributorId + ", commercializationType="
                + commercializationType + ", itemData=" + itemData + " ,AFTDQualities="+ aftdQualities +"]";
    }

    /**
     * Copies only id, title, shortDescription and resizableImages from the CatalogItem; medias,
     * images and the other fields stay at their defaults. With no resizable images, it builds a
     * single COVER image from imageUrl after ThumboxHelper.filterBaseUrl, so the result always has
     * a non-empty resizableImages.
     */
    public static SimpleItem parse(CatalogItem catalogItem) {
        SimpleItem item = new SimpleItem();
        item.id = catalogItem.catalogItemId;
        item.title = catalogItem.title;
        item.shortDescription = catalogItem.shortDescription;
        item.resizableImages = catalogItem.resizableImages;

        if (item.resizableImages == null || item.resizableImages.isEmpty()) {
            Image image = new Image();
            image.url = ThumboxHelper.filterBaseUrl(catalogItem.imageUrl);
            image.type = ImageType.COVER.value();
            List<Image> imageList = new ArrayList<Image>();
            imageList.add(image);
            item.resizableImages = imageList;
        }

        return item;
    }

    /**
     * Tries GVPUtils.getResizableImageByType on resizableImages first and falls back to getImage
     * over images only when that returns null. The chosen image, possibly still null, goes with
     * the same size to GVPUtils.getImageURLforSize.
     */
    public String getImageUrlForSize(int imgWidth, int imgHeight) {
        Image image = GVPUtils.getResizableImageByType(resizableImages, imgWidth, imgHeight);

        if (image == null) {
            image = getImage(this, imgWidth, imgHeight);
        }
        return GVPUtils.getImageURLforSize(image, imgWidth, imgHeight);
    }

    /**
     * Marks the id as watched in the shared map. isWatchedMovie then returns true for it until
     * clearWatchedCache empties the map.
     */
    public static void addWatchedMovie(int movieId) {
        if (sWatchedMovies != null)
            sWatchedMovies.put(movieId, true);
    }

    public static boolean isWatchedMovie(int movieId) {
        if (sWatchedMovies != null)
            return (sWatchedMovies.get(movieId) != null);
        return false;
    }

    public static void clearWatchedCache() {
        if (sWatchedMovies != null)
            sWatchedMovies.clear();
    }
}
