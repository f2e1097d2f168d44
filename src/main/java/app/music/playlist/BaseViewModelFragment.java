/*
 * Base for fragments that inflate the layout from getLayoutId() and build their view model with
 * createViewModel() once the view exists. onViewCreated stores a fresh view model each time the
 * view is created. getViewModel throws UninitializedPropertyAccessException if it is read before
 * that. onDestroyView runs the onDestroyed hook after the superclass has finished.
 */
package app.music.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.logging.LogManager;
import app.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModelFragment<T extends BaseViewModel> extends app.album.BaseTabFragment<T> {

    public T viewModel;

    public abstract T createViewModel();

    public abstract int getLayoutId();

    public final T getViewModel() {
        T model = this.viewModel;
        if (model != null) {
            return model;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the concrete subclass name on every resume.
        LogManager.getInstance().log(getClass().getSimpleName() + " resume");
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.viewModel = createViewModel();
    }

    // Called from onDestroyView; subclasses release view references here.
    public void onDestroyed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyed();
    }
}
