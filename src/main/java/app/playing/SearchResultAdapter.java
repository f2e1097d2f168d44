/*
 * Displays mixed search results as AlbumColorItem rows, where each item's showType picks one of
 * three layouts: a full result row with cover, title and subtitle, or one of two single-TextView
 * rows. Three ImageOptions built once in the constructor give song, album and singer placeholders,
 * and each item's dataType picks one of them. Result rows that carry a Music entry show its artist
 * and are highlighted when its id equals the song held by the audio player service. Rows without a
 * Music entry show a song count instead. Taps go through ItemClickListener to the adapter's
 * listener fragment.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.media.AppContextHolder;
import app.imageloader.ImageLoader;
import app.ui.binding.DualTextBinding;
import app.ui.binding.SearchResultItemBinding;
import app.ui.binding.TitleSubtitleBinding2;
import app.viewmodel.AlbumColorItem;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import image.ImageOptions;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import playback.PlayState;

public final class SearchResultAdapter
extends BaseListAdapter {
    /**
     * The three options differ only in their placeholder drawable. All share reloadCount 3, a
     * radius of dp_10 in pixels and transformation 1.
     */
    public final ImageOptions songPlaceholder;
    public final ImageOptions albumPlaceholder;
    public final ImageOptions singerPlaceholder;

    public SearchResultAdapter() {
        super(null, 1);
        ImageOptions imageOptions = new ImageOptions(null, null);
        ImageOptions imageOptions2 = imageOptions;
        imageOptions2.setPlaceholder(R.drawable.bg_song_unknow);
        imageOptions2.reloadCount = 3;
        // The radius is read from app resources at construction, so the application context must
        // be available by then.
        imageOptions2.radius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        imageOptions2.transformation = 1;
        this.songPlaceholder = imageOptions2;
        imageOptions = new ImageOptions(null, null);
        imageOptions2 = imageOptions;
        imageOptions2.setPlaceholder(R.drawable.bg_list_album_unkonw);
        imageOptions2.reloadCount = 3;
        imageOptions2.radius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        imageOptions2.transformation = 1;
        this.albumPlaceholder = imageOptions2;
        imageOptions = new ImageOptions(null, null);
        imageOptions2 = imageOptions;
        imageOptions2.setPlaceholder(R.drawable.bg_list_singer_unknow);
        imageOptions2.reloadCount = 3;
        imageOptions2.radius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        imageOptions2.transformation = 1;
        this.singerPlaceholder = imageOptions2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showType maps to onCreateViewHolder: 0 is a result row, 1 is the layout_item_search_type
        // row, and any other value is the layout_item_search_more row.
        return ((AlbumColorItem)this.items.get(position)).showType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder made by onCreateViewHolder is a BindingViewHolder, so this cast holds for
        // views from this adapter.
        BindingViewHolder holder = (BindingViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (position >= this.getItemCount()) {
            return;
        }
        AlbumColorItem albumColorItem = (AlbumColorItem)this.items.get(position);
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        Music music = AudioPlayerService.currentMusic;
        ViewBinding binding = holder.binding;
        // The more row shows the item name and reports a tap as action type 0. The type row only
        // shows its name and takes no taps.
        if (binding instanceof TitleSubtitleBinding2) {
            ((TitleSubtitleBinding2)binding).subtitle.setText(albumColorItem.name);
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, albumColorItem, 0));
        } else if (binding instanceof DualTextBinding) {
            ((DualTextBinding)binding).subtitle.setText(albumColorItem.name);
        } else if (binding instanceof SearchResultItemBinding) {
            // dataType 0 picks the song placeholder, 1 the album placeholder and 2 the singer
            // placeholder; any other value falls back to song.
            ImageOptions imageOptions2 = albumColorItem.dataType != 0 ? (albumColorItem.dataType != 1 ? (albumColorItem.dataType != 2 ? this.songPlaceholder : this.singerPlaceholder) : this.albumPlaceholder) : this.songPlaceholder;
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            SearchResultItemBinding searchResultItemBinding = (SearchResultItemBinding)binding;
            imageLoader.loadUrlWithConfig(searchResultItemBinding.coverImage, albumColorItem.albumUri, imageOptions2);
            searchResultItemBinding.titleText.setText(albumColorItem.name);
            Music music2 = albumColorItem.music;
            // Without a Music entry, the subtitle is the formatted song count (for example, an
            // itemCount of 5 goes into str_song_count), and the animation icon is removed with
            // GONE.
            if (music2 == null) {
                String songCount = AppContextHolder.getAppContext().getResources().getString(R.string.str_song_count, Integer.valueOf(albumColorItem.itemCount));
                Intrinsics.checkNotNullExpressionValue(songCount, "getContext().resources.g\u2026emCount\n                )");
                searchResultItemBinding.subtitleText.setText(songCount);
                searchResultItemBinding.animationIcon.setVisibility(8);
            } else {
                TextView subtitleText = searchResultItemBinding.subtitleText;
                Intrinsics.checkNotNull(music2);
                subtitleText.setText(music2.getArtist());
                // A row is highlighted only when a current song exists and its id equals the
                // entry's id. PAUSE pauses the animation, and any other state plays it.
                if (music != null) {
                    Long currentId = music.getId();
                    Music music3 = albumColorItem.music;
                    Intrinsics.checkNotNull(music3);
                    if (currentId.equals(music3.getId())) {
                        searchResultItemBinding.titleText.setSelected(true);
                        searchResultItemBinding.subtitleText.setSelected(true);
                        searchResultItemBinding.animationIcon.setVisibility(0);
                        if (music.isPlaying() == PlayState.PAUSE) {
                            searchResultItemBinding.animationIcon.pauseAnimation();
                        } else {
                            searchResultItemBinding.animationIcon.playAnimation();
                        }
                    } else {
                        searchResultItemBinding.titleText.setSelected(false);
                        searchResultItemBinding.subtitleText.setSelected(false);
                        searchResultItemBinding.animationIcon.setVisibility(8);
                    }
                } else {
                    searchResultItemBinding.titleText.setSelected(false);
                    searchResultItemBinding.subtitleText.setSelected(false);
                    searchResultItemBinding.animationIcon.setVisibility(8);
                }
            }
            // A row tap sends action type 1 and the icon image sends type 2, which
            // ItemClickListener delivers as codes 0 and 1.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, albumColorItem, 1));
            searchResultItemBinding.iconImage.setOnClickListener(new ItemClickListener(this, position, albumColorItem, 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewBinding binding;
        // Any view type other than 0 or 1 builds the more row. Both text rows pass the inflated
        // root TextView as both binding arguments.
        if (viewType != 0) {
            if (viewType != 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_search_more, parent, false);
                // Throws with the message rootView if inflation returned null.
                Objects.requireNonNull(view, "rootView");
                TextView textView = (TextView)view;
                binding = new TitleSubtitleBinding2(textView, textView);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_search_type, parent, false);
                Objects.requireNonNull(view, "rootView");
                TextView textView = (TextView)view;
                binding = new DualTextBinding(textView, textView);
            }
        } else {
            binding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
        return new BindingViewHolder(binding);
    }
}
