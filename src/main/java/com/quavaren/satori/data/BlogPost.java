/*
 * Simple XML maps one RSS item element onto these fields, including the namespaced content:encoded
 * and dc:creator elements, and the getters expose them through DataItem. The link serves as both
 * link and share link, and the data type is always TYPE_BLOG_POST.
 */
package com.quavaren.satori.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, other child elements of item are ignored. Each mapped element uses the
 * annotation's default of required, so an item missing one of them fails to parse.
 */
@Root(name = "item", strict = false)
public class BlogPost implements DataItem {

    @Element(name = "title")
    private String _title;

    @Element(name = "description", data = true)
    private String _description;

    @Element(name = "encoded", data = true)
    @Namespace(prefix = "content")
    private String _content;

    @Element(name = "pubDate")
    private String _pubDate;

    @Element(name = "link")
    private String _link;

    @Element(name = "creator", data = true)
    @Namespace(prefix = "dc")
    private String _creator;

    @Override
    public String getTitle() {
        return _title;
    }

    public String getDescription() {
        return _description;
    }

    @Override
    public String getContent() {
        return _content;
    }

    public String getPubDate() {
        return _pubDate;
    }

    public String getLink() {
        return _link;
    }

    public String getCreator() {
        return _creator;
    }

    @Override
    public String getShareLink() {
        return _link;
    }

    @Override
    public int getDataType() {
        return DataManager.TYPE_BLOG_POST;
    }

    /**
     * The test is a case-sensitive substring match on title, description and full content, and
     * null fields are skipped. For example, "Jazz" matches a post whose description holds "Jazz
     * night" but not "jazz night". The search argument must not be null, because String.contains
     * rejects null.
     */
    @Override
    public boolean matches(String search) {
        return (_title != null && _title.contains(search)) ||
                (_description != null && _description.contains(search)) ||
                (_content != null && _content.contains(search));
    }
}
