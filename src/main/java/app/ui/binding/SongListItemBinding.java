/*
 * Inflates one song list row and binds seven child views: cover image, Lottie animation view,
 * icon, title and subtitle text, a song count and a lyric mark. inflate resolves each child under
 * nested null checks in a fixed order and builds the binding only when all seven are present.
 * Otherwise it throws a NullPointerException naming the first missing id. Its first five ids are
 * the same ones the search result row looks up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SongListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationIcon;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as AppCompatImageView rather than ImageView, so the layout must declare
     * tvItemSongListLyricMark with that type or a subclass for the cast in inflate to succeed.
     */
    @NonNull
    public final AppCompatImageView lyricMark;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameters map to fields by position under new names: lottieView to animationIcon, iconView
     * to iconImage, name1 to titleText, name2 to subtitleText, songCount to countText and
     * lyricIcon to lyricMark.
     */
    public SongListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigImage,
            @NonNull LottieAnimationView lottieView, @NonNull ImageView iconView,
            @NonNull TextView name1, @NonNull TextView name2, @NonNull TextView songCount,
            @NonNull AppCompatImageView lyricIcon) {
        this.rootView = rootView;
        this.animationIcon = lottieView;
        this.coverImage = bigImage;
        this.iconImage = iconView;
        this.titleText = name1;
        this.countText = songCount;
        this.subtitleText = name2;
        this.lyricMark = lyricIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SongListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent's LayoutParams apply but the call
        // returns the row itself. A RecyclerView adapter should keep attachToParent false, and
        // passing true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_item_song_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Seven lookups nest in order, and id is overwritten before each one. For example, when
        // song_count is missing the message reports song_count and tvItemSongListLyricMark is
        // never searched.
        int id = R.id.big_image;
        ImageView bigImage = (ImageView) ViewBindings.findChildViewById(root, id);
        if (bigImage != null) {
            id = R.id.icon1;
            LottieAnimationView icon1 = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (icon1 != null) {
                id = R.id.icon2;
                ImageView icon2 = (ImageView) ViewBindings.findChildViewById(root, id);
                if (icon2 != null) {
                    id = R.id.name1;
                    TextView name1 = (TextView) ViewBindings.findChildViewById(root, id);
                    if (name1 != null) {
                        id = R.id.name2;
                        TextView name2 = (TextView) ViewBindings.findChildViewById(root, id);
                        if (name2 != null) {
                            id = R.id.song_count;
                            TextView count = (TextView) ViewBindings.findChildViewById(root, id);
                            if (count != null) {
                                id = R.id.tvItemSongListLyricMark;
                                AppCompatImageView lyricMark = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                if (lyricMark != null) {
                                    return new SongListItemBinding((LinearLayout) root, bigImage, icon1, icon2, name1, name2, count, lyricMark);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
