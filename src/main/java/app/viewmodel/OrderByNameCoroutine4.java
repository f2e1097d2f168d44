/*
 * Orders a list of Music entries by their remark text, ignoring letter case, ascending or
 * descending according to sortOrder. The result goes to the view model's musicList, and the name
 * order is stored in PlayConfig. prepareNameOrder on the repository runs before the sort, and
 * nothing in the body suspends. invoke builds a new instance with the captured view model, order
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
import kotlin.text.StringsKt;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.MusicViewModel$orderByName$1",
   f = "MusicViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderByNameCoroutine4 extends CoroutineBase implements Function2 {
   public final MusicViewModel viewModel;
   public final SortOrder sortOrder;
   // This is the caller's list itself; Collections.sort rearranges it directly.
   public final List musics;

   public OrderByNameCoroutine4(MusicViewModel viewModel, SortOrder sortOrder, List musics, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.sortOrder = sortOrder;
      this.musics = musics;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new OrderByNameCoroutine4(this.viewModel, this.sortOrder, this.musics, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((OrderByNameCoroutine4)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Invoked before sorting on every run, including when no sort direction applies.
      this.viewModel.repository.prepareNameOrder();
      // NOT_SET or any other value besides ASC and DESC skips both sorts. The untouched list is
      // still passed on, and that value is saved as the name order.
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
                  // Case-insensitive, so "apple" precedes "Banana" and "ONE" ties with "one". If
                  // either Music is null the result is 0.
                  order = StringsKt.compareTo(first.remark, second.remark, true);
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
                  // Swapping first and second flips the result, so "Banana" now comes before
                  // "apple".
                  order = StringsKt.compareTo(second.remark, first.remark, true);
               } else {
                  order = 0;
               }

               return order;
            }
         }));
      }

      c0_2 musicList = this.viewModel.musicList;
      List sorted = this.musics;
      // The musicList receives ListUtils.toList of the sorted list.
      musicList.l(ListUtils.toList(sorted));
      PlayConfig config = PlayConfig.INSTANCE;
      // Name keeps sortOrder, and album, artist and time are set to NOT_SET, leaving a single
      // active key.
      PlayConfig.descendingSortAlt.setName(this.sortOrder);
      PlayConfig.descendingSortAlt.setAlbum(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setArtist(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setTime(SortOrder.NOT_SET);
      return Unit.INSTANCE;
   }
}
