/*
 * Sets NewReleasesAdapter's package-private picasso field from a provider. The assert runs only
 * when assertions are enabled, and a null instance throws NullPointerException.
 */
package com.quavaren.satori.culture;

import com.squareup.picasso.Picasso;

public final class NewReleasesAdapterMembersInjector
        implements dagger.MembersInjector<NewReleasesAdapter> {
    private final javax.inject.Provider<Picasso> picassoProvider;

    public NewReleasesAdapterMembersInjector(
            javax.inject.Provider<Picasso> picassoProvider) {
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static dagger.MembersInjector<NewReleasesAdapter> create(
            javax.inject.Provider<Picasso> picassoProvider) {
        return new NewReleasesAdapterMembersInjector(picassoProvider);
    }

    @Override
    public void injectMembers(NewReleasesAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.picasso = picassoProvider.get();
    }
}
