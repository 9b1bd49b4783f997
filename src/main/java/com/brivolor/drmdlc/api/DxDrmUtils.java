/*
 * Helper routines that map MIME types to DRM intents, turn Android content and file URIs into
 * file-system paths, recognise DRM-aware content providers and DRM file extensions, and wrap or
 * join text lines. Every method is static and independent of the others; none holds state.
 * splitTextToLines and composeMultiLineText work in opposite directions, though splitting at a
 * space drops that space, so joining the split lines does not always give back the original text.
 */
package com.brivolor.drmdlc.api;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

class DxDrmUtils {
	
	
	public static final String FUSE_PATH = "/data/DxDrm/fuse";
	public static final String DX_NO_DECRYPT = "/noDecrypt";
	public static final String DX_PART_ID = "/partId_";
	public static final String DX_PREPARE_TO_SEND =
			"/prepareToSend";

	/**
	 * Only the first five characters are compared, ignoring case: "image/png" gives DISPLAY,
	 * "audio/..." and "video/..." give PLAY, and any other prefix such as "appli" gives EXECUTE; a
	 * null type or one shorter than five characters stays PLAY.
	 */
	public static EDxIntent getIntentFromMimeType(String aMimeType) {
		EDxIntent intent = EDxIntent.DX_INTENT_PLAY;
		if ((aMimeType != null) && (aMimeType.length() >= 5)) {
			String typ = aMimeType.substring(0, 5);
			intent = EDxIntent.DX_INTENT_EXECUTE;
			if (typ == null){
				intent = EDxIntent.DX_INTENT_PLAY;
			} else if((typ.equalsIgnoreCase("image")) == true){
				intent = EDxIntent.DX_INTENT_DISPLAY;
			} else if ((typ.equalsIgnoreCase("audio")) == true) {
				intent = EDxIntent.DX_INTENT_PLAY;
			} else if((typ.equalsIgnoreCase("video")) == true){
				intent = EDxIntent.DX_INTENT_PLAY;
			}
			}
		return intent;
		}

	
	public static String getStackTrace() {
		String rval = null;
		
		// The throwable is only created, never thrown, so that printStackTrace records the current
		// call stack into the string.
		Throwable e = new IllegalArgumentException("Dummy Throwable");
		// now, dump stack trace!
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

	      e.printStackTrace(pw);
		
	      rval =  sw.toString();
		
		return rval;
	}

	/**
	 * @return true if the given content provider authority is DRM aware.
	 */
	public static boolean isDrmAwareAuthority(String authority) {
		boolean rval = false;

		if (authority != null) {
			// Authorities must match exactly, with case significant, unlike the case-insensitive
			// extension check below.
			if (authority.equals("mms")) {
				rval = true;
			} else if (authority.equals("media")) {
				rval = true;
			} else if (authority.equals("com.android.email.attachmentprovider")) {
				rval = true;
			} else if (authority.equals("com.android.email.provider")) {
				rval = true;
			}
		}

		return rval;
	}
	
	/**
	 * @return true if the given file extension is a DRM file extension.
	 */
	public static boolean isDrmExtension(String extension) {
		boolean rval = false;

		if ( extension != null) {
			// The extension is compared without a leading dot and ignoring case, so "DCF" matches
			// but ".dcf" does not.
			if ( extension.equalsIgnoreCase("dcf")){
				rval = true;
			} else if (extension.equalsIgnoreCase("o4a")) {
				rval = true;
			} else if (extension.equalsIgnoreCase("o4v")) {
				rval = true;
			} else  if (extension.equalsIgnoreCase("odf")) {
				rval = true;
			}
		}

		return rval;
	}
	
