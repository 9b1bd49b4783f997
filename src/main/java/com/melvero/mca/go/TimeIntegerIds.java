/*
 * Three int constants with the consecutive values 2131230720 to 2131230722, read statically by
 * qualified name.
 */
package com.melvero.mca.go;

public final class TimeIntegerIds
{
	public static final int fragment_animation_time = 2131230720;
	public static final int epg_filter_primetime_hour = 2131230721;
	public static final int epg_filter_primetime_min = 2131230722;
	
	public TimeIntegerIds()
	{
		super();
	}
}
