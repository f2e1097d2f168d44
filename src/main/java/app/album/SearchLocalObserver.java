/*
 * Feeds one local-search result list into a search screen's adapter. Type selects which result
 * stream is logged: 0 for songs, 1 for albums, anything else for artists. Each branch logs the
 * result count, reports to the fragment whether the list is empty, and then either clears the
 * adapter or replaces its items with a fresh copy of the results. The three branches differ only
 * in their debug label.
 */
package app.album;

import androidx.lifecycle.Observer;

import app.media.DebugLog;
import app.adapter.BaseListAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SearchLocalObserver implements Observer {
    public final SearchLocalNormalFragment owner;
    /**
     * Changes only the debug label; the list handling is identical for every value.
     */
    public final int type;

    public SearchLocalObserver(SearchLocalNormalFragment owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        switch (type) {
            case 0: { // songs
                SearchLocalNormalFragment that = owner;
                // The value must be a List; a null value throws when its size is logged.
                List<?> result1 = (List<?>) object;

                int tabDefault = SearchLocalNormalFragment.TAB_DEFAULT;

                Intrinsics.checkNotNullParameter(that, "this$0");

                DebugLog.logDebug("search musicResults", result1.size());

                // The fragment's boolean reply decides the path, not the emptiness itself. True
                // clears the adapter; false loads the items, so a false reply for an empty list
                // loads zero items.
                if (that.setEmptyState(result1.isEmpty())) {
                    BaseListAdapter pAdapter = that.searchLocalAdapter;
                    if (pAdapter != null) {
                        pAdapter.clear();
                        break;
                    }

                    // A null searchLocalAdapter means the late-initialized property was read
                    // before assignment. The helper throws, so the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                    throw null;
                }

                // The adapter receives a new ArrayList separate from the observed list, filled
                // with the same elements.
                List<Object> results = new ArrayList<>();
                results.addAll(result1);

                BaseListAdapter pAdapter = that.searchLocalAdapter;
                if (pAdapter != null) {
                    pAdapter.setItems(results);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                throw null;
            }
            case 1: { // albums
                SearchLocalNormalFragment that = owner;
                List<?> result2 = (List<?>) object;

                int tabDefault = SearchLocalNormalFragment.TAB_DEFAULT;

                Intrinsics.checkNotNullParameter(that, "this$0");

                DebugLog.logDebug("search albumResults", result2.size());
                if (that.setEmptyState(result2.isEmpty())) {
                    BaseListAdapter pAdapter = that.searchLocalAdapter;
                    if (pAdapter != null) {
                        pAdapter.clear();
                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                    throw null;
                }

                List<Object> results = new ArrayList<>();
                results.addAll(result2);

                BaseListAdapter pAdapter = that.searchLocalAdapter;
                if (pAdapter != null) {
                    pAdapter.setItems(results);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                throw null;
            }
            default: { // artists
                SearchLocalNormalFragment that = owner;
                List<?> result = (List<?>) object;

                int tabDefault = SearchLocalNormalFragment.TAB_DEFAULT;

                Intrinsics.checkNotNullParameter(that, "this$0");
                DebugLog.logDebug("search artistResults", result.size());
                // Any type other than 0 or 1 lands here, negative values included.
                if (that.setEmptyState(result.isEmpty())) {
                    BaseListAdapter pAdapter = that.searchLocalAdapter;
                    if (pAdapter != null) {
                        pAdapter.clear();
                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                    throw null;
                }

                List<Object> results = new ArrayList<>();
                results.addAll(result);

                BaseListAdapter pAdapter = that.searchLocalAdapter;
                if (pAdapter != null) {
                    pAdapter.setItems(results);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                throw null;
            }
        }
    }
}
