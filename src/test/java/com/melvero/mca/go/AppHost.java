package com.melvero.mca.go;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import gvpserver.GvpServer;

/**
 * The host's part of running the app under Robolectric, as Android does it: the GVP replacement server on
 * this machine, the app's preferences pointing at it, the declared providers created and the declared
 * services bound, activities started from the intents the app sends, and the main looper run with the clock.
 */
public final class AppHost {

    public static GvpServer server;
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the server on a free port, points the app at it and brings up the app's providers and services. */
    public static GvpServer boot() throws Exception {
        server = GvpServer.start(0, new File("stubs/gvpserver/gvp-data.json"));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_checkbox_gvp_conf", true)
                .putString("key_edittext_apiurl", server.apiUrl())
                .putString("key_edittext_instance_id", "30")
                .putBoolean("key_checkbox_html", true)
                .putString("key_edittext_html", "http://127.0.0.1:" + server.port() + "/web/")
                .commit();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app, service.name);
            android.app.Service created = Robolectric.buildService(Class.forName(service.name).asSubclass(android.app.Service.class), intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, service.name), created.onBind(intent));
        }
        return server;
    }

    /** Starts the activity the manifest names as the launcher. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest activity that is not finishing. */
    public static Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with its clock following real time, starting the activities the app asks for
     * and ending the ones it finishes, until the condition holds or the timeout passes.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next);
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    activities.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Starts the launcher and waits until its login form is enabled or On Now shows (a trusted device). */
    public static Activity launchToForm() {
        Activity login = launch();
        runUntil(() -> login.findViewById(ViewIds.button_ok_login).isEnabled()
                || current() instanceof com.melvero.mca.go.activities.OnNowActivity, 30000);
        return current();
    }

    /** Types the user name and password into the login form and presses OK, as a user does. */
    public static void submitLogin(Activity login, String user, String password) {
        ((android.widget.EditText) login.findViewById(ViewIds.edittext_username_login)).setText(user);
        ((android.widget.EditText) login.findViewById(ViewIds.edittext_password_login)).setText(password);
        login.findViewById(ViewIds.button_ok_login).performClick();
    }

    /** Boots the host, launches the app and signs in through the form; returns the On Now screen. */
    public static Activity signIn(String user, String password) throws Exception {
        boot();
        Activity login = launchToForm();
        submitLogin(login, user, password);
        runUntil(() -> current() instanceof com.melvero.mca.go.activities.OnNowActivity, 30000);
        return current();
    }

    /** Runs the main looper for the given time. */
    public static void run(Duration duration) {
        runUntil(() -> false, duration.toMillis());
    }

    /** Every shown text in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence shown = text != null && text.length() > 0 ? text : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the window of the activity into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The shown texts of the latest dialog, or an empty list when none shows. */
    public static List<String> dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<>();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    static {
        // the looper must exist before the app's classes that make handlers at class load
        Looper.getMainLooper();
    }

    private static final java.util.Set<android.view.SurfaceView> surfaces =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * As runUntil, and Android creates the surface of each SurfaceView attached to the current activity,
     * once (Robolectric's surface holder only records its callbacks).
     */
    public static boolean runWithSurfaces(BooleanSupplier condition, long timeoutMillis) {
        return runUntil(() -> {
            Activity activity = current();
            if (activity != null) {
                createSurfaces(activity.getWindow().getDecorView());
            }
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    private static void createSurfaces(View view) {
        if (view instanceof android.view.SurfaceView && view.isAttachedToWindow() && surfaces.add((android.view.SurfaceView) view)) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) view).getHolder();
            for (android.view.SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGB_888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * As runUntil, and the display draws the current activity's window on each turn, as Android's frames
     * do (scrolls and drawer slides settle only while their views are drawn).
     */
    public static boolean runDrawing(BooleanSupplier condition, long timeoutMillis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        return runUntil(() -> {
            Activity activity = current();
            if (activity != null) {
                activity.getWindow().getDecorView().draw(canvas);
            }
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /** The device's network goes up (Wi-Fi) or down, and Android tells the app with CONNECTIVITY_ACTION. */
    public static void setNetwork(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(manager).clearAllNetworks();
        if (up) {
            shadowOf(manager).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(1), wifi);
        }
        shadowOf(manager).setActiveNetworkInfo(up ? wifi : null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The user leaves the app (home): the activity is paused and stopped. */
    public static void leave(Activity activity) {
        controllerOf(activity).pause().stop();
    }

    /** The user comes back to the app: the stopped activity is restarted and resumed. */
    public static void comeBack(Activity activity) {
        controllerOf(activity).restart().start().resume();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not started by the host: " + activity);
    }

    /**
     * As runUntil, and Android's AlarmManager sends the app's alarms whose wall-clock time has come
     * (Robolectric's own scheduling takes every trigger time as elapsed time, so an RTC alarm never comes)
     * to their receivers, unless the receiver is disabled (Robolectric would deliver to it all the same).
     */
    public static boolean runWithAlarms(BooleanSupplier condition, long timeoutMillis) {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
        return runUntil(() -> {
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.triggerAtTime <= (alarm.type <= android.app.AlarmManager.RTC ? System.currentTimeMillis()
                        : android.os.SystemClock.elapsedRealtime()) && enabled(shadowOf(alarm.operation).getSavedIntent().getComponent())) {
                    alarms.fireAlarm(alarm);
                }
            }
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /** Whether a broadcast reaches the receiver: its enabled setting, or by default its manifest's android:enabled. */
    private static boolean enabled(ComponentName receiver) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            int state = receiver == null ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : packages.getComponentEnabledSetting(receiver);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    ? packages.getReceiverInfo(receiver, PackageManager.MATCH_DISABLED_COMPONENTS).enabled
                    : state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The user opens the app's drawer with the home button, waits until it is open and taps the given row. */
    public static void pickFromDrawer(Activity activity, int row) {
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(ViewIds.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        if (!runDrawing(() -> drawer.isDrawerOpen(activity.findViewById(ViewIds.container_menu)), 5000)) {
            throw new IllegalStateException("the drawer did not open");
        }
        android.widget.ListView list = activity.findViewById(ViewIds.left_drawer);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }
}
