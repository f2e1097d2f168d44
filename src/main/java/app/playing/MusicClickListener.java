/*
 * One click listener serves two row types, and the constructor used sets kind to 0 or 1. Kind 0
 * flips a Music item's selection, shows it on a PlaylistItemBinding row and forwards the click to
 * the MusicListAdapter's listener. Kind 1 marks a TextIconItemBinding icon selected and forwards a
 * RadioStateData. Both report flag 0, and nothing is forwarded when the adapter has no listener.
 * The three data fields are untyped, and what each one holds depends on kind.
 */
package app.playing;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.PlaylistItemBinding;
import app.ui.binding.TextIconItemBinding;

import bb.Intrinsics;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.net.model.RadioStateData;

public final class MusicClickListener implements View.OnClickListener {
    public final Object data1;
    public final Object data2;
    public final Object data3;
    /**
     * Only the constructors set this, to 0 or 1. Every value other than 0 goes to the default
     * branch, which casts the data fields as the radio row's types.
     */
    public final int kind;
    public final int position;


    public MusicClickListener(Music music, MusicListAdapter musicListAdapter, ViewBinding viewBinding, int i) {
        this.kind = 0;
        this.data1 = music;
        this.data2 = musicListAdapter;
        this.data3 = viewBinding;
        this.position = i;
    }

    public MusicClickListener(TextIconItemBinding textIconItemBinding, MediaListAdapter mediaListAdapter, int i, RadioStateData radioStateData) {
        this.kind = 1;
        this.data1 = textIconItemBinding;
        this.data2 = mediaListAdapter;
        this.position = i;
        this.data3 = radioStateData;
    }

    @Override
    public final void onClick(View view) {

        switch (kind){
            case 0: {
                Music music = (Music) data1;
                BaseListAdapter adapter = (MusicListAdapter) data2;
                ViewBinding viewBinding = (ViewBinding) data3;
                int i = position;


                Intrinsics.f(music, "$itemData");
                Intrinsics.f(adapter, "this$0");
                Intrinsics.f(viewBinding, "$binding");
                music.setSelected(!music.isSelected());
                // The cast needs the binding passed at construction to be a PlaylistItemBinding.
                // Any other ViewBinding throws ClassCastException here.
                PlaylistItemBinding itemBinding = (PlaylistItemBinding) viewBinding;
                // The state is read after the flip. For example, an unselected item becomes
                // selected, and the icon, title and subtitle are all set to true.
                boolean selected = music.isSelected();

                itemBinding.checkIcon.setSelected(selected);
                itemBinding.titleText.setSelected(selected);
                itemBinding.subtitleText.setSelected(selected);

                AlbumClickListener onItemClickListener = adapter.onItemClickListener;
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(i, view, music, 0);
                return;
            }
            default:{

                TextIconItemBinding binding = (TextIconItemBinding) data1;
                BaseListAdapter adapter = (MediaListAdapter) data2;
                int i = position;
                RadioStateData itemData = (RadioStateData) data3;
                Intrinsics.f(binding, "$binding");
                Intrinsics.f(adapter, "this$0");
                Intrinsics.f(itemData, "$itemData");



                // Unlike kind 0, this only sets the icon selected and never clears it, so repeated
                // clicks leave it selected.
                binding.icon.setSelected(true);
                AlbumClickListener onItemClickListener = adapter.onItemClickListener;
                if (onItemClickListener == null) {
                    return;
                }
                // The root of the row binding is passed, not the clicked view as in kind 0.
                onItemClickListener.onItemClick(i, binding.root, itemData, 0);
                return;
            }
        }
    }
}
