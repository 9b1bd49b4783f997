package com.melvero.mca.track;

import com.melvero.mca.track.types.TrackType;
import com.melvero.mca.util.LocaleNames;

/**
 * An audio or subtitle track of the content as the player lists it. trackId is the track's position in
 * the player's list and selects it; tracks sort by index.
 */
public class TrackInfo implements Comparable<TrackInfo>
{
	public TrackType type;
	public int trackId;
	public int index;
	/** ISO 639 language code of the track. */
	public String label;
	/** Codec of the track. */
	public String source;
	public String description;

	/**
	 * The language's name for the track's language code, or the description when the track has no
	 * language.
	 */
	public String getDisplayLabel()
	{
		return label != null ? LocaleNames.getLanguageName(label) : description;
	}

	@Override
	public int compareTo(TrackInfo other)
	{
		return Integer.compare(index, other.index);
	}
}
