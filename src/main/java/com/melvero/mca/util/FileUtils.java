package com.melvero.mca.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Class for file manipulation.
 */
public final class FileUtils {
    
    /** Class tag. */
    private static final String TAG = FileUtils.class.getName();
        
    /**
     * Private constructor to prevent instances of this class.
     */
    private FileUtils() {
    }
    
    /**
     * Method that returns the complete path of a stored file from its url. 
     * @param context application's context, may be null
     * @param url url of the file
     * @return path of the stored file
     */
    public static String getCachePath(Context context, String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        // The query is cut only when '?' is not the first character, so "v.mp4?t=1" becomes
        // "v.mp4".
        if (fileName.lastIndexOf('?') > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf('?'));
        }
        
        File cacheFolder = null;
        String path = "";
        // Without a context the root of external storage is used.
        if (context == null) {
            cacheFolder = Environment.getExternalStorageDirectory();
            path = cacheFolder.getAbsolutePath();
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheFolder = context.getExternalFilesDir(null);
            path = cacheFolder.getAbsolutePath();
        } else {
            cacheFolder = context.getFilesDir();
            path = cacheFolder.getAbsolutePath();
        }
        
        String cachedFile;
        // The URL hash is written as 8 uppercase hex digits, padded with zeros; negative hashes
        // also give 8 digits. Example: hash 0x1A2B with "v.mp4" gives "<path>/00001A2B.mp4". A
        // name whose only dot is at index 0, or that has no dot, is appended after '_'. URLs with
        // equal hash and extension map to the same file.
        if (fileName.lastIndexOf('.') > 0) {
            String ext = fileName.substring(fileName.lastIndexOf('.'));
            cachedFile = String.format("%s/%08X%s", path, url.hashCode(), ext);
        } else {
            cachedFile = String.format("%s/%08X_%s", path, url.hashCode(), fileName);
        }
        return cachedFile;
    }
    
    /**
     * Copies the content of assets folder to a new folder in internal storage.
     * @param context application's context
     * @param fromDir sub-directory name inside assets folder to copy
     * @param destDir sub-directory where the content will be copied in application filesDir
     */
    public static void copyAssetsDirectory(Context context, String fromDir, String destDir) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(fromDir);
        } catch (IOException e) {
            return;
        }
        // list gives an empty array for a missing or non-directory asset path, so nothing is
        // copied.
        if (files.length > 0) {
            File dir = new File(context.getFilesDir(), destDir);
            // Copying only happens when the destination does not exist yet. An existing directory
            // is left untouched, so the assets are copied once. mkdir creates only the last path
            // level.
            if (!dir.exists()) {
                if (dir.mkdir()) {
                    String filename = null;
                    for (String file : files) {
                        try {
                            String inDir = fromDir + "/" + file;
                            filename = dir.getAbsolutePath() + "/" + file;
                            InputStream in = assetManager.open(inDir);
                            try {
                                OutputStream out = new FileOutputStream(filename);
                                try {
                                    copyStream(in, out);
                                    out.flush();
                                } finally {
                                    out.close();
                                }
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            // A failed file is logged and the loop goes on with the next asset.
                            Logger.logDebug(TAG, "exception copying file [" + filename + "]");
                        }            
                    }
                } else {
                    Logger.logDebug(TAG, "failed the directory creation [" + dir.getAbsolutePath() + "]");
                }
            }
        }
    }
    
    /**
     * Copies a stream to another stream.
     * 
     * @param in InputStream
     * @param out OutputStream
     * @throws IOException IO exception
     */
    private static void copyStream(InputStream in, OutputStream out) 
            throws IOException {
        // Copies in 1 KB chunks and writes only the bytes actually read. It stops when read
        // returns -1.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    
    /**
     * Download a file from a URL.
     * 
     * @param url URL
     * @param destPath String
     * @throws IOException exception
     */
    public static void downloadFile(String url, String destPath) 
            throws IOException {
        Logger.logDebug(TAG, "Downloading url: " + url + ", dest: " + destPath);
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            // The destination is created or truncated before connecting, so a failed download
            // leaves an empty or partial file.
            out = new FileOutputStream(destPath);
            URL u = new URL(url);
            // This is a static setting and affects every HttpURLConnection in the process.
            HttpURLConnection.setFollowRedirects(true);
            conn = (HttpURLConnection) u.openConnection();
            // Both timeouts are 20000 ms, that is 20 s.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            int responseCode = conn.getResponseCode();
            // Any status of 400 or above is reported as FileNotFoundException. The finally block
            // still disconnects and closes the output.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new FileNotFoundException();
            }
            copyStream(in, out);
            out.flush();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                out.close();
            }
        }
    }
    
    /**
     * Checks whether an su binary exists in any directory of the PATH.
     * 
     * @return true if an su binary was found
     */
    public static boolean isRooted() {    	
		boolean ret;
		
		// Every PATH entry is checked for an "su" file. "/system/bin/" and "/system/bin" both give
		// "/system/bin/su". The first hit returns true.
		List<String> paths = Arrays.asList(System.getenv("PATH").split(":"));
    	try {
			for (String s : paths) {
				File suBin = new File(s.endsWith("/") ? s + "su" : s + "/su");
				if (suBin.exists()) {
					final String t = TAG;
					final String m = "[isRootedDevice] su binary found at " + suBin;
					Logger.logDebug(t, m);
					return true;
				}
			}
			ret = false;
		} catch (Exception e) {
            ret = false;
            Log.i(TAG, "[isRootedDevice] su command not found", e);
        }
    	
    	return ret;
    }

    /**
     * Reads up to 32 KB of the file located at the given path.
     * 
     * @param pathName path of the file
     * 
     * @return bytes   bytes of the file
     */
	public static byte[] readFileBytes(String pathName) {
		// The returned array is always 32768 bytes. Bytes the single read call does not fill stay
		// zero, also when the file cannot be opened.
		byte[] bytes =  new byte[32 * 1024];

		try {
			InputStream inputStream = new FileInputStream(pathName);
			inputStream.read(bytes);
			inputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	public static boolean isTestKeysBuild() {
		// A null TAGS gives false, not an exception.
		return (Build.TAGS != null) && (Build.TAGS.indexOf("test-keys") != -1);
	}
}
