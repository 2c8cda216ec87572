/*
 * Gson field naming that lower-cases and underscores camel case, then drops one leading
 * underscore.
 */
package com.quavaren.satori.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class LeadingUnderscoreFieldNaming implements FieldNamingStrategy {
    @Override
    public String translateName(Field field) {
        String name = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);
        // Strip leading underscore
        if (name.startsWith("_")) {
            // For a field named _trackId, _track_id becomes track_id.
            return name.substring(1);
        }
        return name;
    }
}
