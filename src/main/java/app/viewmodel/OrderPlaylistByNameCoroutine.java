/*
 * Sorts playlists by their description text, ignoring case, in the direction sortOrder gives.
 * Before sorting, every playlist from the view model's playlists.d() that has a null or empty
 * description gets one computed by PinyinUtils.toPinyin from its name. The sorted list is passed
 * back to the view model's playlists, and PlayConfig.descendingSort records name as the only
 * active key. The body runs without suspending. invoke makes a fresh instance with the same view
 * model, order and list and runs it with Unit.
 */
package app.viewmodel;

import androidx.lifecycle.c0_2;
import collections.ListUtils;
import com.music.player.data.SortOrder;
import continuation.Continuation;
import core.Unit;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import com.music.player.mvvm.model.db.entity.Playlist;
import functions.Function2;
import app.datastore.PlayConfig;
import result.CoroutineUtils;
import kotlin.text.StringsKt;
import app.util.PinyinUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.PlaylistViewModel$orderByName$1",
   f = "PlaylistViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderPlaylistByNameCoroutine extends CoroutineBase implements Function2 {
   public final PlaylistViewModel viewModel;
   public final SortOrder sortOrder;
   // This is the list that gets sorted in place. Descriptions are filled only on the objects
   // returned by playlists.d(), so the new keys affect this sort only for Playlist objects present
   // in both.
   public final List playlists;

   public OrderPlaylistByNameCoroutine(PlaylistViewModel viewModel, SortOrder sortOrder, List playlists, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.sortOrder = sortOrder;
      this.playlists = playlists;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new OrderPlaylistByNameCoroutine(this.viewModel, this.sortOrder, this.playlists, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((OrderPlaylistByNameCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // The value from playlists.d() is cast to Iterable, so it has to be an iterable collection
      // of Playlist.
      Iterable current = (Iterable)this.viewModel.playlists.d();
      Iterator iterator = current.iterator();

      // Fill in the pinyin sort key for every playlist that does not have one yet
      boolean missing;
      while(iterator.hasNext()) {
         Playlist playlist = (Playlist)iterator.next();
         String description = playlist.description;
         // A null description and an empty string are both treated as missing; any non-empty text,
         // even whitespace, is kept as is.
         if (description != null && description.length() != 0) {
            missing = false;
         } else {
            missing = true;
         }

         if (missing) {
            description = PinyinUtils.toPinyin(playlist.name);
            // The computed key is written onto the Playlist object, so later runs find it present
            // and skip the conversion.
            playlist.description = description;
         } else {
            continue;
         }
      }

      // For any sortOrder other than ASC or DESC, the list is posted in its given order, and that
      // value is saved as the name order.
      if (this.sortOrder == SortOrder.ASC) {
         List ascending = this.playlists;
         Collections.sort(ascending, (Comparator)(new Comparator<Playlist>() {
            public int compare(Playlist first, Playlist second) {
               boolean bothPresent;
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // Descriptions are compared ignoring case, so "abc" sorts ahead of "ABD". A null
                  // playlist compares equal to any other.
                  order = StringsKt.compareTo(first.description, second.description, true);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      } else if (this.sortOrder == SortOrder.DESC) {
         List descending = this.playlists;
         Collections.sort(descending, (Comparator)(new Comparator<Playlist>() {
            public int compare(Playlist first, Playlist second) {
               boolean bothPresent;
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // The operands are reversed, so "ABD" now sorts ahead of "abc".
                  order = StringsKt.compareTo(second.description, first.description, true);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      }

      c0_2 playlistData = this.viewModel.playlists;
      List sorted = this.playlists;
      // The playlists field receives ListUtils.toList of the sorted parameter list.
      playlistData.l(ListUtils.toList(sorted));
      PlayConfig config = PlayConfig.INSTANCE;
      // Name takes sortOrder, and time, song count and count are cleared to NOT_SET, so only the
      // name order stays recorded.
      PlayConfig.descendingSort.setName(this.sortOrder);
      PlayConfig.descendingSort.setTime(SortOrder.NOT_SET);
      PlayConfig.descendingSort.setSongCount(SortOrder.NOT_SET);
      PlayConfig.descendingSort.setCount(SortOrder.NOT_SET);
      return Unit.INSTANCE;
   }
}
