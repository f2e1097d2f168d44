/*
 * Reorders a list of Music entries by their tagText, ignoring case, ascending or descending as
 * sortOrder says. It then passes the list to the view model's musicList and stores the artist
 * order in PlayConfig. The repository's prepareArtistOrder is called before the sort, and the
 * whole body runs straight through without suspending. invoke creates a new instance carrying the
 * same view model, order and list and runs it with Unit.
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
   c = "com.music.player.ui.viewmodel.MusicViewModel$orderByArtist$1",
   f = "MusicViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderByArtistCoroutine extends CoroutineBase implements Function2 {
   public final MusicViewModel viewModel;
   public final SortOrder sortOrder;
   // Collections.sort rearranges this list itself, so the caller's reference sees the new order.
   public final List musics;

   public OrderByArtistCoroutine(MusicViewModel viewModel, SortOrder sortOrder, List musics, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.sortOrder = sortOrder;
      this.musics = musics;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new OrderByArtistCoroutine(this.viewModel, this.sortOrder, this.musics, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((OrderByArtistCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Runs first on every call, whatever sortOrder holds.
      this.viewModel.repository.prepareArtistOrder();
      // Neither branch matches NOT_SET or any other value. The list is then handed on unsorted and
      // that value is saved as the artist order.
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
                  // This is a case-insensitive comparison: "abba" and "ABBA" tie, and "Abba" sorts
                  // before "bee". A pair containing a null Music counts as equal.
                  order = StringsKt.compareTo(first.tagText, second.tagText, true);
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
                  // The arguments are reversed, so for "Abba" and "bee" the result is positive and
                  // "bee" goes first.
                  order = StringsKt.compareTo(second.tagText, first.tagText, true);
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
      PlayConfig.descendingSortAlt.setName(SortOrder.NOT_SET);
      PlayConfig.descendingSortAlt.setAlbum(SortOrder.NOT_SET);
      // The artist key carries the chosen order and the other three are cleared to NOT_SET, so one
      // sort key is recorded at a time.
      PlayConfig.descendingSortAlt.setArtist(this.sortOrder);
      PlayConfig.descendingSortAlt.setTime(SortOrder.NOT_SET);
      return Unit.INSTANCE;
   }
}
