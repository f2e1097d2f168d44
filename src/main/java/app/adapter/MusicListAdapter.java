/*
 * Binds a list of Music entries into RecyclerView rows. onCreateViewHolder picks the song or ad
 * layout from the view type that getItemViewType reads off each item. onBindViewHolder then fills
 * ad slots through NativeAdHelper, or fills song rows with artwork, name, artist, play-state icon
 * and click listeners. The items list and the mode fixed at construction are the state these
 * methods share. Row and action-button clicks go to SongItemClickListener and SongActionListener
 * along with the bound position and song.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;

import ads.NativeAdHelper;
import app.imageloader.ImageLoader;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Rows are either songs or native ad slots, chosen per item by its itemType value, and mode 4 adds
 * the play-count column and frequent-times icon.
 */
public final class MusicListAdapter  extends BaseListAdapter<Music> {
   /**
    * Fixed for the adapter's lifetime; only the value 4 changes binding, enabling the play-count
    * column and the frequent-times icon.
    */
   public final int mode;
    public MusicListAdapter(int mode){
        super(null,1);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Items whose type is 1 are shown as native ad slots.
    @Override
    public int getItemViewType(int position) {
        Music music = items.get(position);
        return music.getItemType();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Play state is compared against this value to decide between the playing and idle looks
        // of a row.
        PlayState notPlay = PlayState.NOT_PLAY;
        // Positions at or beyond the list size bind nothing, leaving the holder as it was.
        if (position<getItemCount()){
            Music music = items.get(position);
            // Ad rows get only the native ad placed into their container; none of the song views
            // or listeners below are touched.
            if (music.getItemType() == 1){
                NativeAdHelper instance = NativeAdHelper.getInstance();
                View itemView = holder.itemView;
                Context context = itemView.getContext();
                View itemView1 = holder.itemView;
                instance.showNativeAd(context, (RelativeLayout) itemView1.findViewById(R.id.rlItemAds));
            }else {
                // This loader instance also draws the play-state icons further down.
                ImageLoader instance = ImageLoader.INSTANCE;
                View itemView1 = holder.itemView;
                instance.loadUrlWithOptions((ImageView)itemView1.findViewById(R.id.big_image), music.getAlbumUri(), ImageLoader.songConfig);
                View itemView2 = holder.itemView;
                ((TextView)itemView2.findViewById(R.id.name1)).setText(music.getName());
                View itemView3 = holder.itemView;
                ((TextView)itemView3.findViewById(R.id.name2)).setText(music.getArtist());
                // The position is captured now, so a click reports the index this row had when it
                // was last bound.
                holder.itemView.setOnClickListener(new SongItemClickListener(this, position, music));


                // Example in mode 4: a song not playing with a play count of 7 shows song_count as
                // "7"; while it is playing or paused the field turns INVISIBLE, so it keeps its
                // space.
                if(mode  == 4){
                    if(music.isPlaying()==notPlay){
                        View itemView5 = holder.itemView;
                        TextView tv_time_play = (TextView) itemView5.findViewById(R.id.song_count);
                        tv_time_play.setVisibility(View.VISIBLE);

                        View itemView6 = holder.itemView;
                        TextView tv = (TextView) itemView6.findViewById(R.id.song_count);
                        tv.setText(String.valueOf(music.getPlayRecordPlayCount()));
                    }else {
                        View itemView5 = holder.itemView;
                        TextView tv_time_play = (TextView) itemView5.findViewById(R.id.song_count);
                        tv_time_play.setVisibility(View.INVISIBLE);
                    }
                }else {
                    // Outside mode 4 the count field is GONE and takes no space in the row.
                    View itemView5 = holder.itemView;
                    TextView tv_time_play = (TextView) itemView5.findViewById(R.id.song_count);
                    tv_time_play.setVisibility(View.GONE);
                }
                // Every branch below sets both visibility and selected state, because recycled
                // holders would otherwise keep the look of a previously bound song.
                if(music.isPlaying() != notPlay){
                    View itemView6 = holder.itemView;
                    TextView textView = (TextView)itemView6.findViewById(R.id.name1);
                    textView.setSelected(true);
                    View itemView7 = holder.itemView;
                    TextView textView1 = (TextView)itemView7.findViewById(R.id.name2);
                    textView1.setSelected(true);
                    View itemView8 = holder.itemView;
                    ImageView imageView = (ImageView)itemView8.findViewById(R.id.icon1);
                    imageView.setVisibility(View.VISIBLE);
                    // A paused song shows ic_song_playing_2 without a fade; any other non-idle
                    // state fades in ic_song_playing.
                    if(music.isPlaying() == PlayState.PAUSE){
                       View itemView9 = holder.itemView;
                        instance.loadResId((ImageView)itemView9.findViewById(R.id.icon1), R.drawable.ic_song_playing_2);
                    }else {

                       View itemView9 = holder.itemView;
                        instance.loadResWithFade((ImageView)itemView9.findViewById(R.id.icon1), R.drawable.ic_song_playing);
                    }
                }else {

                    // An idle song in mode 4 still shows an icon, the frequent-times one; in other
                    // modes the icon is hidden.
                    if(mode  == 4){
                        View itemView = holder.itemView;
                        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon1);
                        imageView.setVisibility(View.VISIBLE);
                        View itemView11 = holder.itemView;
                        instance.loadResId((ImageView)itemView11.findViewById(R.id.icon1), R.drawable.ic_frequent_times);

                    }else {
                        View itemView = holder.itemView;
                        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon1);
                        imageView.setVisibility(View.GONE);
                    }

                    // The names are deselected here to undo the selected state a recycled row may
                    // carry from a playing song.
                    View itemView9 = holder.itemView;
                    TextView textView = (TextView)itemView9.findViewById(R.id.name1);
                    textView.setSelected(false);
                    View itemView10 = holder.itemView;
                    TextView textView1 = (TextView)itemView10.findViewById(R.id.name2);
                    textView1.setSelected(false);
                }
                // The secondary button gets its own listener, separate from the whole-row click
                // set above.
                View itemView12 = holder.itemView;
                ((ImageView)itemView12.findViewById(R.id.icon2)).setOnClickListener(new SongActionListener(this,position,music));
            }
        }


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 inflates the song layout; any other type, including 1, gets the ad
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.layout_item_song_list : R.layout.item_ads, parent, false);
        return new ItemViewHolder(view);
    }

}
