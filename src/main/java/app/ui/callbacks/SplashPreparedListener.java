/*
 * Once the splash video is prepared, resizes the video view so a 360 by 640 dp frame covers the
 * whole content area. It scales by the larger of the width and height ratios, so one side may
 * extend past the content bounds instead of leaving a gap.
 */
package app.ui.callbacks;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.music.player.mvvm.ui.activity.SplashActivity;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import app.ui.binding.VideoViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SplashPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    public final SplashActivity activity;
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.f(splashActivity, "this$0");
        ViewGroup rootView = splashActivity.findViewById(android.R.id.content);
        float scaleX = rootView.getWidth() / splashActivity.getResources().getDimension(R.dimen.dp_360);
        float scaleY = rootView.getHeight() / splashActivity.getResources().getDimension(R.dimen.dp_640);
        // Example: take a 1080 by 2400 px content view where dp_360 is 1080 px and dp_640 is 1920
        // px. Then scaleX is 1.0 and scaleY is 1.25, so the view becomes 1350 by 2400 px.
        float scale = Math.max(scaleX, scaleY);
        VideoViewBinding binding = splashActivity.binding;
        if (binding == null) {
            Intrinsics.p("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = binding.videoView.getLayoutParams();
        // The casts to int drop any fraction of a pixel.
        layoutParams.width = (int) (splashActivity.getResources().getDimension(R.dimen.dp_360) * scale);
        layoutParams.height = (int) (splashActivity.getResources().getDimension(R.dimen.dp_640) * scale);
        VideoViewBinding binding2 = splashActivity.binding;
        if (binding2 == null) {
            Intrinsics.p("binding");
            throw null;
        }
        binding2.videoView.setLayoutParams(layoutParams);
    }

    public SplashPreparedListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
