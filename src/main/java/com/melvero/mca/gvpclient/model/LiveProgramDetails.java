/*
 * Holds a program's nested detail block, filled through the @Key names from the API response.
 * LiveProgram.compactProgramInfo copies its description, age rating, series id and chosen image
 * ids onto the program.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class LiveProgramDetails {

	// Fields
	@Key("Description") public String description;
	@Key("EpgSeriesId") public int epgSeriesId = 0;
	@Key("InstanceAgeRating") public int ageRating;
	@Key("Images") public List<Image> images;
	@Key("ResizableImages") public List<Image> resizableImages;
	public List<Staff> staff;
	public List<Integer> genres;
	@Key("EpgType") public long epgType = 0;

	public LiveProgramDetails() {}

	@Override
	public String toString() {
		return "LiveProgramDescription [ description=" + description + ", ageRating=" + ageRating + ", images=" + images + "]";
	}
}
