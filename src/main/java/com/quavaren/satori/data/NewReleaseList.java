/*
 * Simple XML root for an RSS document: rss holds one channel whose inline item elements become the
 * NewRelease list that getItems returns.
 */
package com.quavaren.satori.data;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
class NewReleaseList implements DataList<NewRelease> {
  @Element
  private Channel channel;

  @Override
  public List<NewRelease> getItems() {
    return channel.items;
  }

  @Root(strict = false)
  static class Channel {
    @ElementList(inline = true)
    List<NewRelease> items;
  }
}
