/*
 * Sorts a Music list supplied by the caller by album, artist, creation time or name, in ascending
 * or descending order. Each public method defines a local coroutine body and launches it in this
 * view model's scope, with AppContextHolder.exceptionHandler as the context. The body sorts the
 * caller's list in place, passes it on through musicList and rewrites the shared
 * PlayConfig.orderInfo so that only the chosen key holds an order. The album, artist and name
 * bodies first notify the repository; the creation-time body does not.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.db.entity.Music;

import java.util.Collections;
import java.util.List;

import app.coroutine.CoroutineScopeProvider;
import app.data.repo.DaoProvider;
import app.data.repo.MusicListRepository;
import com.music.player.mvvm.model.bean.OrderInfo;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class MusicSelectViewModel extends BaseViewModel {

    /**
     * Comes from DaoProvider.getAlbumDao and is notified through onOrderByAlbum, onOrderByArtist
     * and onOrderByName.
     */
    public final MusicListRepository repository;
    /**
     * Has no value until the first sort finishes; every sort ends by passing the reordered list on
     * through this field.
     */
    public final MutableLiveData<List<Music>> musicList = new MutableLiveData<>();

    public MusicSelectViewModel() {
        DaoProvider daoProvider = DaoProvider.INSTANCE;
        this.repository = DaoProvider.getAlbumDao();
    }

    /**
     * order must be non-null; musics is checked for null only in the ASC and DESC branches, so any
     * other order skips sorting but is still recorded in orderInfo.
     */
    public final void orderByAlbum(final List<Music> musics, final SortOrder order) {
        // Fails before anything is launched when order is null; the message uses the name "isAsc".
        Intrinsics.checkNotNullParameter(order, "isAsc");

        @DebugMetadata(c = "com.music.player.ui.viewmodel.MusicSelectViewModel$orderByAlbum$1", f = "MusicSelectViewModel.kt", l = {}, m = "invokeSuspend")
        final class OrderByAlbumCoroutine extends SuspendLambda implements Function2 {
            @Override
            public final Object invoke(Object value, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                OrderByAlbumCoroutine coroutine = new OrderByAlbumCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows a failed resume result before any sorting happens.
                ResultKt.throwOnFailure(result);
                // The repository is notified before the list changes.
                MusicSelectViewModel.this.repository.onOrderByAlbum();
                SortOrder currentOrder = order;
                // With extraInfo values "b", "A", "c", ASC gives "A", "b", "c" and DESC gives "c",
                // "b", "A"; Collections.sort is stable, so albums equal apart from case keep their
                // previous relative order.
                if (currentOrder == SortOrder.ASC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new AlbumAscComparator());
                } else if (currentOrder == SortOrder.DESC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new AlbumDescComparator());
                }
                MusicSelectViewModel.this.musicList.l(xc.j_2.Y(musics));
                // Only the album order stays active; the other sort keys are cleared.
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // orderInfo is shared through PlayConfig, so this overwrites whatever key an
                // earlier sort left active.
                OrderInfo orderInfo = PlayConfig.orderInfo;
                SortOrder notSet = SortOrder.NOT_SET;
                orderInfo.setNameOrder(notSet);
                // The given order is stored even when it is neither ASC nor DESC.
                PlayConfig.orderInfo.setAlbumOrder(order);
                PlayConfig.orderInfo.setArtistOrder(notSet);
                PlayConfig.orderInfo.setCreateTimeOrder(notSet);
                return Unit.INSTANCE;
            }

            public OrderByAlbumCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new OrderByAlbumCoroutine(completion);
            }
        }

        CoroutineScope scope = CoroutineScopeProvider.getViewModelScope(this);
        // Created with a null completion; launch calls create with its own completion, so this
        // instance only serves as the template.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = new OrderByAlbumCoroutine(null);

        CoroutineStart start = null;
        // A flag of 2 marks start as defaulted, so CoroutineStart.DEFAULT applies, while the
        // exception handler is passed explicitly as the context.
        int flag2 = 2;

        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // Errors thrown inside the body go to AppContextHolder.exceptionHandler; orderByAlbum
        // itself returns before the sort finishes.
        BuildersKt.launch$default(scope, AppContextHolder.exceptionHandler, start, block, flag2, null);
    }

    /**
     * Same contract as orderByAlbum: order must be non-null, and musics is checked only in the ASC
     * and DESC branches.
     */
    public final void orderByArtist(final List<Music> musics, final SortOrder order) {
        Intrinsics.checkNotNullParameter(order, "isAsc");

        @DebugMetadata(c = "com.music.player.ui.viewmodel.MusicSelectViewModel$orderByArtist$1", f = "MusicSelectViewModel.kt", l = {}, m = "invokeSuspend")
        final class OrderByArtistCoroutine extends SuspendLambda implements Function2 {
            @Override
            public final Object invoke(Object value, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                OrderByArtistCoroutine coroutine = new OrderByArtistCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // The repository is notified before sorting, as in the album path.
                MusicSelectViewModel.this.repository.onOrderByArtist();
                SortOrder currentOrder = order;
                // With tagText values "beta" and "Alpha", ASC gives "Alpha", "beta" and DESC gives
                // "beta", "Alpha"; ties keep their earlier order.
                if (currentOrder == SortOrder.ASC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new ArtistAscComparator());
                } else if (currentOrder == SortOrder.DESC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new ArtistDescComparator());
                }
                MusicSelectViewModel.this.musicList.l(xc.j_2.Y(musics));
                // Only the artist order stays active; the other sort keys are cleared.
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // All four keys are rewritten, so after this call only the artist key can hold ASC
                // or DESC.
                OrderInfo orderInfo = PlayConfig.orderInfo;
                SortOrder notSet = SortOrder.NOT_SET;
                orderInfo.setNameOrder(notSet);
                PlayConfig.orderInfo.setAlbumOrder(notSet);
                PlayConfig.orderInfo.setArtistOrder(order);
                PlayConfig.orderInfo.setCreateTimeOrder(notSet);
                return Unit.INSTANCE;
            }

            public OrderByArtistCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new OrderByArtistCoroutine(completion);
            }
        }

        CoroutineScope scope = CoroutineScopeProvider.getViewModelScope(this);
        // The null completion is fine because launch makes the running copy through create.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = new OrderByArtistCoroutine(null);

        CoroutineStart start = null;
        int flag2 = 2;

        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // As in orderByAlbum, the body runs in the view-model scope, and failures reach the shared
        // exception handler.
        BuildersKt.launch$default(scope, AppContextHolder.exceptionHandler, start, block, flag2, null);
    }

    /**
     * Same contract as the other order methods, except that no repository hook is called for
     * creation time.
     */
    public final void orderByCreateTime(final List<Music> musics, final SortOrder order) {
        Intrinsics.checkNotNullParameter(order, "isAsc");

        @DebugMetadata(c = "com.music.player.ui.viewmodel.MusicSelectViewModel$orderByCreateTime$1", f = "MusicSelectViewModel.kt", l = {}, m = "invokeSuspend")
        final class OrderByCreateTimeCoroutine extends SuspendLambda implements Function2 {
            @Override
            public final Object invoke(Object value, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                OrderByCreateTimeCoroutine coroutine = new OrderByCreateTimeCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // With createTime values 300, 100, 200, ASC gives 100, 200, 300 and DESC gives
                // 300, 200, 100; equal times keep their earlier order.
                SortOrder currentOrder = order;
                if (currentOrder == SortOrder.ASC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new CreateTimeAscComparator());
                } else if (currentOrder == SortOrder.DESC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new CreateTimeDescComparator());
                }
                MusicSelectViewModel.this.musicList.l(xc.j_2.Y(musics));
                // Only the create-time order stays active; the other sort keys are cleared.
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // Clears the name, album and artist keys and stores the given creation-time order
                // in the shared orderInfo.
                OrderInfo orderInfo = PlayConfig.orderInfo;
                SortOrder notSet = SortOrder.NOT_SET;
                orderInfo.setNameOrder(notSet);
                PlayConfig.orderInfo.setAlbumOrder(notSet);
                PlayConfig.orderInfo.setArtistOrder(notSet);
                PlayConfig.orderInfo.setCreateTimeOrder(order);
                return Unit.INSTANCE;
            }

            public OrderByCreateTimeCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new OrderByCreateTimeCoroutine(completion);
            }
        }

        CoroutineScope scope = CoroutineScopeProvider.getViewModelScope(this);
        // launch calls create on this template to get the instance it actually runs.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = new OrderByCreateTimeCoroutine(null);

        CoroutineStart start = null;
        int flag2 = 2;

        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        BuildersKt.launch$default(scope, AppContextHolder.exceptionHandler, start, block, flag2, null);
    }

    /**
     * Same contract as the other order methods; the name sort compares the remark field.
     */
    public final void orderByName(final List<Music> musics, final SortOrder order) {
        Intrinsics.checkNotNullParameter(order, "isAsc");

        @DebugMetadata(c = "com.music.player.ui.viewmodel.MusicSelectViewModel$orderByName$1", f = "MusicSelectViewModel.kt", l = {}, m = "invokeSuspend")
        final class OrderByNameCoroutine extends SuspendLambda implements Function2 {
            @Override
            public final Object invoke(Object value, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                OrderByNameCoroutine coroutine = new OrderByNameCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // The repository is notified before sorting, as in the album and artist paths.
                MusicSelectViewModel.this.repository.onOrderByName();
                SortOrder currentOrder = order;
                // With remark values "song b" and "Song A", ASC gives "Song A", "song b", because
                // case is ignored; DESC reverses this.
                if (currentOrder == SortOrder.ASC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new NameAscComparator());
                } else if (currentOrder == SortOrder.DESC) {
                    List list = musics;
                    Intrinsics.checkNotNull(list);
                    Collections.sort(list, new NameDescComparator());
                }
                MusicSelectViewModel.this.musicList.l(xc.j_2.Y(musics));
                // Only the name order stays active; the other sort keys are cleared.
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // The name key is written first and the other three are cleared after it; each
                // setter touches a separate key, so this order has no effect on the result.
                PlayConfig.orderInfo.setNameOrder(order);
                OrderInfo orderInfo = PlayConfig.orderInfo;
                SortOrder notSet = SortOrder.NOT_SET;
                orderInfo.setAlbumOrder(notSet);
                PlayConfig.orderInfo.setArtistOrder(notSet);
                PlayConfig.orderInfo.setCreateTimeOrder(notSet);
                return Unit.INSTANCE;
            }

            public OrderByNameCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new OrderByNameCoroutine(completion);
            }
        }

        CoroutineScope scope = CoroutineScopeProvider.getViewModelScope(this);
        // The null completion is fine because launch makes the running copy through create.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = new OrderByNameCoroutine(null);

        CoroutineStart start = null;
        int flag2 = 2;

        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // Launched the same way as the other three sorts, with the start left at its default.
        BuildersKt.launch$default(scope, AppContextHolder.exceptionHandler, start, block, flag2, null);
    }
}
