/*
 * Receives the result of the read/write permission request on the file scan screen. When
 * permission is granted, it swaps the pre-scan panel for the scanning panel and picks a display
 * duration between 2000 and 5000 ms. It then starts a Timer that runs ScanProgressTask every 200
 * ms and keeps that Timer in the activity's scanTimer. Finally it clears the auto-play flag and
 * starts a local music scan through the shared NormalViewModel. When permission is denied, it only
 * shows a toast asking for read and write permission.
 */
package app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.music.player.data.SkipDuration;
import com.music.player.ui.activity.FileScanActivity;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import app.imageloader.ImageLoader;
import kotlin.jvm.internal.Ref;
import app.datastore.PlayConfig;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import java.util.function.Consumer;
import app.media.ToastUtils;
import app.viewmodel.NormalViewModel;
import app.viewmodel.PlayerPreferencesHolder;
import app.viewmodel.ViewModelHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ScanPermissionConsumer implements Consumer<Boolean> {
    public final FileScanActivity activity;

    public ScanPermissionConsumer(FileScanActivity fileScanActivity) {
        this.activity = fileScanActivity;
    }

    @Override
    public void accept(Boolean obj) {
        Intrinsics.checkNotNullExpressionValue(obj, "it");
        if (obj.booleanValue()) {
            FileScanActivity fileScanActivity = this.activity;
            Objects.requireNonNull(fileScanActivity);
            ImageLoader.INSTANCE.loadResWithFade((ImageView) fileScanActivity.findViewById(R.id.scan_img), R.drawable.ic_scan_ing);
            LinearLayout linearLayout = (LinearLayout) fileScanActivity.findViewById(R.id.before_scan);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "before_scan");
            // The pre-scan panel is hidden before the
            // scanning panel shows.
            linearLayout.setVisibility(View.GONE);
            LinearLayout linearLayout2 = (LinearLayout) fileScanActivity.findViewById(R.id.scanning);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "scanning");
            linearLayout2.setVisibility(View.VISIBLE);
            // Displayed scan duration in milliseconds, picked at random
            IntRange intRange = new IntRange(2000, 5000);
            Random.Default random = Random.Default;
            Intrinsics.checkNotNullParameter(intRange, "$this$random");
            Intrinsics.checkNotNullParameter(random, "random");
            int T;
            try {
                // IntRange is inclusive, so T falls in 2000..5000. An empty range would surface as
                // NoSuchElementException, but this constant range is never empty.
                T = RangesKt.random(intRange, random);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
            // The elapsed and counter refs start at 0 and 1 and are shared with ScanProgressTask,
            // which advances them on each tick.
            Ref.IntRef peekHeights = new Ref.IntRef();
            peekHeights.element = 0;
            Ref.IntRef peekHeights2 = new Ref.IntRef();
            peekHeights2.element = 1;
            Timer timer = new Timer();
            // Keeping the timer on the activity lets ScanProgressTask cancel it and set it to null
            // once the duration is reached.
            fileScanActivity.scanTimer = timer;
            Intrinsics.checkNotNull(timer);
            timer.schedule(new ScanProgressTask(fileScanActivity, peekHeights, 200L, peekHeights2, T), 0L, 200L);
            PlayerPreferencesHolder playerPreferencesHolder = (PlayerPreferencesHolder) this.activity.getViewModel();
            SkipDuration scanType = activity.ignoreType;
            Objects.requireNonNull(playerPreferencesHolder);
            Intrinsics.checkNotNullParameter(scanType, "type");
            // Clears the scan-loaded flag before the new scan starts.
            PlayConfig.INSTANCE.setAutoPlay(false);
            // The shared NormalViewModel is created on first use and reused for later scans.
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = new NormalViewModel();
            }
            NormalViewModel normalViewModel = ViewModelHolder.playlistViewModel;
            Intrinsics.checkNotNull(normalViewModel);
            // The scan type passed here comes from the activity's ignoreType field.
            normalViewModel.scanLocalMusic(scanType, activity);
        } else {
            ToastUtils.show(R.string.str_need_read_write_permission);
        }
    }
}
