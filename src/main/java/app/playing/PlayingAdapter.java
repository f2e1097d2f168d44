/*
 * A two-page adapter for the playing screen. Page 0 shows either the cover image or a banner ad
 * container, and page 1 holds a LyricView. setImageUri and loadLyric store new values and call
 * notifyItemChanged for their page, and onBindViewHolder then applies them. adShown stops page 0
 * from reloading an ad or image on every rebind. lyricPending makes a bind of page 1 launch
 * LyricLoadCoroutine only once per lyric change.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bb.BuildersKt;
import bb.Intrinsics;
import bb.d1_2;

import com.music.player.mvvm.ui.view.LyricView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import ads.PlayerBannerAdState;
import adviews.AdLayoutManager;
import app.datastore.PlayConfig;
import app.imageloader.ImageLoader;
import app.ui.binding.PlayingImageBinding;
import app.ui.binding.PlayingLyricBinding;

public final class PlayingAdapter extends BaseListAdapter {

    public String imageUri = "";
    /**
     * Set true once a banner shows successfully or the image is loaded. While it stays true,
     * setImageUri with the same URI does not redraw page 0.
     */
    public boolean adShown;
    /**
     * Taken from the page 1 binding at bind time. It is null until then, which is why every use
     * checks for null.
     */
    public LyricView lyricView;

    public String lyricPath = "";
    public long lyricPosition;
    /**
     * Starts true so that the first bind of page 1 loads lyrics without any loadLyric call.
     */
    public boolean lyricPending = true;

    public PlayingAdapter() {
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2 and getItemViewType returns the position, so the only view types
        // are 0 and 1.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.f(parent, "parent");
        ViewBinding binding;
        // Type 0 builds the image page, and any other type builds the lyric page.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_playing_image, parent, false);
            ImageView backMusicImage = ViewBindings.findChildViewById(view, R.id.backMusicImage);
            if (backMusicImage == null) {
                // A layout without this child fails at once, with the resource name in the
                // message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.backMusicImage)));
            }
            ImageView musicImage = ViewBindings.findChildViewById(view, R.id.musicImage);
            if (musicImage == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.musicImage)));
            }
            RelativeLayout rlItemAds = ViewBindings.findChildViewById(view, R.id.rlItemAds);
            if (rlItemAds == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rlItemAds)));
            }
            binding = new PlayingImageBinding((FrameLayout) view, backMusicImage, musicImage, rlItemAds);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_playing_lyric, parent, false);
            LyricView customLyricView = ViewBindings.findChildViewById(view, R.id.custom_lyric_view);
            if (customLyricView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.custom_lyric_view)));
            }
            binding = new PlayingLyricBinding((FrameLayout) view, customLyricView);
        }
        return new BindingViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewBinding binding = ((BindingViewHolder) holder).binding;
        // With two items this holds for every position. The binding's class, not the position,
        // picks the page logic.
        if (position < 2) {
            if (binding instanceof PlayingImageBinding) {
                // For non-VIP users with the player banner enabled, both images are hidden and the
                // ad container is shown instead.
                if (!PlayConfig.vipState && PlayerBannerAdState.getInstance().enabled) {
                    PlayingImageBinding imageBinding = (PlayingImageBinding) binding;
                    imageBinding.backMusicImage.setVisibility(View.GONE);
                    imageBinding.musicImage.setVisibility(View.GONE);
                    imageBinding.rlItemAds.setVisibility(View.VISIBLE);
                    // A banner is attempted only until one succeeds. A failed attempt leaves
                    // adShown false, so the next bind tries again.
                    if (!adShown) {
                        Boolean success = AdLayoutManager.getInstance().showPlayerBanner(holder.itemView.getContext(), imageBinding.rlItemAds);
                        Intrinsics.e(success, "getInstance()\n          …ntext, binding.rlItemAds)");
                        adShown = success.booleanValue();
                    }
                } else {
                    PlayingImageBinding imageBinding = (PlayingImageBinding) binding;
                    imageBinding.backMusicImage.setVisibility(View.VISIBLE);
                    imageBinding.musicImage.setVisibility(View.VISIBLE);
                    imageBinding.rlItemAds.setVisibility(View.GONE);

                    ImageLoader.INSTANCE.loadUrlWithConfig(imageBinding.musicImage, imageUri, ImageLoader.playConfig);
                    // Marking it true after loading the image lets setImageUri skip the redraw
                    // when the same URI arrives again.
                    adShown = true;
                }
            } else if (binding instanceof PlayingLyricBinding) {

                lyricView = ((PlayingLyricBinding) binding).customLyricView;
                if (lyricPending) {
                    // The flag is cleared before launching, so later rebinds of page 1 reuse the
                    // running load and do not start another one.
                    lyricPending = false;
                    BuildersKt.e(d1_2.c, null, 0, new LyricLoadCoroutine(this, null), 3, null);
                }

                LyricView lyricView = this.lyricView;
                // Both listeners are attached again on every bind because lyricView may now point
                // to a newly bound view.
                if (lyricView != null) {
                    lyricView.setOnPlayerClickListener(new LyricViewListener(this, 0));
                }
                LyricView lyricView2 = this.lyricView;
                if (lyricView2 != null) {
                    lyricView2.setOnSearchClickListener(new LyricViewListener(this, 1));
                }
            }
        }
    }

    public final void setImageUri(String uri) {
        Intrinsics.f(uri, "uri");
        // Trace: if adShown is true and the URI is unchanged, it stays true and nothing redraws.
        // If the URI differs, it becomes false, the URI is stored and page 0 is rebound. If
        // adShown was already false, page 0 redraws even for the same URI.
        adShown = adShown && imageUri.equals(uri);
        if (!adShown) {
            imageUri = uri;
            notifyItemChanged(0);
        }
    }

    // Bit 2 of mask falls back to position 0, bit 4 to hint true.
    public static void loadLyric$default(PlayingAdapter playingAdapter, String lyricPath, long position, boolean hint, int mask) {
        if ((mask & 2) != 0) {
            position = 0;
        }
        if ((mask & 4) != 0) {
            hint = true;
        }
        playingAdapter.loadLyric(lyricPath, position, hint);
    }

    public final void loadLyric(String lyricPath, long position, boolean hint) {
        Intrinsics.f(lyricPath, "lyricPath");
        // hint forces a reload even when the path is unchanged. Otherwise a repeated path is
        // ignored.
        if (hint || !lyricPath.equals(this.lyricPath)) {
            this.lyricPath = lyricPath;
            this.lyricPosition = position;
            // An empty path clears the lyric view at once. A non-empty path only sets
            // lyricPending, so the load runs on the next bind of page 1.
            if (lyricPath.length() == 0) {
                LyricView lyricView = this.lyricView;
                if (lyricView != null) {
                    lyricView.setLyric(null, Boolean.TRUE);
                }
            } else {
                this.lyricPending = true;
            }
            // Page 1 is rebound in both cases, which is what picks up a pending load.
            notifyItemChanged(1);
        }
    }
}
