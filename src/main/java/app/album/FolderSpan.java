/*
 * Makes one segment of a folder path clickable. A click launches a coroutine in the folder view
 * model's scope that runs a seek task for this span's sub-folder, wrapped with shared error and
 * completion handlers, and then logs an analytics event. The span also turns off the default link
 * underline.
 */
package app.album;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.viewmodel.FolderViewModel;
import app.viewmodel.SeekFolderTask;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;

import analytics.AdRevenueTracker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FolderSpan extends ClickableSpan {
    public final FolderFragment owner;
    /**
     * The path segment this span jumps to; it must be non-null when clicked, or the parameter
     * check throws.
     */
    public final String subFolder;

    public FolderSpan(FolderFragment owner, String subFolder) {
        super();
        this.owner = owner;
        this.subFolder = subFolder;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        FolderFragment that = owner;
        int defaultIndex = FolderFragment.DEFAULT_INDEX;

        FolderViewModel that_ = that.getViewModel();

        String subFolder_ = subFolder;
        Objects.requireNonNull(that_);
        Intrinsics.checkNotNullParameter(subFolder_, "subFolder");

        SeekFolderTask task = new SeekFolderTask(
                that_,
                subFolder_,
                null
        );
        ErrorHandler onError = ErrorHandler.INSTANCE;
        CompleteHandler onComplete = CompleteHandler.INSTANCE;
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");

        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(that_);
        kotlinx.coroutines.CoroutineExceptionHandler.Key handlerKey = kotlinx.coroutines.CoroutineExceptionHandler.Key;

        // Because it runs in the view model's scope, the task is cancelled when that view model is
        // cleared. The ScopeLauncher built from the exception-handler key and the view model fills
        // the context slot, and DEFAULT start schedules the coroutine at once.
        BuildersKt.launch(
            viewModelScope,
            new ScopeLauncher(
                handlerKey,
                that_
            ),
            kotlinx.coroutines.CoroutineStart.DEFAULT,
            new SafeLaunchCoroutine(
                    task,
                    onError,
                    onComplete,
                    null
            )
        );

        // The event is logged right after the launch without waiting for the seek to finish.
        // requireContext throws if the fragment is detached.
        AdRevenueTracker.getInstance(owner.requireContext()).logEvent(
            "文件夹点击并跳转至路径任一级",
            "文件夹点击并跳转至路径任一级"
        );
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setUnderlineText(false);
    }
}
