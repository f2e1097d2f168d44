/*
 * Adapter over Music items with two row kinds: type 0 song rows and type 1 ad rows. Ad rows are
 * filled with a player banner from AdLayoutManager. Song rows look up each required child view in
 * a fixed order. They then bind album art, name, artist, a lyric marker, a playing animation and a
 * download icon. If any lookup fails, convert throws a NullPointerException naming the first
 * missing view. Clicks on the download icon and icon2 are forwarded to the adapter's child-click
 * listener.
 */
package com.music.player.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import adviews.AdLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.player.mvvm.model.db.entity.Music;

import download.DownloadCache;

import com.music.player.data.PlayState;

import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.imageloader.ImageLoader;

public final class PopularSongAdapter extends BaseMultiItemQuickAdapter<Music, BaseViewHolder> {

    public PopularSongAdapter() {

        // Only view types 0 and 1 have layouts registered here.
        addItemType(0,R.layout.layout_item_popular_list);
        addItemType(1,R.layout.item_ads);
        // icon2 is registered for clicks; in convert it is only checked for presence, never bound.
        addChildClickViewIds(R.id.av_download,R.id.icon2);
    }

    @Override
    public void convert(BaseViewHolder holder, Music music) {
        if (holder.getItemViewType() == 1) {
            View rootView = holder.itemView;
            Objects.requireNonNull(rootView, "rootView");
            // The cast requires the root of item_ads to be a RelativeLayout.
            RelativeLayout adContainer = (RelativeLayout) rootView;
            // A banner is requested every time an ad row is bound, including when a row is
            // rebound.
            AdLayoutManager.getInstance().showPlayerBanner(holder.itemView.getContext(), adContainer);
        } else {
            View itemView = holder.itemView;
            // 记录第一个缺失的子视图 id
            int missingId = R.id.av_download;
            ImageView avDownload = (ImageView) ViewBindings.findChildViewById(itemView, R.id.av_download);
            if (avDownload != null) {
                missingId = R.id.av_playing;
                LottieAnimationView avPlaying = (LottieAnimationView) ViewBindings.findChildViewById(itemView,
                        R.id.av_playing);
                if (avPlaying != null) {
                    missingId = R.id.big_image;
                    ImageView bigImage = (ImageView) ViewBindings.findChildViewById(itemView, R.id.big_image);
                    if (bigImage != null) {
                        missingId = R.id.icon2;
                        if ((ImageView) ViewBindings.findChildViewById(itemView, R.id.icon2) != null) {
                            missingId = R.id.name1;
                            TextView name1 = (TextView) ViewBindings.findChildViewById(itemView, R.id.name1);
                            if (name1 != null) {
                                missingId = R.id.name2;
                                TextView name2 = (TextView) ViewBindings.findChildViewById(itemView, R.id.name2);
                                if (name2 != null) {
                                    missingId = R.id.tvItemSongListLyricMark;
                                    ImageView lyricMark = (AppCompatImageView) ViewBindings.findChildViewById(itemView,
                                            R.id.tvItemSongListLyricMark);
                                    if (lyricMark != null) {
                                        LinearLayout rootLayout = (LinearLayout) itemView;
                                        ImageLoader.INSTANCE.loadUrlWithConfig(bigImage, music.getAlbumUri(), ImageLoader.songConfig);
                                        String lyricPath = music.getLyricPath();
                                        // A null or empty lyric path hides the marker; any other
                                        // path shows it.
                                        boolean empty = lyricPath == null || lyricPath.length() == 0;
                                        if (empty) {
                                            lyricMark.setVisibility(View.GONE);
                                        } else {
                                            lyricMark.setVisibility(View.VISIBLE);
                                        }
                                        name1.setText(music.getName());
                                        name2.setText(music.getArtist());
                                        // Any state other than NOT_PLAY shows the animation and
                                        // selects both names. PAUSE pauses the animation and
                                        // other states play it.
                                        if (music.isPlaying() != PlayState.NOT_PLAY) {
                                            name1.setSelected(true);
                                            name2.setSelected(true);
                                            avPlaying.setVisibility(View.VISIBLE);
                                            // The animation resource is set on every bind of a
                                            // non-idle row, before it is paused or played.
                                            avPlaying.setAnimation(R.raw.ic_song_playing);
                                            if (music.isPlaying() == PlayState.PAUSE) {
                                                avPlaying.pauseAnimation();
                                            } else {
                                                avPlaying.playAnimation();
                                            }
                                        } else {
                                            avPlaying.setVisibility(View.GONE);
                                            name1.setSelected(false);
                                            name2.setSelected(false);
                                        }
                                        // Songs with sourceType 0 always show the done icon.
                                        // Others check DownloadCache by the id as a string, so id
                                        // 42 is looked up as "42".
                                        if (music.getSourceType() == 0) {
                                            avDownload.setImageResource(R.drawable.ic_details_hot_download_done);
                                        } else {
                                            if (DownloadCache.INSTANCE.isDownloading(String.valueOf(music.getId()))) {
                                                ImageLoader.INSTANCE.loadResourceId(avDownload, R.drawable.ic_details_hot_downloading);
                                            } else {
                                                ImageLoader.INSTANCE.loadResourceId(avDownload, R.drawable.ic_details_hot_download);
                                            }
                                        }
                                        // Returning here is the only way past the throw below, so
                                        // a fully found view set never reaches it.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the package:type/entry form, so the message reads like
            // "Missing required view with ID: <package>:id/name1".
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
