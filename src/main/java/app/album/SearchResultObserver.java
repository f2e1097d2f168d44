/*
 * Builds one section of a combined local-search result list: type 0 for songs, 1 for albums,
 * anything else for artists. Each branch copies the results and puts a header item at the front.
 * When the result count reached the fragment's search limit, it also adds a "more" item at the
 * end. It then stores the section under its type key in resultsByType and asks the fragment to
 * redraw all sections.
 */
package app.album;

import androidx.lifecycle.Observer;

import app.media.DebugLog;
import app.media.StringResources;
import app.viewmodel.AlbumColorItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchResultObserver implements Observer {
    public final SearchLocalFragment owner;
    /**
     * Chooses both the header and footer strings and the map key the section is stored under;
     * values other than 0 and 1 behave as 2.
     */
    public final int type;

    public SearchResultObserver(SearchLocalFragment owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        switch (type) {
            case 0: {
                SearchLocalFragment that = owner;
                // A null value throws when its size is logged.
                List<?> result = (List<?>) object;

                int searchType = SearchLocalFragment.DEFAULT_SEARCH_TYPE;

                Intrinsics.f(that, "this$0");
                DebugLog.logDebug("search musicResults", result.size());
                List<Object> results = new ArrayList<>();
                results.addAll(result);
                // The header is inserted at index 0 after the results, shifting them down by one.
                // For 3 songs the stored list is header, song1, song2, song3, plus a footer only
                // if 3 reaches searchLimit.
                results.add(
                        0,
                        new AlbumColorItem(
                                StringResources.getString3(R.string.str_song),
                                0,
                                null,
                                null,
                                null,
                                0,
                                1,
                                30
                        )
                );

                // The footer appears when the count equals the limit as well as when it exceeds
                // it. With searchLimit 5, exactly 5 results add it and 4 do not. An empty result
                // still yields a section holding only the header.
                if (result.size() >= that.searchLimit) {
                    results.add(
                            new AlbumColorItem(
                                    StringResources.getString3(R.string.str_more_songs),
                                    0,
                                    null,
                                    null,
                                    null,
                                    0,
                                    2,
                                    30
                            )
                    );
                }

                // Putting the list under key 0 replaces any earlier song section before the
                // redraw.
                that.resultsByType.put(0, results);
                that.refreshResults();

                break;
            }
            case 1: {
                SearchLocalFragment that = owner;
                List<?> result = (List<?>) object;

                int searchType = SearchLocalFragment.DEFAULT_SEARCH_TYPE;

                Intrinsics.f(that, "this$0");
                DebugLog.logDebug("search albumResults", result.size());
                List<Object> results = new ArrayList<>();
                results.addAll(result);
                // Only the header string differs from the song branch here.
                results.add(
                        0,
                        new AlbumColorItem(
                                StringResources.getString3(R.string.str_album),
                                0,
                                null,
                                null,
                                null,
                                0,
                                1,
                                30
                        )
                );

                if (result.size() >= that.searchLimit) {
                    // The album footer carries 1 in its sixth argument, where the song footer
                    // carries 0 and the artist footer 2, matching each section's map key.
                    results.add(
                            new AlbumColorItem(
                                    StringResources.getString3(R.string.str_more_albums),
                                    0,
                                    null,
                                    null,
                                    null,
                                    1,
                                    2,
                                    30
                            )
                    );
                }

                that.resultsByType.put(1, results);
                that.refreshResults();

                break;
            }
            default: {
                SearchLocalFragment that = owner;
                List<?> result = (List<?>) object;

                int searchType = SearchLocalFragment.DEFAULT_SEARCH_TYPE;

                Intrinsics.f(that, "this$0");
                DebugLog.logDebug("search artistResults", result.size());
                List<Object> results = new ArrayList<>();
                results.addAll(result);
                results.add(
                        0,
                        new AlbumColorItem(
                                StringResources.getString3(R.string.str_artist),
                                0,
                                null,
                                null,
                                null,
                                0,
                                1,
                                30
                        )
                );

                // Any type other than 0 or 1 builds the artist section, which is stored under key
                // 2.
                if (result.size() >= that.searchLimit) {
                    results.add(
                            new AlbumColorItem(
                                    StringResources.getString3(R.string.str_more_artisits),
                                    0,
                                    null,
                                    null,
                                    null,
                                    2,
                                    2,
                                    30
                            )
                    );
                }

                that.resultsByType.put(2, results);
                that.refreshResults();

                break;
            }
        }
    }
}
