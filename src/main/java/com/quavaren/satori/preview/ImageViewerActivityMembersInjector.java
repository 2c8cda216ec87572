package com.quavaren.satori.preview;

import com.d.a.t;

public final class ImageViewerActivityMembersInjector implements b.a_2<ImageViewerActivity> {
  private final javax.a.a_2<t> picassoProvider;

  public ImageViewerActivityMembersInjector(javax.a.a_2<t> picassoProvider) {
    // This is checked only when assertions are enabled. Otherwise a null provider fails on the
    // first injection.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static b.a_2<ImageViewerActivity> create(
      javax.a.a_2<t> picassoProvider) {
    return new ImageViewerActivityMembersInjector(picassoProvider);
  }

  @Override
  public void a(ImageViewerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.picasso = picassoProvider.b();
  }
}
