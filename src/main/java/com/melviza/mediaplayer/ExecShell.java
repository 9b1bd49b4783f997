package com.melviza.mediaplayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a fixed command from ExecShell$SHELL_CMD and returns what it writes to standard output.
 */
public class ExecShell {
	private static String LOG_TAG = ExecShell.class.getSimpleName();
	
	public ExecShell() {}

    /**
     * Runs the given shell command and collects its output lines.
     * @param shellCmd the command to run
     * @return the output lines, or null if the command could not be started
     */
    public ArrayList<String> executeCommand(ExecShell$SHELL_CMD shellCmd) {
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(shellCmd.command);
        } catch (Exception e) {
            // null means only that the process could not be started; a command that started always
            // yields a list.
            return null;
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            // Only standard output is read and the exit status is never checked, so a command that
            // prints nothing returns an empty list.
            while ((line = in.readLine()) != null) {
            	MediaLog.d(LOG_TAG, "--> Line received: " + line);
                fullResponse.add(line);
            }
        } catch (Exception e) {
            // A read error ends the loop; the lines read so far are still returned.
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            process.destroy();
        }

        MediaLog.d(LOG_TAG, "--> Full response was: " + fullResponse);

        return fullResponse;
    }
}
