/*
 * Fills the Picasso field of an already built EventsAdapter from a provider, asking the provider
 * for a value on each injectMembers call.
 */
package com.quavaren.satori.events;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EventsAdapterMembersInjector implements MembersInjector<EventsAdapter> {
  private final Provider<Picasso> picassoProvider;

  public EventsAdapterMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert acts only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<EventsAdapter> create(Provider<Picasso> picassoProvider) {
    return new EventsAdapterMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(EventsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
