package com.melvero.mca.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class for locale getting its strings.
 */

public final class LocaleNames {
	
	private static Map<String, Locale> localeMap  = new HashMap<>();

	static {
		final Locale availableLocales[] = Locale.getAvailableLocales();

		for( Locale locale : availableLocales ) {
			String iso3Language = locale.getISO3Language();  
			
			// The first locale seen for each ISO3 code wins. Later locales with the same language
			// are ignored, in the order getAvailableLocales returns them.
			if( !localeMap.containsKey( iso3Language ) ) {

				localeMap.put( iso3Language , locale );
			}
		}
	}

	/**
	 * Gets complete name of a Language based off of its ISO639–3 3 letter code.
	 * 
	 * @param iso3LanguageName 3-letter ISO639–3 code (ex: por, spa, fra, eng)
	 * @return Complete name
	 */
	public static String getLanguageName(String iso3LanguageName) {
		// The name is given in the default locale's language. Unknown codes come back unchanged,
		// so "xyz" returns "xyz".
		return localeMap.containsKey(iso3LanguageName) ? localeMap.get(iso3LanguageName).getDisplayLanguage() : iso3LanguageName;
	}
}
