/*
 * Simple XML mapping of one RSS item to a DataItem; strict is false, so unmapped children are
 * ignored. The link serves as both the link and the share link.
 */
package com.quavaren.satori.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="item", strict = false)
public class NewRelease implements DataItem {
  @Element(name="title")
  private String _title;

  @Element(name="link")
  private String _link;

  @Attribute(name="url")
  @Path("media:content")
  private String _imageUrl;

  @Element(data = true, name="encoded")
  @Namespace(prefix="content")
  private String _content;

  @Override
  public String getContent() {
    return _content;
  }

  @Override
  public int getDataType() {
    return DataManager.TYPE_NEW_RELEASE;
  }

  public String getImageUrl() {
    return _imageUrl;
  }

  public String getLink() {
    return _link;
  }

  @Override
  public String getShareLink() {
    return _link;
  }

  @Override
  public String getTitle() {
    return _title;
  }

  @Override
  public boolean matches(String text) {
    return (_title != null && _title.contains(text)) || (_content != null && _content.contains(text));
  }
}