	public static String resolveFile(Context context, Uri uri)
			throws FileNotFoundException {
		
    	String path = null;
    	
    	if (uri == null) {
    	     throw new FileNotFoundException("Uri passed is null");
    	}
    	
		String uriAsString = uri.toString();
    	
    	if (uriAsString.startsWith("content://") == true) {
    	
    		// With a null context a content URI is not resolved and null is returned.
    		if (context != null) {
    			Cursor cursor;
    	        try {
    	        	String uriFd = uri.getLastPathSegment();
	    	        if ((uriFd == null) || (uriFd.length() == 0)) {
	    	              return path;
    	        	}
	    	        // The last path segment must be an integer; a non-numeric segment throws here
	    	        // and the catch below turns that into FileNotFoundException, while an empty
	    	        // segment or -1 returns null.
	    	        Integer fd = new Integer(uriFd);
	    	        if (fd.intValue() == -1) {
	    	              return path;
	    	        }
    	    	
	    	    	ContentResolver contentResolver = context.getContentResolver();
	    	        cursor = contentResolver.query(uri,
	    	                new String[] { MediaStore.MediaColumns.DATA }, null, null,
	    	             null);
    	     	 } catch (Exception e) 	{
    	     		 FileNotFoundException fileNotFoundException = new 
    	     				 FileNotFoundException("No entry for " + uri);
    	     		 throw fileNotFoundException;
    	     	 }

	    	        int count = (cursor != null) ? cursor.getCount() : 0;
	    	        // Exactly one row is required; zero rows and several rows give different
	    	        // messages, and the cursor is closed before either exception.
	    	        if (count != 1) {
	    	            // If there is not exactly one result, throw an appropriate
	    	            // exception.
	    	            if (cursor != null) {
	    	                cursor.close();
	    	            }
	    	            if (count == 0) {
	    	                throw new FileNotFoundException("No entry for " + uri);
	    	            }
	    	            throw new FileNotFoundException("Multiple items at " + uri);
	    	        }    		
    	        
		    	  	  cursor.moveToFirst();
		    	   
		              int i = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
		              if (i >= 0) {
		                  path = cursor.getString(i);
		              }
	               cursor.close();
	
	               if (path == null) {
	                   throw new FileNotFoundException("Column _data not found.");
	               }	
    		}
    	} else if (uriAsString.startsWith("file://") == true) {    		
    		path = uri.getPath();
    	} else {
    		path = uriAsString;
    	}
    	
	    return path;
    }

	public static String[] splitTextToLines(String text, int charsPerLine) {
		Vector vector = null;
		String[] rval = null;

		if (text != null) {
			vector = new Vector();
			// Lines break at a newline within charsPerLine, otherwise at the last space at or
			// before charsPerLine, otherwise mid-word with a hyphen; "hello world foo" at 8 gives
			// "hello", "world", "foo".
			while (text.length() > 0) {
				int index = text.indexOf('\n');
				if ((index >= 0) && (index <= charsPerLine)) {
					// There is a newline
					String line = text.substring(0, index);
					vector.add(line);
					text = text.substring(index + 1);
				} else if (text.length() <= charsPerLine) {
					vector.add(text);
					break;
				} else {
					index = text.lastIndexOf(' ', charsPerLine);
					if (index >= 0) {
						String line = text.substring(0, index);
						vector.add(line);
						text = text.substring(index + 1);
					} else {
						// With no space the line keeps charsPerLine - 1 characters plus "-", so
						// "abcdefghij" at 5 gives "abcd-", "efgh-", "ij".
						String line = text.substring(0, charsPerLine - 1) + "-";
						vector.add(line);
						text = text.substring(charsPerLine - 1);
					}
				}				
			}
			
			rval = new String[vector.size()];
			
			for (int i = 0; i < rval.length; i++) {
				String line = (String) vector.elementAt(i);				
				rval[i] = line;
			}
			
		}
		
		return rval;
	}	
	
	/**
	 * Lines are joined with "\n" between them and no trailing newline; a null array gives null.
	 */
	public static String composeMultiLineText(String[] lines) {
	    int length;
    	
    	if (lines == null) return null;
    	length = lines.length;
    	StringBuffer sb = new StringBuffer(lines[0]);
    	int i = 1;
    	
    	for (; i < length; i++) {
			sb.append("\n");
			sb.append(lines[i]);
    	}
    	String rval = new String(sb);
    	return rval;
    }
 }
