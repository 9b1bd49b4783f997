/*
 * Data holder for one catalog entry, filled through the Google HTTP client key mapping; a key
 * missing from the parsed data leaves its field at the Java default, so numbers read 0, booleans
 * false and strings or lists null.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class CatalogItem {

	/**
	 * Age rating, availability, cast, genres and keywords arrive as plain strings here, not as the
	 * AgeRating or Genre model objects.
	 */
	@Key("AgeRating")
	public String	ageRating;

	@Key("Availability")
	public String	availability;

	@Key("Cast")
	public String	cast;


	@Key("CatalogItemId")
	public int	catalogItemId;

	@Key("CatalogItemType")
	public int	catalogItemType;

	/**
	 * Start and end dates are kept as raw long values with no conversion in this class.
	 */
	@Key("EndDate")
	public long	endDate;

	@Key("ExtraMetadata")
	public ExtraMetadata	extraMetadata;

	@Key("Genres")
	public String	genres;


	/**
	 * Two separate image lists are kept, one from Images and one from ResizableImages, and either
	 * may be null if its key is absent.
	 */
	@Key("Images")
	public List<Image>	images;

	@Key("ImageUrl")
	public String	imageUrl;

	@Key("IsAdult")
	public boolean	isAdult;

	@Key("Keywords")
	public String	keywords;


	@Key("Quality")
	public int quality;

	@Key("ResizableImages")
	public List<Image>	resizableImages;

	@Key("ShortDescription")
	public String	shortDescription;

	@Key("ProductType")
	public int productType;

	@Key("StartDate")
	public long	startDate;


	@Key("T9Title")
	public String	t9Title;

	@Key("Title")
	public String	title;

	@Override
	public String toString() {
		// Lists every mapped field, though ProductType is printed before Quality, unlike their
		// order in the class.
		return "CatalogItem [AgeRating=" + ageRating + ", Availability=" + availability + ", Cast=" + cast
				+ ", CatalogItemId=" + catalogItemId + ", CatalogItemType=" + catalogItemType + ", EndDate=" + endDate
				+ ", ExtraMetadata=" + extraMetadata + ", Genres=" + genres + ", Images=" + images + ", ImageUrl="
				+ imageUrl + ", IsAdult=" + isAdult + ", Keywords=" + keywords + ", ProductType=" + productType
				+ ", Quality=" + quality + ", ShortDescription=" + shortDescription + ", StartDate=" + startDate
				+ ", T9Title=" + t9Title + ", Title=" + title + "]";
	}

}
