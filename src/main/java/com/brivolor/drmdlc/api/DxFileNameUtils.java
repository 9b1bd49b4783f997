/*
 * Builds a path for saving downloaded content under the external storage "download" folder, for
 * which generateSaveFile is the entry point. It cleans the given file name, picks an extension
 * from the MIME type, gets the target folder from getDirPath (which creates it and checks free
 * space), then asks chooseUniqueFilename for a name not yet on disk. The shared random generator,
 * seeded from uptime, spreads out the numeric suffixes tried for taken names.
 */
package com.brivolor.drmdlc.api;

import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

class DxFileNameUtils {
	private static Random mRnd = new Random(SystemClock.uptimeMillis());

	private static String chooseExtension(String mime_type,
			String short_mime_type) {
		String rval = null;

		// OMA v1 types get ".dcf"; types not handled by the DRM checks fall back to the platform
		// MimeTypeMap, whose extension has no dot, and an unknown type yields null.
		if (DxDrmMimeTypes.isOmaV1(mime_type)) {
			rval = ".dcf";
		} else if (DxDrmMimeTypes.isOmaV2(mime_type)) {
			// pick the extension by the media type
			if (short_mime_type.startsWith("audio") == true) {
				rval = ".o4a";
			} else if (short_mime_type.startsWith("video") == true) {
				rval = ".o4v";
			} else {
				rval = ".odf";
			}
		} else {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String ext = mime.getExtensionFromMimeType(mime_type);
			if (ext != null) {
				rval = "." + ext;
			}
		}
		return rval;
	}

	private static String chooseUniqueFilename(String directory, String extension) {
		String pathname;
		String prefix;
		int limit;
		int seq = 1;
		
		// The plain name is tried first; only if it exists are "_N" suffixes tried.
		pathname = directory + extension;
	
		if (new File(pathname).exists()) {
			prefix = directory + "_";

			// Nine rounds with limit 1, 10, up to 100000000, nine attempts each, so at most 81
			// names are tried before giving up with null; in the first round nextInt(1) is always
			// 0, so "_1" to "_9" are tried in order, and later rounds jump further ahead.
			for (limit = 1; limit < 1000000000; limit *= 10) {
	        	for (int attempts = 0; attempts < 9; attempts++) {
	        		String stringSeq = seq + "";
		        	pathname = prefix + stringSeq + extension;
		        	if (!new File(pathname).exists()) {
		        		return pathname;
		        	}
		        	seq += mRnd.nextInt(limit) + 1;           		        		
	        	}
			}
			pathname = null;
        }
		return pathname;
	}
 
	static String generateSaveFile(String filename, String mime_type, String short_mime_type,
			String foldertype,long given_size) throws DrmGeneralFailureException, FileNotFoundException {
		String path = "";
		String regExp = "[^a-zA-Z0-9\\.\\-_() ]+";

		String pathname;
		String directory; // directory path
		String extension;
		String name; // filename without the extension
    	int index;
 	
    	if(mime_type == null){
    		throw new FileNotFoundException();
    	}
    	 	
    	if(filename == null){
    		throw new FileNotFoundException();
    	}
    	
		// Each run of characters outside letters, digits, dot, dash, underscore, parentheses and
		// space becomes a single "_", so "my song#?.mp3" becomes "my song_.mp3".
		filename = filename.replaceAll(regExp, "_");
		
		extension = chooseExtension(short_mime_type, mime_type);
		if (extension == null) {
			return null;
		}
		
    	// strip extension
    	name = null;
    	// Only the part after the last dot is removed; the extension actually used comes from the
    	// MIME type, not from the given name.
    	index = filename.lastIndexOf('.');
    	if (index >= 0) {
    		name = filename.substring(0, index);
    	} else {
    		name = filename;
    	}
    	path += getDirPath(foldertype, given_size, mime_type);
    	
    	// we have a directory. Look for a unique filename
    	directory = path + File.separator + name;
     	pathname = chooseUniqueFilename(directory, extension);
	
    	if (pathname == null) {
    		throw new FileNotFoundException();
    	}  	
    	
    	return pathname;
	}
	
	private static String getDirPath(String type, long size, String mime_type)
      throws DrmGeneralFailureException, FileNotFoundException {

		String path = Environment.getExternalStorageDirectory().getPath();
		File folder;

		String subfolder = null;
 
		if (type != null) {
			if (type.equals("Ringtone")) {
				subfolder = "/ringtones";
			} else if (type.equals("Videotone")) {
				subfolder = "/videotones";
			}
			
		}
		
   	    // mkdir creates a single level, so "download" is made first and the ringtone or videotone
   	    // subfolder inside it afterwards.
   	    folder = new File (path + "/download");
		
   	     if (!folder.isDirectory()) {
   		    if (folder.mkdir() == false) {
   			   throw new FileNotFoundException();
   		    }
   	      }
		
		if (subfolder != null) {
			folder = new File (path + "/download" + subfolder);
		} else {
			folder = new File (path + "/download");
		}
		
		if ((folder.isDirectory() == false) && folder.mkdir() == false) {
			throw new FileNotFoundException();
		}
		
        StatFs statFs = new StatFs(folder.getPath());
        /*
         * leave 4 blocks free for safety.
         */
        long blocksize = statFs.getBlockSize()*(statFs.getAvailableBlocks()-4L);

        if (blocksize < (size)){
              throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_INSUFFICIENT_FREE_SPACE);
        }
        
 
		return folder.getPath(); 
	}
}
