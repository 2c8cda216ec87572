/*
 * Dagger members injector that fills ImageViewerActivity.picasso from a Picasso provider. create
 * wraps a provider, and injectMembers rejects a null activity and otherwise calls the provider
 * once for each injection.
 */
package com.quavaren.satori.preview;

import com.squareup.picasso.Picasso;

public final class ImageViewerActivityMembersInjector implements dagger.MembersInjector<ImageViewerActivity> {
  private final javax.inject.Provider<Picasso> picassoProvider;

  public ImageViewerActivityMembersInjector(javax.inject.Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<ImageViewerActivity> create(
      javax.inject.Provider<Picasso> picassoProvider) {
    return new ImageViewerActivityMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
