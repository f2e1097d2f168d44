/*
 * Sorts playlists by their time value, publishes them through the view model and records the
 * direction under time in PlayConfig.descendingSort. invokeSuspend chooses TimeAscComparator or
 * TimeDescComparator from sortOrder, sorts the shared list in place and passes
 * ListUtils.toList(playlists) to viewModel.playlists.l. It then writes NOT_SET for name, count and
 * song count, and sortOrder for time. The comparators use Long.compare, so they return -1, 0 or 1
 * rather than a difference. create and invoke each rebuild the task from its three fields, and
 * invoke also runs the body immediately.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.music.player.mvvm.model.db.entity.Playlist;
import app.datastore.PlayConfig;

import coroutines.CoroutineBase;
import coroutines.DebugMetadata;

import com.music.player.data.SortOrder;

import functions.Function2;

import checks.Intrinsics;

import results.CoroutineUtils;

import core.Unit;

import collections.ListUtils;

import continuations.Continuation;

@DebugMetadata(c = "com.music.player.ui.viewmodel.PlaylistViewModel$orderByTime$1", f = "PlaylistViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaylistOrderByTime extends CoroutineBase implements Function2 {
    public final PlaylistViewModel viewModel;
    public final SortOrder sortOrder;
    // This is the same list the caller passed in, so sorting reorders it for that caller too.
    public final List playlists;

    public PlaylistOrderByTime(PlaylistViewModel viewModel, SortOrder sortOrder, List playlists, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sortOrder = sortOrder;
        this.playlists = playlists;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        PlaylistOrderByTime playlistOrderByTime = new PlaylistOrderByTime(viewModel, sortOrder, playlists, continuation);
        return (Continuation<Unit>) (Continuation) playlistOrderByTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        PlaylistOrderByTime job = new PlaylistOrderByTime(viewModel, sortOrder, playlists, completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        // The body's return value is ignored and Unit is returned directly.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        SortOrder order = this.sortOrder;
        // With any order other than ASC or DESC, the list keeps its incoming order, is still
        // published, and that order is stored by setTime.
        if (order == SortOrder.ASC) {
            List list = this.playlists;
            // Only the sorting branches check for null, so a null list fails here before
            // Collections.sort is reached.
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new TimeAscComparator()));
        } else if (order == SortOrder.DESC) {
            List list = this.playlists;
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new TimeDescComparator()));
        }
        PlaylistViewModel playlistViewModel = viewModel;
        // The list is handed over before the PlayConfig writes below, so it is published before
        // descendingSort is updated.
        playlistViewModel.playlists.l(ListUtils.toList(playlists));

        PlayConfig playConfig = PlayConfig.INSTANCE;

        PlayConfig.descendingSort.setName(SortOrder.NOT_SET);
        // Of the four keys, only time receives sortOrder; name, count and song count are reset to
        // NOT_SET.
        PlayConfig.descendingSort.setTime(sortOrder);
        PlayConfig.descendingSort.setCount(SortOrder.NOT_SET);
        PlayConfig.descendingSort.setSongCount(SortOrder.NOT_SET);
        return Unit.INSTANCE;
    }

    // Declared as an inner class, so each instance holds a reference to its enclosing
    // PlaylistOrderByTime task.
    public final class TimeAscComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist playlist1, Playlist playlist2) {
            if (playlist1 != null && playlist2 != null) {
                // Example: times 1000 and 400 give a positive result, so the playlist with the later
                // time goes after the earlier one.
                return Long.compare(playlist1.time, playlist2.time);
            }
            // A null playlist on either side compares as equal to the other.
            return 0;
        }
    }

    // Also an inner class that is tied to its enclosing task instance.
    public final class TimeDescComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist playlist1, Playlist playlist2) {
            if (playlist1 != null && playlist2 != null) {
                // The operands are swapped, so 1000 and 400 give a negative result and the later
                // playlist comes first.
                return Long.compare(playlist2.time, playlist1.time);
            }
            // Same null rule as the ascending comparator: no order is imposed against a null
            // entry.
            return 0;
        }
    }
}
