package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

import java.util.List;

/**
 * Unset fields stay 0, false or null. Callers must null-check images, resizableImages and
 * extraMetadata.
 */
public class CatalogItem {

	/**
	 * ageRating is held as a String here, not as an AgeRating object.
	 */
	@s(a = "AgeRating")
	public String	ageRating;

	@s(a = "Availability")
	public String	availability;

	@s(a = "Cast")
	public String	cast;


	@s(a = "CatalogItemId")
	public int	catalogItemId;

	@s(a = "CatalogItemType")
	public int	catalogItemType;

	@s(a = "EndDate")
	public long	endDate;

	@s(a = "ExtraMetadata")
	public ExtraMetadata	extraMetadata;

	@s(a = "Genres")
	public String	genres;


	/**
	 * images and resizableImages are independent lists, and either may be null.
	 */
	@s(a = "Images")
	public List<Image>	images;

	/**
	 * imageUrl is a single string kept apart from the images lists.
	 */
	@s(a = "ImageUrl")
	public String	imageUrl;

	@s(a = "IsAdult")
	public boolean	isAdult;

	@s(a = "Keywords")
	public String	keywords;


	@s(a = "Quality")
	public int quality;

	@s(a = "ResizableImages")
	public List<Image>	resizableImages;

	@s(a = "ShortDescription")
	public String	shortDescription;

	@s(a="ProductType")
	public int productType;

	@s(a = "StartDate")
	public long	startDate;


	/**
	 * t9Title is a separate field from title and is printed separately.
	 */
	@s(a = "T9Title")
	public String	t9Title;

	@s(a = "Title")
	public String	title;

	@Override
	public String toString() {
		return "CatalogItem [AgeRating=" + ageRating + ", Availability=" + availability + ", Cast=" + cast
				+ ", CatalogItemId=" + catalogItemId + ", CatalogItemType=" + catalogItemType + ", EndDate=" + endDate
				+ ", ExtraMetadata=" + extraMetadata + ", Genres=" + genres + ", Images=" + images + ", ImageUrl="
				+ imageUrl + ", IsAdult=" + isAdult + ", Keywords=" + keywords + ", ProductType=" + productType
				+ ", Quality=" + quality + ", ShortDescription=" + shortDescription + ", StartDate=" + startDate
				+ ", T9Title=" + t9Title + ", Title=" + title + "]";
	}

}
