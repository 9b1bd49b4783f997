package com.melvero.mca.go;

/** 
 * Access to values of resources/xml/settings.xml and resources/xml/searchable.xml. */
public final class XmlResources {

	// Access to the settings in resources/xml/settings.xml.
	public static final int settings = 2131034113;

	/** Access to searchable.xml */
	public static final int searchable = 2131034112;
}
