package com.quavaren.satori;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.quavaren.satori.service.SatoriService;
import com.quavaren.satori.service.SessionShadows;

import java.time.Duration;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does besides the application and activities, for the tests and the start command: it
 * grants the manifest's normal permissions as an install does, creates the manifest's content providers
 * (Facebook's SDK initialises itself that way) and the service the app binds to, the media session service is
 * SessionShadows (robolectric.properties), and the stand-in server stands for the network.
 */
public final class Host extends ExternalResource {
    public StandInServer server;
    private ServiceController<SatoriService> service;

    @Override
    protected void before() throws Exception {
        // The media session shadows start without the last test's session.
        SessionShadows.reset();
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's one normal permission (Robolectric knows no protection level of the framework's).
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        // A package with no providers yields null, read here as an empty array. Each name must
        // load as a ContentProvider subclass, or asSubclass throws and setup fails.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            if (!provider.name.startsWith("android.support")) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        }
        // bindService: the system creates the service and hands its binder to the connection.
        service = Robolectric.buildService(SatoriService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SatoriService.class),
                service.get().onBind(new Intent(app, SatoriService.class)));
    }

    /** The test is over: the system destroys the service, which lets go of the stand-in server. */
    @Override
    protected void after() {
        service.destroy();
    }

    /** Signs a new member up through the app's member manager, as the login screen does; returns the e-mail. */
    public static String signUp(String name) throws Exception {
        // The activity is only constructed, never launched; it just receives the injected
        // authManager.
        MainActivity holder = new MainActivity();
        ((SatoriApplication) RuntimeEnvironment.getApplication()).getAppComponent().injectMainActivity(holder);
        // nanoTime makes each call's address differ from earlier ones, so repeating a name does
        // not repeat an address.
        String email = name + System.nanoTime() + "@example.com";
        // A one-element array, because the anonymous receiver can only capture effectively final
        // locals.
        final boolean[] loaded = {false};
        BroadcastReceiver favourites = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // Registered before registerWithEmail, so the reload cannot arrive before anyone is
        // listening.
        broadcasts.registerReceiver(favourites, new IntentFilter("com.quavaren.satori.ACTION_FAVORITES_RELOADED"));
        holder.authManager.registerWithEmail(email, "secret", name, "Tester", null, null, null, null);
        // Signed up when the new member's favourites have loaded.
        Eventually.until(() -> loaded[0]);
        broadcasts.unregisterReceiver(favourites);
        return email;
    }

    /** The launcher activity started, as after a log-in. */
    public static MainActivity mainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A browser on the device, so that the app's links open (ACTION_VIEW of http addresses). */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The component plus a VIEW filter with the DEFAULT category and both web schemes, so
        // resolving a web address finds this activity.
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /**
     * Runs the main thread and the clock for a while, so that the app's network calls to the stand-in server answer
     * and delayed work (Picasso's batched image deliveries and fade-in) is done (the start command).
     */
    public static void settle() throws InterruptedException {
        // Thirty rounds each move the looper clock 20 ms and sleep 20 ms of real time, 600 ms of
        // each in all; the final idle runs whatever is then due.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
