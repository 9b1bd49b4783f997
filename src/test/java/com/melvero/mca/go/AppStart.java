package com.melvero.mca.go;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.melvero.mca.go.activities.LoginActivity;
import com.melvero.mca.go.activities.OnNowActivity;

/**
 * The start (README): runs the GVP replacement and the app from its manifest launcher in Robolectric,
 * signs in with -Dstart.user / -Dstart.password when given, and writes each screen to target/screens.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("GVP replacement: " + AppHost.boot().apiUrl());
        Activity login = AppHost.launchToForm();
        show("1-start");
        String user = System.getProperty("start.user");
        if (user != null && login instanceof LoginActivity) {
            AppHost.submitLogin(login, user, System.getProperty("start.password", ""));
            AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity || !AppHost.dialogTexts().isEmpty(), 30000);
            AppHost.run(java.time.Duration.ofSeconds(5));
            show("2-after-login");
        }
        AppHost.server.stop();
    }

    private static void show(String name) throws Exception {
        Activity activity = AppHost.current();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " -> "
                + AppHost.screenshot(activity, name));
        System.out.println("   shows: " + AppHost.texts(activity.getWindow().getDecorView()));
        if (!AppHost.dialogTexts().isEmpty()) {
            System.out.println("   dialog: " + AppHost.dialogTexts());
        }
    }
}
