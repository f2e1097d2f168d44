/*
 * Sorts a list of Music entries by their extraInfo text, ignoring case, in the direction given by
 * sortOrder. It then hands the result to the view model's musicList and records the choice in
 * PlayConfig. The repository's prepareAlbumOrder runs first, then the sort, the hand-off and the
 * settings write, all in one pass with no suspension. invoke builds a fresh instance from the
 * captured view model, order and list and runs it with Unit.
 */
package app.viewmodel;

import androidx.lifecycle.c0_2;
import collections.ListUtils;
import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.db.entity.Music;
import continuation.Continuation;
import core.Unit;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import app.datastore.PlayConfig;
import result.CoroutineUtils;
import kotlin.text.StringsKt;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.MusicViewModel$orderByAlbum$1",
   f = "MusicViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderByAlbumCoroutine extends CoroutineBase implements Function2 {
   public final MusicViewModel viewModel;
   public final SortOrder sortOrder;
   // Sorted in place by Collections.sort, so the list the caller passed in is reordered, not a
   // separate copy.
   public final List musics;

   public OrderByAlbumCoroutine(MusicViewModel viewModel, SortOrder sortOrder, List musics, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.sortOrder = sortOrder;
      this.musics = musics;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new OrderByAlbumCoroutine(this.viewModel, this.sortOrder, this.musics, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((OrderByAlbumCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Called on every run, before any sorting, even when sortOrder is neither ASC nor DESC.
      this.viewModel.repository.prepareAlbumOrder();
      // Only ASC and DESC sort. Any other value, such as NOT_SET, leaves the list in its given
      // order but still passes it on and stores that value as the album order.
      if (this.sortOrder == SortOrder.ASC) {
         List ascending = this.musics;
         Collections.sort(ascending, (Comparator)(new Comparator<Music>() {
            public int compare(Music first, Music second) {
               boolean bothPresent;
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // Case is ignored, so "beta" sorts before "Gamma" here. A null Music compares as
                  // equal to anything instead of throwing.
                  order = StringsKt.compareTo(first.extraInfo, second.extraInfo, true);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      } else if (this.sortOrder == SortOrder.DESC) {
         List descending = this.musics;
         Collections.sort(descending, (Comparator)(new Comparator<Music>() {
            public int compare(Music first, Music second) {
               boolean bothPresent;
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // The operands are swapped to reverse the order, so "Gamma" now comes before
                  // "beta".
                  order = StringsKt.compareTo(second.extraInfo, first.extraInfo, true);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      }

      c0_2 musicList = this.viewModel.musicList;
      List sorted = this.musics;
      // The sorted list goes through ListUtils.toList before it reaches musicList.l.
      musicList.l(ListUtils.toList(sorted));
      PlayConfig config = PlayConfig.INSTANCE;
      // Only one key stays active: album takes sortOrder, while name, artist and time are reset to
      // NOT_SET.
      PlayConfig.descendingSortAlt.setName(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setAlbum(this.sortOrder);
      PlayConfig.descendingSortAlt.setArtist(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setTime(SortOrder.NOT_SET);
      return Unit.INSTANCE;
   }
}
