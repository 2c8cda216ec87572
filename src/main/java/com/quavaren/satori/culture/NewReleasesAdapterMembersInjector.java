package com.quavaren.satori.culture;

import com.d.a.t;

/**
 * Sets the adapter's image loader field. bindRelease uses it on every bind.
 */
public final class NewReleasesAdapterMembersInjector
        implements b.a_2<NewReleasesAdapter> {
    private final javax.a.a_2<t> picassoProvider;

    public NewReleasesAdapterMembersInjector(
            javax.a.a_2<t> picassoProvider) {
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static b.a_2<NewReleasesAdapter> create(
            javax.a.a_2<t> picassoProvider) {
        return new NewReleasesAdapterMembersInjector(picassoProvider);
    }

    @Override
    public void a(NewReleasesAdapter instance) {
        // A null instance is rejected before the field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.picasso = picassoProvider.b();
    }
}
