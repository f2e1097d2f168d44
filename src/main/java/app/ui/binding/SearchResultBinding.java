/*
 * Stores the online search page's views as handed to its constructor, with no lookup of its own,
 * and getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_search_online. contentLayout is the result list and emptyLayout the empty
 * part, under the names ObserverDispatcher reads.
 */
public final class SearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout emptyPart;
    @NonNull
    public final TextView searchEmpty;
    @NonNull
    public final RecyclerView searchRecord;
    @NonNull
    public final LinearLayout searchRecordPart;
    @NonNull
    public final RecyclerView searchResult;
    @NonNull
    public final ImageView toTop;
    /**
     * The same object as searchResult, not a copy: a visibility change made through one name is
     * seen through the other.
     */
    @NonNull
    public final RecyclerView contentLayout;
    /**
     * Likewise the very emptyPart object.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * searchRecord and searchResult are both RecyclerView, and emptyPart and searchRecordPart are
     * both LinearLayout, so swapping either pair in a call compiles and binds the wrong list or
     * panel.
     */
    public SearchResultBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout emptyPart,
            @NonNull TextView searchEmpty, @NonNull RecyclerView searchRecord,
            @NonNull LinearLayout searchRecordPart, @NonNull RecyclerView searchResult,
            @NonNull ImageView toTop) {
        this.rootLayout = rootLayout;
        this.emptyPart = emptyPart;
        this.searchEmpty = searchEmpty;
        this.searchRecord = searchRecord;
        this.searchRecordPart = searchRecordPart;
        this.searchResult = searchResult;
        this.toTop = toTop;
        this.contentLayout = searchResult;
        this.emptyLayout = emptyPart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
