/*
 * Inflates the local search results screen and binds its empty-state part, empty message text and
 * result list under a FrameLayout root. inflate looks up four children in a fixed order, including
 * a to-top image, and builds the binding only when all four are present. The first missing ID ends
 * the chain, and its resource name goes into the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchLocalBinding implements ViewBinding {

    /**
     * 空数据显示页面
     */
    @NonNull
    public final LinearLayout emptyPart;

    @NonNull
    public final TextView searchEmpty;

    @NonNull
    public final RecyclerView searchResult;

    @NonNull
    public final FrameLayout root;

    /**
     * The ImageView parameter receives the to-top view found in inflate; the other arguments map
     * in order to emptyPart, searchEmpty and searchResult.
     */
    public SearchLocalBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout,
            @NonNull TextView textView, @NonNull RecyclerView recyclerView,
            @NonNull ImageView imageView) {
        this.root = rootView;
        this.emptyPart = layout;
        this.searchEmpty = textView;
        this.searchResult = recyclerView;
    }

    @NonNull
    public static SearchLocalBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean inflateParent) {
        View rootView = layoutInflater.inflate(R.layout.fragment_search_local, viewGroup,
                false);
        // With inflateParent true, the root is attached before any lookup, so a later failure
        // leaves it in the parent; viewGroup must be non-null in that case.
        if (inflateParent) {
            viewGroup.addView(rootView);
        }
        // nowId tracks the current lookup; if empty_part, search_empty and search_result are found
        // but to_top is not, control reaches the throw with nowId equal to to_top, and the message
        // names it.
        int nowId = R.id.empty_part;
        LinearLayout emptyPart = ViewBindings.findChildViewById(rootView, nowId);
        if (emptyPart != null) {
            nowId = R.id.search_empty;
            TextView searchEmpty = ViewBindings.findChildViewById(rootView, nowId);
            if (searchEmpty != null) {
                nowId = R.id.search_result;
                RecyclerView searchResult = ViewBindings.findChildViewById(rootView, nowId);
                if (searchResult != null) {
                    nowId = R.id.to_top;
                    ImageView toTop = ViewBindings.findChildViewById(rootView, nowId);
                    if (toTop != null) {
                        // Runs only when every lookup has succeeded, and the cast assumes the
                        // layout's root element is a FrameLayout.
                        return new SearchLocalBinding((FrameLayout) rootView, emptyPart, searchEmpty,
                                searchResult, toTop);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(nowId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
