/*
 * Reports whether the device looks rooted by combining a build-tag test, file checks for su and a
 * Superuser package, and a shell lookup for su.
 */
package com.melviza.mediaplayer;

import android.os.Build;

import java.io.File;

public class Root {
	private static String LOG_TAG = Root.class.getSimpleName();

	public Root() {}

    /**
     * Static call for checking su binary
     */
    public static boolean checkSuBinary() {
        boolean suResponse = false;

        ExecShell shellExecutor = new ExecShell();

        // The result depends only on whether the process started: a returned list, even an empty
        // one, counts as true, and only a start failure, which gives null, counts as false.
        if(shellExecutor
        		.executeCommand(ExecShell$SHELL_CMD.check_su_binary) != null) {
        	suResponse = true;
        }
        return suResponse;
    }

	/**
	 * Check whether su exists in the system binary directories
	 */
	private static boolean checkSuPath() {
		String[] paths = { "/system/bin/su", "/system/xbin/su"};
		for (String path : paths) {
			if (fileExists(path)) return true;
		}
		return false;
	}

	public static boolean checkSuperUserApk() {
		return fileExists("/system/app/Superuser.apk");
	}
	
	public static boolean checkTestKeyBuild() { 
	    String tags = Build.TAGS;
	    return tags != null && tags.contains("test-keys");
	}
	
	private static boolean fileExists(String filename) {		
	    try {
			File file = new File(filename);
		
			// Only regular files count, and any exception, such as a security check failure, is
			// treated as absent.
			if (file != null && file.exists() && file.isFile()) {
				return true;
	        }
	    } catch (Exception e) { /* failure, must be false */ }
	    
	    return false;
	}
	
	public static boolean isDeviceRooted() {
        // The || chain stops at the first true check, so the shell process runs only when the
        // three cheaper checks all fail.
        return checkTestKeyBuild() || checkSuperUserApk() || checkSuPath() || checkSuBinary();
    }

}
