/*
 * Builds application-level values from an Application: four resource strings for TuneGenie and Ae
 * settings, the locale's date field order, a NotificationSettings, and an AnalyticsLogger returned
 * as EventTracker. The provide methods use the Application given as a parameter, not the stored
 * field, so the caller decides which instance is used. Only getApplication reads the field.
 */
package com.quavaren.satori.di;

import android.app.Application;
import android.text.format.DateFormat;

import com.quavaren.satori.R;
import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.analytics.AnalyticsLogger;
import com.quavaren.satori.analytics.EventTracker;

/**
 * Provides application-wide dependencies.
 */
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    NotificationSettings provideAppConfig(Application application) {
        return new NotificationSettings(application);
    }

    EventTracker provideSettings(Application application) {
        return new AnalyticsLogger(application);
    }

    String provideTuneGenieApiId(Application application) {
        // Each of the four string methods reads a resource by id. Resources.getString throws
        // Resources.NotFoundException if the id has no value.
        return application.getString(R.string.settings_tune_genie_apiid);
    }

    String provideTuneGenieCallSign(Application application) {
        return application.getString(R.string.settings_tune_genie_call_sign);
    }

    String provideAeApiKey(Application application) {
        return application.getString(R.string.settings_ae_api_key);
    }

    String provideAeDomain(Application application) {
        return application.getString(R.string.settings_ae_domain);
    }

    char[] provideDateFormatOrder(Application application) {
        // Returns the order of day, month and year for the current locale as characters 'd', 'M'
        // and 'y'. For example, a month-first locale gives M, d, y.
        return DateFormat.getDateFormatOrder(application);
    }
}
