/*
 * Clickable text span for a sub-folder name shown by FolderFragment's adapter. On click it takes
 * the FolderViewModel from that adapter's fragment. It passes the view model's coroutine scope,
 * the app exception handler and a new SeekFolderCoroutine for this sub-folder to a helper, then
 * logs an analytics event.
 */
package app.music.playlist;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Objects;

import analytics.AnalyticsTracker;
import app.coroutine.CoroutineScopeProvider;
import app.media.AppContextHolder;
import app.viewmodel.FolderViewModel;
import app.viewmodel.SeekFolderCoroutine;

import kotlin.jvm.internal.Intrinsics;

public final class SubFolderClickableSpan extends ClickableSpan {
    public final FolderFragment.FolderAdapter holder;
    public final String subFolder;

    public SubFolderClickableSpan(FolderFragment.FolderAdapter holder, String subFolder) {
        this.holder = holder;
        this.subFolder = subFolder;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intrinsics.e(widget, "widget");
        FolderViewModel folderViewModel = (FolderViewModel) this.holder.fragment.getViewModel();
        String subFolderName = this.subFolder;
        Objects.requireNonNull(folderViewModel);
        Intrinsics.e(subFolderName, "subFolder");
        qd.f_2.f(CoroutineScopeProvider.getScope(folderViewModel), AppContextHolder.exceptionHandler, null, new SeekFolderCoroutine(folderViewModel, subFolderName, null), 2, null);
        AnalyticsTracker.getInstance(this.holder.fragment.requireContext()).logEvent("文件夹点击并跳转至路径任一级", "文件夹点击并跳转至路径任一级");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.e(ds, "ds");
        // super is not called, so ClickableSpan's default link color is not applied either, and
        // the text keeps its own paint.
        ds.setUnderlineText(false);
    }
}
