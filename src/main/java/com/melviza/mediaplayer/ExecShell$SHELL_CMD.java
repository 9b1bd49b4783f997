/*
 * Holds the argument arrays that ExecShell.executeCommand hands to Runtime.exec.
 */
package com.melviza.mediaplayer;

public enum ExecShell$SHELL_CMD {

    check_su_binary(new String[] { "/system/xbin/which", "su" });

    String[] command;

    ExecShell$SHELL_CMD(String[] command) {
        this.command = command;
    }
}
