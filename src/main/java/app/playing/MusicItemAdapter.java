/*
 * Adapter with two row kinds, chosen once by the constructor's viewType. Mode 0 shows selectable
 * tracks with cover, title, artist and a tick icon; any other value shows cards with an image and
 * a name. onCreateViewHolder and onBindViewHolder route through createItem and bindItem, which
 * switch on the stored viewType, so every row in one adapter is the same kind. Data is held as
 * plain Objects and cast per mode, so the list must hold only Music for mode 0 and only
 * WidgetConfigInfo otherwise.
 */
package app.playing;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.media.AppContextHolder;
import app.media.DebugLog;
import app.imageloader.ImageLoader;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.MusicSelectItemBinding;
import bb.Intrinsics;

import com.music.player.mvvm.model.bean.WidgetConfigInfo;
import com.music.player.mvvm.model.db.entity.Music;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MusicItemAdapter extends BaseListAdapter<Object> {

    /**
     * Final, so one adapter instance never mixes track rows and card rows.
     */
    public final int viewType;

    public MusicItemAdapter(int viewType) {
        super(null, 1);
        this.viewType = viewType;
    }

    /**
     * Fills a row for the current mode. Positions at or beyond the item count, and holders whose
     * binding does not match the mode, are left untouched.
     */
    public void bindItem(BindingViewHolder bindingViewHolder, int position) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
                if (position < getItemCount()) {
                    ViewBinding viewBinding = bindingViewHolder.binding;
                    if (viewBinding instanceof MusicSelectItemBinding) {
                        Music music = (Music) this.data.get(position);
                        ImageLoader imageLoader = ImageLoader.INSTANCE;
                        MusicSelectItemBinding musicSelectItemBinding = (MusicSelectItemBinding) viewBinding;
                        imageLoader.loadUrlWithConfig(musicSelectItemBinding.bigImage, music.getAlbumUri(), ImageLoader.songConfig);
                        musicSelectItemBinding.name1.setText(music.getName());
                        musicSelectItemBinding.name2.setText(music.getArtist());
                        DebugLog.logDebug(position, music);
                        // Tracks already in the group are greyed out, given the not-choosable
                        // icon, and have both icon and row disabled so they cannot be toggled.
                        // Other tracks re-enable both, because a recycled row may have been
                        // disabled by an earlier track.
                        if (music.isInGroup()) {
                            musicSelectItemBinding.name1.setTextColor(Color.parseColor("#FFABABAB"));
                            musicSelectItemBinding.name2.setTextColor(Color.parseColor("#FFABABAB"));
                            musicSelectItemBinding.icon1.setImageResource(R.drawable.ic_choose_no);
                            musicSelectItemBinding.icon1.setEnabled(false);
                            musicSelectItemBinding.itemLayout.setEnabled(false);
                        } else {
                            musicSelectItemBinding.icon1.setEnabled(true);
                            // Restores the selector-based colours that the fixed grey above
                            // replaced, and applies the track's selected flag.
                            setItemSelected(musicSelectItemBinding, music.isSelected());
                            musicSelectItemBinding.itemLayout.setEnabled(true);
                        }
                        // Reset on every bind so the listener always refers to the track now shown
                        // in this recycled row.
                        musicSelectItemBinding.itemLayout.setOnClickListener(new com.chad.library.adapter.base.b_2(music, this, viewBinding));
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
                if (position < getItemCount()) {
                    WidgetConfigInfo widgetConfigInfo = (WidgetConfigInfo) this.data.get(position);
                    ViewBinding viewBinding2 = bindingViewHolder.binding;
                    if (viewBinding2 instanceof CardItemBinding2) {
                        ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                        CardItemBinding2 cardItemBinding = (CardItemBinding2) viewBinding2;
                        imageLoader2.loadResourceId(cardItemBinding.coverImage, widgetConfigInfo.getResId());
                        cardItemBinding.titleText.setText(widgetConfigInfo.getName());
                        // The listener receives the position and card info captured at bind time.
                        bindingViewHolder.itemView.setOnClickListener(new TextItemClickListener(this, position, widgetConfigInfo));
                    }
                }
                return;
        }
    }

    /**
     * Inflates the layout for the current mode and resolves each required child by ID in a fixed
     * order. The first missing child aborts with a NullPointerException naming its resource.
     */
    public BindingViewHolder createItem(ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_music_select_list, viewGroup, false);
                int missingId = R.id.bigImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bigImage);
                if (imageView != null) {
                    missingId = R.id.icon1;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon1);
                    if (imageView2 != null) {
                        // The root is passed in two argument slots, so the binding's root and one
                        // of its layout fields are the same view.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        missingId = R.id.name1;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.name1);
                        if (textView != null) {
                            missingId = R.id.name2;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.name2);
                            if (textView2 != null) {
                                return new BindingViewHolder(new MusicSelectItemBinding(linearLayout, imageView, imageView2, linearLayout, textView, textView2));
                            }
                        }
                    }
                }
                // missingId holds the last ID attempted, which is the one that returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_widget_config, viewGroup, false);
                // The card image uses an ID from another package's R class, unlike the layout's
                // other children.
                int missingId2 = com.bytedance.R.id.image;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate2, com.bytedance.R.id.image);
                if (imageView3 != null) {
                    missingId2 = R.id.name;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate2, R.id.name);
                    if (textView3 != null) {
                        missingId2 = R.id.search_part;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate2, R.id.search_part);
                        if (cardView != null) {
                            // The root is cast to LinearLayout, so layout_item_widget_config must
                            // have that root type.
                            return new BindingViewHolder(new CardItemBinding2((LinearLayout) inflate2, imageView3, textView3, cardView));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId2)));
        }
    }

    /**
     * Resets a track row to its selectable look: the selector icon plus colour-state lists on both
     * texts. It then sets the selected state on the icon and both texts, so the selectors pick the
     * highlighted or normal colour.
     */
    public void setItemSelected(MusicSelectItemBinding musicSelectItemBinding, boolean selected) {
        musicSelectItemBinding.icon1.setImageResource(R.drawable.selector_rectangle_image);
        // Colour lists are read from the application context on each call, not from the row's
        // context.
        ColorStateList colorStateList = AppContextHolder.getAppContext().getResources().getColorStateList(R.color.selector_color_change_ffff4d42_ff121212);
        Intrinsics.checkNotNullExpressionValue(colorStateList, "getContext().resources.g…change_ffff4d42_ff121212)");
        ColorStateList colorStateList2 = AppContextHolder.getAppContext().getResources().getColorStateList(R.color.selector_color_change_ffff4d42_ff818181);
        Intrinsics.checkNotNullExpressionValue(colorStateList2, "getContext().resources.g…change_ffff4d42_ff818181)");
        musicSelectItemBinding.name1.setTextColor(colorStateList);
        musicSelectItemBinding.name2.setTextColor(colorStateList2);
        musicSelectItemBinding.icon1.setSelected(selected);
        musicSelectItemBinding.name1.setSelected(selected);
        musicSelectItemBinding.name2.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        // Both modes return the size of the same list, so the count does not depend on viewType.
        switch (this.viewType) {
            case 0:
                return this.data.size();
            default:
                return this.data.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both branches delegate to bindItem, which does the per-mode switch itself.
        switch (this.viewType) {
            case 0:
                bindItem((BindingViewHolder) viewHolder, position);
                return;
            default:
                bindItem((BindingViewHolder) viewHolder, position);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type RecyclerView supplies is ignored; createItem picks the layout from the
        // adapter's own viewType.
        switch (this.viewType) {
            case 0:
                return createItem(viewGroup);
            default:
                return createItem(viewGroup);
        }
    }
}
