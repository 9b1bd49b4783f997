/*
 * A subtitle manager whose settings object is a closed-caption settings instance, built lazily on
 * first request.
 */
package com.telvinex.widget;

import com.telvinex.OSMPSubTitle.voSubTitleManager;
import com.telvinex.OSMPSubTitle.voSubTitleManager$voSubTitleFormatSettingImpl;

public class ClosedCaptionManager extends voSubTitleManager
{
	@Override
	public voSubTitleManager$voSubTitleFormatSettingImpl getSettings()
	{
		// Built only while the field is null, so later calls get the same object back.
		if (settings == null)
			settings = new ClosedCaptionManager$CCSettings(this);
		return settings;
	}
}
