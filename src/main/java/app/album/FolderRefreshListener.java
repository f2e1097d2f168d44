/*
 * Serves a folder screen in two roles. As its pull-to-refresh handler, it logs an event, turns
 * autoplay off, asks the folder view model to rescan music with the IGNORE_30S source type, and
 * posts a follow-up on the refresh layout 2000 ms later. As a consumer of permission results, it
 * reacts only to a refusal. A permanent denial shows a toast about the system permission, any
 * other refusal opens a permission dialog, and a grant does nothing.
 */
package app.album;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AdRevenueTracker;

import app.dialog.DialogHelper;
import app.ui.binding.RefreshableListBinding;
import app.viewmodel.NormalViewModel;
import app.media.ToastUtils;
import app.datastore.PlayConfig;

import kotlin.jvm.internal.Intrinsics;

import h9.Consumer;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import v6.MusicSourceType;

import w7.PermissionResult;

public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    public final FolderFragment fragment;

    public FolderRefreshListener(FolderFragment fragment, int variant) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        FolderFragment that = fragment;
        int defaultIndex = FolderFragment.DEFAULT_INDEX;

        Intrinsics.f(that, "this$0");
        AdRevenueTracker.getInstance(that.getContext()).logEvent(
                "首页文件夹tab下拉扫描媒体",
                "首页文件夹tab下拉扫描媒体"
        );
        PlayConfig.INSTANCE.setAutoPlay(false);
        NormalViewModel.refreshMusicWithDefaults(that.getViewModel(), MusicSourceType.IGNORE_30S, null, 2, null);

        RefreshableListBinding binding = that.binding;
        if (binding != null) {
            ViewGroup refreshLayout = binding.refreshLayout;
            if (refreshLayout != null) {
                // The follow-up is posted only while both the binding and its refresh layout
                // exist. The c_2 runnable is given the fragment, not the layout.
                refreshLayout.postDelayed(new androidx.appcompat.widget.c_2(that), 2000L);
            }
        }
    }

    @Override
    public void accept(Object object) {
        FolderFragment that = fragment;

        Intrinsics.f(that, "this$0");

        // The cast assumes every value consumed is a PermissionResult; any other object throws
        // ClassCastException here.
        PermissionResult result = (PermissionResult) object;
        if (!result.granted) {
            if (result.permanentlyDenied) {
                ToastUtils.showToast(R.string.str_modify_system_permission_des);
            }
            else {
                DialogHelper.INSTANCE.showPermissionDialog(that.getActivity(), 2);
            }
        }
    }
}
