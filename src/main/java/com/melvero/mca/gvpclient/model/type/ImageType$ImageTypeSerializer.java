package com.melvero.mca.gvpclient.model.type;

/**
 * Serializer holding an {@link ImageType}
 */
public class ImageType$ImageTypeSerializer {

    /**
     * Holds the wrapped ImageType. It is set once in the constructor and is visible within the
     * package.
     */
    final ImageType imageType;

    /**
     * Constructor
     *
     * @param imageType
     */
    public ImageType$ImageTypeSerializer(final ImageType imageType) {
        this.imageType = imageType;
    }
}
