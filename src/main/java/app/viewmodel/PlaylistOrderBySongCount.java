/*
 * Sorts playlists by their integer songCount, publishes them to the view model and stores the
 * chosen direction in PlayConfig.descendingSort under song count. invokeSuspend picks a comparator
 * from sortOrder, sorts the list in place and hands ListUtils.toList(playlists) to
 * viewModel.playlists.l. It then sets name, time and count to NOT_SET and songCount to sortOrder.
 * An order other than ASC or DESC skips sorting, but the list is still published and that order is
 * still stored. create and invoke each make a new instance from the same three fields, and invoke
 * runs its body straight away.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.bean.OrderInfo;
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

@DebugMetadata(c = "com.music.player.ui.viewmodel.PlaylistViewModel$orderBySongCount$1", f = "PlaylistViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaylistOrderBySongCount extends CoroutineBase implements Function2 {
    public final PlaylistViewModel viewModel;
    public final SortOrder sortOrder;
    // This list is shared with the caller and reordered in place rather than replaced.
    public final List playlists;

    public PlaylistOrderBySongCount(PlaylistViewModel viewModel, SortOrder sortOrder, List playlists, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sortOrder = sortOrder;
        this.playlists = playlists;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // create only builds the instance and does not run the body, unlike invoke below.
        PlaylistOrderBySongCount playlistOrderBySongCount = new PlaylistOrderBySongCount(viewModel, sortOrder, playlists, continuation);
        return (Continuation<Unit>) (Continuation) playlistOrderBySongCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        PlaylistOrderBySongCount job = new PlaylistOrderBySongCount(viewModel, sortOrder, playlists, completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        SortOrder order = this.sortOrder;
        if (order == SortOrder.ASC) {
            List list = this.playlists;
            // Throws before sorting if the list is null; the path that does not sort has no such
            // check.
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new SongCountAscComparator()));
        } else if (order == SortOrder.DESC) {
            List list = this.playlists;
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new SongCountDescComparator()));
        }
        PlaylistViewModel playlistViewModel = viewModel;
        playlistViewModel.playlists.l(ListUtils.toList(playlists));

        PlayConfig playConfig = PlayConfig.INSTANCE;
        // Read into a local for the first setter only; the later calls read the same static field
        // again.
        OrderInfo descendingSort = PlayConfig.descendingSort;

        descendingSort.setName(SortOrder.NOT_SET);
        PlayConfig.descendingSort.setTime(SortOrder.NOT_SET);
        PlayConfig.descendingSort.setCount(SortOrder.NOT_SET);
        // songCount is the only key given sortOrder, so after this block it is the only one that
        // can hold something other than NOT_SET.
        PlayConfig.descendingSort.setSongCount(sortOrder);
        return Unit.INSTANCE;
    }

    public static final class SongCountAscComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist playlist1, Playlist playlist2) {
            // Playlists with 12 and 5 songs give 7, which is positive, so the 5-song playlist
            // sorts before the 12-song one. A null playlist compares as equal to anything.
            return (playlist1 != null && playlist2 != null) ? playlist1.songCount - playlist2.songCount : 0;
        }
    }

    public static final class SongCountDescComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist playlist1, Playlist playlist2) {
            // The operands are reversed, so the same pair gives -7 and the 12-song playlist comes
            // first.
            return (playlist1 != null && playlist2 != null) ? playlist2.songCount - playlist1.songCount : 0;
        }
    }
}
