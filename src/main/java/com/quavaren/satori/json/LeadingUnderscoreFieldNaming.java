package com.quavaren.satori.json;

import com.google.a.d_2;
import com.google.a.e_2;

import java.lang.reflect.Field;

public class LeadingUnderscoreFieldNaming implements e_2 {
    @Override
    public String a(Field field) {
        String name = d_2.LOWER_CASE_WITH_UNDERSCORES.a(field);
        // Strip leading underscore
        if (name.startsWith("_")) {
            // Only one underscore is removed, so "__x" keeps one and a name of just "_" becomes
            // empty.
            return name.substring(1);
        }
        return name;
    }
}
