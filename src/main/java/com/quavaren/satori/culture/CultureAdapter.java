/*
 * Adapts the culture screen's vertical list: a row holding the horizontal new releases list, a
 * title row, then one row per blog post. Data arrives through setData, which passes the releases
 * to the inner NewReleasesAdapter and copies the posts into this adapter's own list. Post taps
 * come back through onBlogPostClick, which strips the two header rows before calling the
 * fragment's listener. The inner list's scroll position is saved in a field when its row is
 * recycled and restored on the next bind.
 */
package com.quavaren.satori.culture;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavaren.satori.R;
import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.html.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

class CultureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BlogPostHolder.BlogPostClickListener {
    /**
     * The first two rows are fixed, so adapter position minus 2 is the index into posts.
     */
    private static final int ITEMS_HEADER = 2;
    private static final int TYPE_NEW_RELEASES = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_POST = 2;

    private final NewReleasesAdapter newReleasesAdapter;
    private final LayoutInflater inflater;
    private final BlogPostHolder.BlogPostClickListener clickListener;
    private List<BlogPost> posts;
    /**
     * A value of -1 means no position has been saved, and the next bind centres the endless list
     * instead.
     */
    private int newReleasesPosition = -1;

    CultureAdapter(Context context, NewReleasesAdapter newReleasesAdapter,
                          BlogPostHolder.BlogPostClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.newReleasesAdapter = newReleasesAdapter;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // For example, three posts give five rows: position 0 is the releases row, 1 is the title,
        // and 2 to 4 show posts 0 to 2. With no posts only the two header rows show.
        return ITEMS_HEADER + (posts == null ? 0 : posts.size());
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_NEW_RELEASES;
            case 1:
                return TYPE_TITLE;
            default:
                return TYPE_POST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_NEW_RELEASES:
                vh = new NewReleasesContainerHolder(
                        inflater.inflate(R.layout.item_new_releases_container, parent, false));
                break;
            case TYPE_TITLE:
                vh = new BlogTitleHolder(inflater.inflate(R.layout.item_blog_title, parent, false));
                break;
            case TYPE_POST:
                vh = new BlogPostHolder(inflater.inflate(R.layout.item_blog_post, parent, false),
                        this);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title row has nothing to bind.
        switch (getItemViewType(position)) {
            case TYPE_NEW_RELEASES:
                bindNewReleases((NewReleasesContainerHolder) holder);
                break;
            case TYPE_POST:
                bindBlogPost((BlogPostHolder) holder, position - ITEMS_HEADER);
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Records where the inner list was scrolled before its row is reused, so bindNewReleases
        // can return there.
        if (holder instanceof NewReleasesContainerHolder) {
            saveNewReleasesPosition((NewReleasesContainerHolder) holder);
        }
    }

    @Override
    public void onBlogPostClick(int position) {
        if (clickListener != null) {
            // Turns an adapter position into a post index. A tap on position 4 reports post 2.
            clickListener.onBlogPostClick(position - ITEMS_HEADER);
        }
    }

    void setData(CultureData data) {
        // The inner adapter notifies its own list of the change.
        newReleasesAdapter.setReleases(data.newReleases);
        setPosts(data.posts);
    }

    /**
     * Expects an index into posts with the header rows already removed.
     */
    BlogPost getPost(int position) {
        return posts.get(position);
    }

    private void bindNewReleases(NewReleasesContainerHolder holder) {
        holder.binding.listNewReleases.setAdapter(newReleasesAdapter);
        if (newReleasesPosition == -1) {
            // Starts the endless list near its middle so it can be scrolled either way.
            newReleasesAdapter.scrollToMiddle(holder.binding.listNewReleases);
        } else {
            holder.binding.listNewReleases.getLayoutManager().scrollToPosition(newReleasesPosition);
        }
    }

    private void saveNewReleasesPosition(NewReleasesContainerHolder holder) {
        LinearLayoutManager llm = (LinearLayoutManager)
                holder.binding.listNewReleases.getLayoutManager();
        // This is -1 when nothing is visible, and then the next bind centres the list again. The
        // cast relies on the LinearLayoutManager that NewReleasesContainerHolder installs.
        newReleasesPosition = llm.findFirstVisibleItemPosition();
        Log.d("CultureAdapter", "saveNewReleasesPosition: " + newReleasesPosition);
    }

    private void bindBlogPost(BlogPostHolder holder, int position) {
        BlogPost post = posts.get(position);

        holder.binding.titleText.setText(post.getTitle());
        holder.binding.descriptionText.setText(
                HtmlUtils.fromHtmlWithBreaks(post.getDescription()).toString());
    }

    // Handles null data set
    private void setPosts(List<BlogPost> newData) {
        // The first non-null data is copied into a new list. After that the same list is cleared
        // and refilled, and null input just leaves it empty. If posts is still null, only the
        // header rows are counted.
        if (posts == null) {
            if (newData != null) {
                posts = new ArrayList<>(newData);
            }
        } else {
            posts.clear();
            if (newData != null) {
                posts.addAll(newData);
            }
        }

        notifyDataSetChanged();
    }
}
