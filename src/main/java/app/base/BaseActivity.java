package app.base;

import android.os.Bundle;

import app.ui.callbacks.LocalizedBaseActivity;
import app.viewmodel.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The screens' base: LocalizedBaseActivity (language, portrait, transparent status bar, write
 * access) plus the screen's layout and view model.
 */
public abstract class BaseActivity<T extends BaseViewModel> extends LocalizedBaseActivity {
    public T viewModel;

    public abstract int getLayoutId();

    public abstract T createViewModel();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        this.viewModel = createViewModel();
    }

    public final T getViewModel() {
        return this.viewModel;
    }

    public final void requestPermission(Function1<? super Boolean, Unit> callback) {
        runWithWriteAccess(callback);
    }
}
