/*
 * Subtitle format settings tied to one ClosedCaptionManager, which the constructor passes up to
 * the parent and also keeps.
 */
package com.telvinex.widget;

import com.telvinex.OSMPSubTitle.voSubTitleManager$voSubTitleFormatSettingImpl;

public class ClosedCaptionManager$CCSettings extends
		voSubTitleManager$voSubTitleFormatSettingImpl {

	final ClosedCaptionManager manager;

	public ClosedCaptionManager$CCSettings(ClosedCaptionManager closedcaptionmanager) {
		super(closedcaptionmanager);
		manager = closedcaptionmanager;
	}
}
