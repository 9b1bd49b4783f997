package com.melvero.mca.go;

/**
 * Class that represents the mapping of all static strings and arrays present in the Library.
 */
@SuppressWarnings("unused")
public final class Strings {
	
	/** Api url */
    public static final int api_url = 2131361792;
    
    /** values for api url */
    public static final int api_url_values = 2131361793;
    
    /** Instance id */
    public static final int instance_id = 2131361794;
    
    /** values for instance id */
    public static final int instance_id_values = 2131361795;
    
	/** Html */
	public static final int html = 2131361796;

	/** values for Html */
	public static final int html_values = 2131361797;

	/** Arrays of keys to be mapped by the menu, with and without Live TV and OTT. */
    public static final int menu_array_with_live_ott = 2131361798;
	/**
	 * This is the counterpart of the array above without Live TV and OTT. Like every field here,
	 * it is an int identifier, not the array itself.
	 */
	public static final int menu_array_without_live_ott = 2131361799;

	/** Array of keys to be mapped by the My TV menu. */
	public static final int menu_array_mytv = 2131361800;

}
