package com.quavaren.satori;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.quavaren.satori.service.SatoriService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does besides the application and activities, for the tests and the start command: it
 * creates the manifest's content providers (Facebook's SDK initialises itself that way) and the service the
 * app binds to, and the stand-in server stands for the network.
 */
public final class Host {
    private Host() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            if (!provider.name.startsWith("android.support")) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        }
        // bindService: the system creates the service and hands its binder to the connection.
        Application app = RuntimeEnvironment.getApplication();
        SatoriService service = Robolectric.buildService(SatoriService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SatoriService.class),
                service.onBind(new Intent(app, SatoriService.class)));
        return server;
    }

    /** Signs a new member up through the app's member manager, as the login screen does; returns the e-mail. */
    public static String signUp(String name) throws InterruptedException {
        MainActivity holder = new MainActivity();
        ((SatoriApplication) RuntimeEnvironment.getApplication()).getAppComponent().injectMainActivity(holder);
        String email = name + System.nanoTime() + "@example.com";
        holder.authManager.registerWithEmail(email, "secret", name, "Tester", null, null, null, null);
        settle();
        return email;
    }

    /** The launcher activity started, as after a log-in. */
    public static MainActivity mainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** A browser on the device, so that the app's links open (ACTION_VIEW of http addresses). */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /** Runs the main thread until the app's network calls to the stand-in server have answered. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
