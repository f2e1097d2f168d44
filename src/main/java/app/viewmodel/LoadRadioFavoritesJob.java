/*
 * Loads the radio items from RadioFavoriteViewModel's repository, marks each one as liked and
 * publishes them through the favorites LiveData. It then hands the same list to the optional
 * $onLoaded callback. The run has no suspension point. create and invoke only build and start a
 * fresh instance that carries the same view model and callback.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.RadioFavoriteViewModel$loadData$1", f = "RadioFavoriteViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadRadioFavoritesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RadioFavoriteViewModel this$0;
    public final Function1<List<RadioItem>, Unit> $onLoaded;

    public LoadRadioFavoritesJob(RadioFavoriteViewModel radioFavoriteViewModel, Function1<? super List<RadioItem>, Unit> function1, Continuation<? super LoadRadioFavoritesJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = radioFavoriteViewModel;
        this.$onLoaded = (Function1<List<RadioItem>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadRadioFavoritesJob(this.this$0, this.$onLoaded, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((LoadRadioFavoritesJob) (Object) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        List<RadioItem> items = this.this$0.getRepository().getRadioItems();
        // Every returned item is treated as a favorite, so setLike(true) is applied in place to
        // the objects in this list before it is posted.
        for (RadioItem item : items) {
            item.setLike(true);
        }
        this.this$0.getFavorites().postValue(items);
        Function1<List<RadioItem>, Unit> function1 = this.$onLoaded;
        // $onLoaded may be null, in which case nothing more happens. When it is present, it runs
        // on this coroutine's thread and receives the same list instance that was just posted.
        if (function1 != null) {
            function1.invoke(items);
        }
        return Unit.INSTANCE;
    }
}
