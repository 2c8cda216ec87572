/*
 * Contract for logging named analytics events, optionally tagged with a stored source name, and
 * for setting the user id.
 */
package com.quavaren.satori.analytics;

public interface EventTracker {
    String getSource();

    void setUserId(String userId);

    void logParamEvent(String event, String key, String value);

    void logParamEvent(String event, String key, String value, boolean logSource);

    void logEvent(String event, boolean logSource);

    void setSource(String source);

    void logEventWithSource(String event);
}
