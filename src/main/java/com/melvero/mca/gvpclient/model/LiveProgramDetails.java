package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

import java.util.List;

/**
 * Nested details for a program. epgSeriesId and epgType start at 0, and compactProgramInfo copies
 * several fields onto LiveProgram.
 */
public class LiveProgramDetails {

	// Fields
	@s(a="Description") public String description;
	@s(a="EpgSeriesId") public int epgSeriesId = 0;
	@s(a="InstanceAgeRating") public int ageRating;
	@s(a="Images") public List<Image> images;
	@s(a="ResizableImages") public List<Image> resizableImages;
	public List<Staff> staff;
	public List<Integer> genres;
	@s(a="EpgType") public long epgType = 0;

	public LiveProgramDetails() {}

	@Override
	public String toString() {
		return "LiveProgramDescription [ description=" + description + ", ageRating=" + ageRating + ", images=" + images + "]";
	}
}
