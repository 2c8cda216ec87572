/*
 * Simple XML parses an RSS document into the nested Channel, and getItems returns the item
 * elements under channel as BlogPost objects.
 */
package com.quavaren.satori.data;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
class BlogPostList implements DataList<BlogPost> {

    @Element
    private Channel channel;

    @Override
    public List<BlogPost> getItems() {
        return channel.items;
    }

    @Root(strict = false)
    static class Channel {
        /**
         * With inline set, the item elements sit directly in channel, with no wrapper element.
         */
        @ElementList(inline = true)
        List<BlogPost> items;
    }
}
