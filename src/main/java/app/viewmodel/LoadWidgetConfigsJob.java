/*
 * Builds a fixed list of four widget style options and posts it to WidgetConfigViewModel.widgets.
 * Each option pairs a localized title with a preview drawable. Nothing is read from storage, and a
 * new list is built on every run. The first entry is created with its boolean flag true and the
 * other three with false.
 */
package app.viewmodel;

import com.music.player.mvvm.model.bean.WidgetConfigInfo;

import java.util.ArrayList;

import app.media.StringResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.WidgetConfigViewModel$loadWidgetConfigs$1", f = "WidgetConfigViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadWidgetConfigsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetConfigViewModel this$0;

    public LoadWidgetConfigsJob(WidgetConfigViewModel widgetConfigViewModel, Continuation<? super LoadWidgetConfigsJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = widgetConfigViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadWidgetConfigsJob(this.this$0, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((LoadWidgetConfigsJob) (Object) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ArrayList<WidgetConfigInfo> list = new ArrayList<>();
        String string2 = StringResources.getString3(R.string.str_widget_type_1);
        // If the string lookup returns null, this throws a NullPointerException carrying the
        // quoted message. A missing title therefore fails here instead of reaching a
        // WidgetConfigInfo.
        Intrinsics.checkNotNullExpressionValue(string2, "getStrResource(R.string.str_widget_type_1)");
        // Only this first option gets true. The add order is the order observers receive: entry 0
        // is type 1, and so on up to entry 3, which is type 4.
        list.add(new WidgetConfigInfo(string2, R.drawable.ic_form_1, true));
        String string22 = StringResources.getString3(R.string.str_widget_type_2);
        Intrinsics.checkNotNullExpressionValue(string22, "getStrResource(R.string.str_widget_type_2)");
        list.add(new WidgetConfigInfo(string22, R.drawable.ic_form_2, false));
        String string23 = StringResources.getString3(R.string.str_widget_type_3);
        Intrinsics.checkNotNullExpressionValue(string23, "getStrResource(R.string.str_widget_type_3)");
        list.add(new WidgetConfigInfo(string23, R.drawable.ic_form_3, false));
        String string24 = StringResources.getString3(R.string.str_widget_type_4);
        Intrinsics.checkNotNullExpressionValue(string24, "getStrResource(R.string.str_widget_type_4)");
        list.add(new WidgetConfigInfo(string24, R.drawable.ic_form_4, false));
        // postValue allows this job to run off the main thread. Every run posts a newly built list
        // instance rather than changing an old one.
        this.this$0.widgets.postValue(list);
        return Unit.INSTANCE;
    }
}
