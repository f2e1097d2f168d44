/*
 * Sorts a list of Music entries by their numeric createTime, oldest or newest first depending on
 * sortOrder. The sorted list is passed to the view model's musicList, and the time order is
 * written to PlayConfig. No repository step comes before the sort, and the body finishes in a
 * single pass without suspending. invoke makes a fresh instance holding the same view model, order
 * and list and runs it with Unit.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.MusicViewModel$orderByCreateTime$1",
   f = "MusicViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderByCreateTimeCoroutine extends CoroutineBase implements Function2 {
   public final MusicViewModel viewModel;
   public final SortOrder sortOrder;
   // Sorted in place by Collections.sort, which keeps equal times in their existing relative
   // order.
   public final List musics;

   public OrderByCreateTimeCoroutine(MusicViewModel viewModel, SortOrder sortOrder, List musics, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.sortOrder = sortOrder;
      this.musics = musics;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new OrderByCreateTimeCoroutine(this.viewModel, this.sortOrder, this.musics, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((OrderByCreateTimeCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Only ASC or DESC triggers a sort. Any other value keeps the incoming order, yet the list
      // is still passed on and that value is saved as the time order.
      if (this.sortOrder == SortOrder.ASC) {
         List ascending = this.musics;
         Collections.sort(ascending, (Comparator)(new Comparator<Music>() {
            public int compare(Music first, Music second) {
               boolean bothPresent;
               // Both entries must be non-null to compare times. If either is null the pair counts
               // as equal rather than raising an exception.
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // The comparison of the times decides the order. For times 100 and 250 this gives
                  // a negative value, so the earlier track comes first.
                  order = Long.compare(first.createTime, second.createTime);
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
               // The same null rule applies in the descending direction.
               if (first != null && second != null) {
                  bothPresent = true;
               } else {
                  bothPresent = false;
               }

               int order;
               if (bothPresent) {
                  // The operands are reversed, so for 100 and 250 this gives a positive value and the later
                  // track comes first.
                  order = Long.compare(second.createTime, first.createTime);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      }

      c0_2 musicList = this.viewModel.musicList;
      List sorted = this.musics;
      // The musicList gets ListUtils.toList of the list that was just sorted.
      musicList.l(ListUtils.toList(sorted));
      PlayConfig config = PlayConfig.INSTANCE;
      PlayConfig.descendingSortAlt.setName(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setAlbum(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setArtist(SortOrder.NOT_SET);
      // Time is now the only recorded key: it takes sortOrder, while name, album and artist are
      // reset to NOT_SET.
      PlayConfig.descendingSortAlt.setTime(this.sortOrder);
      return Unit.INSTANCE;
   }
}
