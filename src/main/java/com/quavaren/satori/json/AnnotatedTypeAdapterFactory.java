/*
 * Retrofit converter factory that handles a response body only when the service method carries
 * LowerUnderscoreFields, passing such bodies to a Simple XML converter factory and declining all
 * others.
 */
package com.quavaren.satori.json;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

public class AnnotatedTypeAdapterFactory extends Converter.Factory {

    /**
     * Runtime retention is needed, or the annotation would not be in the array passed to responseBodyConverter() and
     * nothing would match.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface LowerUnderscoreFields {}

    /**
     * Created once in the constructor and shared by every converter request.
     */
    private final Converter.Factory delegate;

    public AnnotatedTypeAdapterFactory() {
        super();
        delegate = retrofit2.converter.simplexml.SimpleXmlConverterFactory.create();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == LowerUnderscoreFields.class) {
                return delegate.responseBodyConverter(type, annotations, retrofit);
            }
        }
        // Null tells Retrofit this factory cannot convert the type, so Retrofit tries the next
        // registered factory.
        return null;
    }
}
