package com.quavaren.satori;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.quavaren.satori.service.SatoriService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main thread until the app's network calls to the stand-in server have answered. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
