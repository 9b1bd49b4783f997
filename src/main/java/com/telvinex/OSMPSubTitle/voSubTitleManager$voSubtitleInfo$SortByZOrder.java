/*
 * Orders subtitle entries by the rectZOrder of their rectangles, lowest first.
 */
package com.telvinex.OSMPSubTitle;

import java.util.Comparator;

class voSubTitleManager$voSubtitleInfo$SortByZOrder implements Comparator<voSubTitleManager$voSubtitleInfoEntry> {
	final voSubTitleManager$voSubtitleInfo this$1;

	voSubTitleManager$voSubtitleInfo$SortByZOrder(voSubTitleManager$voSubtitleInfo objvoSubtitleInfo) {
		this$1 = objvoSubtitleInfo;
	}

	@Override
	public int compare(voSubTitleManager$voSubtitleInfoEntry voSubtitleInfoEntry1, voSubTitleManager$voSubtitleInfoEntry voSubtitleInfoEntry2) {
		// Comparing instead of subtracting cannot overflow. For z-orders 3 and 1 it returns 1, so
		// the entry with 1 sorts first. Equal values return 0, and because Collections.sort is
		// stable they keep their parse order.
		return voSubtitleInfoEntry1.getSubtitleRectInfo().rectZOrder > voSubtitleInfoEntry2.getSubtitleRectInfo().rectZOrder ? 1 : voSubtitleInfoEntry1.getSubtitleRectInfo().rectZOrder < voSubtitleInfoEntry2.getSubtitleRectInfo().rectZOrder ? -1 : 0;
	}
}
