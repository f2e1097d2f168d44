/*
 * Shows MusicSearchResult rows followed by one footer row, whose text reflects the paging load
 * state. Positions below results.size() bind a result with its cover, title and artist. The row
 * whose video id matches the song held by the audio player service is highlighted, and the last
 * position is always the footer. Taps on a row or its icon go through SearchResultClickListener to
 * itemClickListener. loadState is public and mutable, and the footer shows its value only when the
 * footer is bound again.
 */
package app.playing;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.ui.binding.RecyclerFooterBinding;
import app.ui.binding.SearchResultItemBinding;

import app.adapter.OnItemClickListener;

import com.music.player.mvvm.model.bean.MusicSearchResult;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import com.music.player.data.PlayState;

public final class SearchAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May stay null, in which case row taps do nothing.
     */
    public OnItemClickListener<MusicSearchResult> itemClickListener;
    public final List<MusicSearchResult> results;
    public final int typeItem;
    public final int typeFooter;
    /**
     * Starts at 2 (statePullLoad). The constants below give 1 loading, 2 pull to load, 3 loaded to
     * the end and 4 none.
     */
    public int loadState;
    public final int stateLoading;
    public final int statePullLoad;
    public final int stateLoadedEnd;
    public final int stateNone;

    public SearchAdapter(List list, int defaultMask) {
        super();
        List<MusicSearchResult> musicList;
        // When bit 1 of the mask is set, a new empty ArrayList replaces the passed list, so the
        // list argument may then be null. Otherwise the given list is stored as it is and must not
        // be null.
        if ((defaultMask & 1) != 0) {
            musicList = new ArrayList<>();
        } else {
            musicList = list;
        }
        Intrinsics.checkNotNullParameter(musicList, "items");
        this.results = musicList;
        this.typeItem = 1;
        this.typeFooter = 2;
        this.loadState = 2;
        this.stateLoading = 1;
        this.statePullLoad = 2;
        this.stateLoadedEnd = 3;
        this.stateNone = 4;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty result list still has a count of 1.
        return this.results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 results the count is 4. Position 3 gives nextPosition 4, equal to
        // the count, so it is the footer, and positions 0 to 2 are items.
        int nextPosition = position + 1;
        int viewType = this.getItemCount();
        if (nextPosition == viewType) {
            viewType = this.typeFooter;
        } else {
            viewType = this.typeItem;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof SearchResultViewHolder) {
            if (position >= this.getItemCount()) {
                return;
            }
            MusicSearchResult musicSearchResult = this.results.get(position);
            AudioPlayerService audioPlayerService = AudioPlayerService.instance;
            // The current song is read from a static field on each bind, so a change in playback
            // shows only after the row is bound again.
            Music music = AudioPlayerService.currentMusic;
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder)viewHolder;
            imageLoader.loadUrlWithConfig(searchResultViewHolder.binding.coverImage, musicSearchResult.getThumbnailUrl(), ImageLoader.songConfig);
            searchResultViewHolder.binding.titleText.setText(musicSearchResult.getName());
            searchResultViewHolder.binding.subtitleText.setText(musicSearchResult.getArtist());
            // Rows are matched by video id. With no current song, every row is drawn unselected,
            // with its animation hidden but still taking space (INVISIBLE).
            if (music != null && Intrinsics.areEqual(music.getVideoId(), musicSearchResult.getVideoId())) {
                searchResultViewHolder.binding.titleText.setSelected(true);
                searchResultViewHolder.binding.subtitleText.setSelected(true);
                searchResultViewHolder.binding.animationIcon.setVisibility(View.VISIBLE);
                // Only PLAYING runs the animation; every other state of the current song pauses
                // it.
                if (music.isPlaying() == PlayState.PLAYING) {
                    searchResultViewHolder.binding.animationIcon.playAnimation();
                } else {
                    searchResultViewHolder.binding.animationIcon.pauseAnimation();
                }
            } else {
                searchResultViewHolder.binding.titleText.setSelected(false);
                searchResultViewHolder.binding.subtitleText.setSelected(false);
                searchResultViewHolder.binding.animationIcon.setVisibility(View.INVISIBLE);
            }
            // A row tap sends action type 0, and the icon image sends action type 1.
            viewHolder.itemView.setOnClickListener(new SearchResultClickListener(this, position, musicSearchResult, 0));
            searchResultViewHolder.binding.iconImage.setOnClickListener(new SearchResultClickListener(this, position, musicSearchResult, 1));
        } else if (viewHolder instanceof FooterViewHolder) {
            int state = this.loadState;
            FooterViewHolder footerViewHolder = (FooterViewHolder)viewHolder;
            // Loading and pull to load show their texts, and loaded to the end shows its text. Any
            // other state, such as stateNone, hides the footer with GONE.
            if (state == this.stateLoading) {
                footerViewHolder.footerText.setVisibility(View.VISIBLE);
                footerViewHolder.footerText.setText(R.string.str_loading_dot);
            } else if (state == this.statePullLoad) {
                footerViewHolder.footerText.setVisibility(View.VISIBLE);
                footerViewHolder.footerText.setText(R.string.str_pull_load);
            } else {
                state = this.loadState;
                if (state == this.stateLoadedEnd) {
                    footerViewHolder.footerText.setVisibility(View.VISIBLE);
                    footerViewHolder.footerText.setText(R.string.str_loaded_end);
                } else {
                    footerViewHolder.footerText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every view type other than typeFooter inflates a result row.
        if (viewType == this.typeFooter) {
            RecyclerFooterBinding footerBinding = RecyclerFooterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new FooterViewHolder(footerBinding);
        }
        SearchResultItemBinding itemBinding = SearchResultItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new SearchResultViewHolder(itemBinding);
    }
}
