/*
 * On each invoke, calls the wrapped producer, casts its result to ViewModelStoreOwner and returns
 * that owner's ViewModelStore; a result of any other type throws ClassCastException.
 */
package app.album;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 $ownerProducer;

    @Override
    public Object invoke() {
        return ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
    }

    public ViewModelStoreProvider(Function0 function0) {
        super(0);
        this.$ownerProducer = function0;
    }
}
