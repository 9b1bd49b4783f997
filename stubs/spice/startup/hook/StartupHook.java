/*
 * Stand-in for the outside class spice.startup.hook.StartupHook, which no registry serves. Written
 * from its one caller (GVPClient.GVPSpiceManager, run on each SpiceManager creation): the
 * singleton and a run() that has nothing to set up here.
 */
package spice.startup.hook;

public final class StartupHook {

    private static final StartupHook INSTANCE = new StartupHook();

    private StartupHook() {
    }

    public static StartupHook getInstance() {
        return INSTANCE;
    }

    public void run() {
    }
}
