/*
 * LiveData observer for the lyric chooser, split by kind. Kind 0 receives the lyrics found for the
 * playing track: it shows an empty-state container or the pager, flags the lyric already linked to
 * the track, fills the adapter and updates the position label and use button. Any other kind
 * receives a string after a lyric was applied: it closes the pending dialog, marks the lyric on
 * the current page as in use and refreshes the button. Both paths read the activity's binding,
 * lyricAdapter and pager position.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Observer;

import app.dialog.DialogHelper;
import app.media.DebugLog;
import app.playing.BaseListAdapter;
import app.ui.binding.SearchPageBinding;
import com.music.player.mvvm.model.bean.MusicLyric;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.ChooseLyricActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricObserver implements Observer {

    /**
     * 0 selects the lyric-list handling; every other value treats the observed object as a String.
     */
    public final int kind;

    public final ChooseLyricActivity activity;

    public LyricObserver(ChooseLyricActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                onLyricsLoaded(this.activity, (List) object);
                break;
            }
            default: {
                // A null string is ignored entirely, leaving the dialog and button untouched.
                String text = (String) object;
                int noId = ChooseLyricActivity.NO_ID;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (text != null) {
                    Dialog dialog = DialogHelper.pendingDialog;
                    // The dialog is dismissed only when the activity is alive and the dialog is
                    // showing, and any exception from dismiss is only logged. pendingDialog is
                    // cleared in every case, so a later call cannot dismiss the same dialog again.
                    if ((activity.isDestroyed() || activity.isFinishing() || dialog == null || !dialog.isShowing()) ? false : true) {
                        try {
                            Dialog dialog2 = DialogHelper.pendingDialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        } catch (Exception exception) {
                            DebugLog.logInfo(exception.getMessage());
                        }
                        DialogHelper.pendingDialog = null;
                    } else {
                        DialogHelper.pendingDialog = null;
                    }

                    SearchPageBinding binding = activity.binding;
                    if (binding == null) {
                        // binding is checked first because the pager index comes from it. An unset
                        // binding throws Kotlin's uninitialized-property exception here, as at
                        // every later read.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The lyric on the page the pager currently shows is the one marked. With no
                    // adapter, item stays null and nothing is marked.
                    int currentItem = binding.pager.getCurrentItem();
                    BaseListAdapter adapter3 = activity.lyricAdapter;
                    MusicLyric item = adapter3 == null ? null : (MusicLyric) adapter3.getItem(currentItem);

                    if (item != null) {
                        // Exactly one lyric is in use afterwards, because every entry is cleared
                        // before the current one is set.
                        for (Object other : adapter3.data) {
                            ((MusicLyric) other).setInUse(false);
                        }
                        item.setInUse(true);
                    }
                    if (item != null) {
                        // The button follows the item's in-use flag: selected with str_in_use when
                        // set, otherwise unselected with str_use.
                        if (item.isInUse()) {
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.button.setSelected(true);
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.button.setText(R.string.str_in_use);
                        } else {
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.button.setSelected(false);
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.button.setText(R.string.str_use);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a new lyric list. A null list is ignored, and nothing changes while
     * AudioPlayerService has no current track, since the matching below needs that track's lyric
     * path.
     */
    private void onLyricsLoaded(ChooseLyricActivity this_, List<MusicLyric> list) {
        int noId = ChooseLyricActivity.NO_ID;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        if (list != null) {
            AudioPlayerService service = AudioPlayerService.instance;
            if (AudioPlayerService.currentMusic == null) {
                return;
            }
            // Empty result: the container is shown, and the pager, position label and button are
            // hidden.
            if (list.size() == 0) {
                SearchPageBinding binding = this_.binding;
                if (binding != null) {
                    binding.container.setVisibility(View.VISIBLE);
                    binding = this_.binding;
                    if (binding != null) {
                        binding.pager.setVisibility(View.GONE);
                        binding = this_.binding;
                        if (binding != null) {
                            binding.subtitleText.setVisibility(View.GONE);
                            binding = this_.binding;
                            if (binding != null) {
                                binding.button.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

            } else {
                // Non-empty result: the container is hidden, and the pager, label and button are
                // shown before the data is set.
                SearchPageBinding binding2 = this_.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.container.setVisibility(View.GONE);
                binding2 = this_.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.pager.setVisibility(View.VISIBLE);
                binding2 = this_.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.subtitleText.setVisibility(View.VISIBLE);
                binding2 = this_.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.button.setVisibility(View.VISIBLE);
                // The incoming list is copied into a new ArrayList, and that copy is what the
                // adapter receives. The lyric objects inside are shared, so the flags set below
                // also change the ones in the observed list.
                ArrayList list2 = new ArrayList();
                list2.addAll(list);

                // mark the lyric already linked to the current song
                for (MusicLyric musicLyric : (List<MusicLyric>) list2) {
                    AudioPlayerService currentService = AudioPlayerService.instance;
                    Music music = AudioPlayerService.currentMusic;
                    Intrinsics.checkNotNull(music);
                    // A lyric is flagged in use and selected when ab.h_2.N returns true for its
                    // path and the track's lyric path. Flags are only set here, never cleared, and
                    // checkNotNull throws if currentMusic has become null since the check above.
                    boolean pathStr = ab.h_2.N(musicLyric.getPath(), music.getLyricPath(), false, 2);
                    if (pathStr) {
                        musicLyric.setInUse(true);
                        musicLyric.setSelect(true);
                    }
                }
                BaseListAdapter adapter = this_.lyricAdapter;
                if (adapter != null) {
                    adapter.setData((ArrayList<MusicLyric>) list2);
                }
                BaseListAdapter adapter2 = this_.lyricAdapter;
                // num is null when there is no adapter or the adapter has no data list.
                Integer num = adapter2 == null || adapter2.data == null ? null : adapter2.data.size();
                SearchPageBinding binding3 = this_.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int currentItem = binding3.pager.getCurrentItem();
                SearchPageBinding binding4 = this_.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label is one-based: pager index 2 with 5 lyrics shows "3/5".
                binding4.subtitleText.setText(String.valueOf(currentItem + 1) + '/' + num);
                BaseListAdapter adapter3 = this_.lyricAdapter;
                MusicLyric item = adapter3 == null ? null : (MusicLyric) adapter3.getItem(currentItem);
                // The same button rule as the string branch applies: an in-use lyric gets a
                // selected button labelled str_in_use, otherwise an unselected one labelled
                // str_use. If item is null, the button keeps its last state.
                if (item != null) {
                    if (item.isInUse()) {
                        SearchPageBinding binding5 = this_.binding;
                        if (binding5 != null) {
                            binding5.button.setSelected(true);
                            binding5 = this_.binding;
                            if (binding5 != null) {
                                binding5.button.setText(R.string.str_in_use);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                    } else {
                        SearchPageBinding binding5 = this_.binding;
                        if (binding5 != null) {
                            binding5.button.setSelected(false);
                            binding5 = this_.binding;
                            if (binding5 != null) {
                                binding5.button.setText(R.string.str_use);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
            }
        }
    }

}
