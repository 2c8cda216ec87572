package com.quavaren.satori.json;

import d.ad;

import f.e_2;
import f.m;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

public class AnnotatedTypeAdapterFactory extends e_2.a_2 {

    /**
     * Runtime retention is needed, or the annotation would not be in the array passed to a() and
     * nothing would match.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface LowerUnderscoreFields {}

    private final e_2.a_2 delegate;

    public AnnotatedTypeAdapterFactory() {
        super();
        delegate = f.a.b.a_2.a();
    }

    @SuppressWarnings("unchecked")
    @Override
    public e_2<ad, ?> a(Type type, Annotation[] annotations, m retrofit) {
        // Only types carrying LowerUnderscoreFields reach the delegate; every other type gets null
        // from this factory.
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == LowerUnderscoreFields.class) {
                return delegate.a(type, annotations, retrofit);
            }
        }
        return null;
    }
}
