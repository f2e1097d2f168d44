/*
 * Observer with two modes chosen by constructor. In list mode (kind 0) it shows the song count,
 * gives the list to the adapter and scrolls to the first song whose play state is not NOT_PLAY. In
 * folder mode (kind 1) it takes a path, removes the root prefix and splits the rest on the file
 * separator. From the segments it builds a breadcrumb such as "a > b", in which each segment
 * carries a FolderSpan for that folder's full path. Everything but the last segment is greyed, and
 * the fragment's footer colour and empty-text view are updated.
 */
package app.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.album.FolderFragment;
import app.album.FolderSpan;
import app.media.DebugLog;
import app.media.StringResources;
import app.adapter.BaseListAdapter;
import app.adapter.MusicListAdapter;
import com.music.player.data.PlayState;
import app.ui.binding.FramedListBinding;
import app.ui.binding.RefreshableListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class QueueTextObserver implements Observer {
    public final int kind;
    /**
     * Holds the FramedListBinding in list mode and the root path String in folder mode; kind says
     * which.
     */
    public final Object rootPath;
    /**
     * Holds the MusicListAdapter in list mode and the FolderFragment in folder mode.
     */
    public final Object adapter;

    // Constructor for a music list adapter.
    public QueueTextObserver(FramedListBinding binding, MusicListAdapter adapter) {
        this.kind = 0;
        this.rootPath = binding;
        this.adapter = adapter;
    }

    // Constructor for a folder list.
    public QueueTextObserver(String rootPath, FolderFragment adapter) {
        this.kind = 1;
        this.rootPath = rootPath;
        this.adapter = adapter;
    }

    // Observes changes to a list & updates the UI accordingly.
    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // Becomes true only in folder mode, when the breadcrumb has no named last segment.
        boolean noLastSegment = false;
        switch (kind) {
            case 0:
                FramedListBinding binding = (FramedListBinding) this.rootPath;
                BaseListAdapter adapter = (MusicListAdapter) this.adapter;
                List list = (List) obj;

                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");

                binding.emptyText.setText(StringResources.getString3(R.string.str_currently_listening,
                                                                     Integer.valueOf(list.size())));
                adapter.setItems(list);

                // Same search as in the play-queue observer: -1 when every song is NOT_PLAY,
                // otherwise the first other index.
                Iterator iterator = list.iterator();
                int playingIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        playingIndex = -1;
                        break;
                    }
                    if (((Music) iterator.next()).isPlaying() != PlayState.NOT_PLAY) {
                        break;
                    }
                    playingIndex++;
                }

                if (playingIndex >= 0 && playingIndex < list.size()) {
                    binding.recyclerView.scrollToPosition(playingIndex);
                    break;
                }
                break;

            default:
                String rootPath = (String) this.rootPath;
                FolderFragment fragment = (FolderFragment) this.adapter;
                String path = (String) obj;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                DebugLog.logDebug("path:", path);

                SpannableStringBuilder tipBuilder = new SpannableStringBuilder();
                Intrinsics.checkNotNullExpressionValue(path, "it");
                Intrinsics.checkNotNullExpressionValue(rootPath, "rootPath");

                // substringAfter returns the whole path when rootPath is not found in it. Example:
                // root "/music" and path "/music/a/b" give "/a/b".
                String substring = kotlin.text.StringsKt.substringAfter(path, rootPath, path);
                String[] strArr = {File.separator};
                Intrinsics.checkNotNullExpressionValue(File.separator, "separator");

                // A leading separator yields an empty first piece: "/a/b" splits into "", "a" and
                // "b".
                List list2 = kotlin.text.StringsKt.split(substring, strArr, false, 0);
                String lastSegment = "";
                int segmentIndex = 0;

                for (Object segment : list2) {
                    int nextIndex = segmentIndex + 1;
                    String segmentName = (String) segment;

                    // Empty pieces add no text but still advance the index, so the last-position
                    // test below counts positions in the full split.
                    if (segmentName.length() == 0) {
                        segmentIndex = nextIndex;
                        continue;
                    }

                    String separator = File.separator;
                    String tip = tipBuilder.toString();
                    Intrinsics.checkNotNullExpressionValue(tip, "tipBuilder.toString()");
                    Intrinsics.checkNotNullExpressionValue(separator, "separator");
                    // Path of this segment: the tip so far with " > " turned back into separators
                    String segmentPath = rootPath +
                                  separator +
                                  kotlin.text.StringsKt.replace(tip, " > ", separator, false) +
                                  segmentName;
                    FolderSpan folderSpan = new FolderSpan(fragment, segmentPath);
                    // Each segment links to its own full
                    // path. With segments "a" then "b", the text is "a > b" and the span for b
                    // gets rootPath + separator + "a" + separator + "b".
                    tipBuilder.append(segmentName, folderSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the piece at the final split position becomes lastSegment. With a
                    // trailing separator ("/a/b/"), the final piece is empty and skipped, so
                    // lastSegment stays empty and the text ends with " > ".
                    if (segmentIndex != list2.size() - 1) {
                        tipBuilder.append(" > ");
                    } else {
                        lastSegment = segmentName;
                    }
                    segmentIndex = nextIndex;
                }

                // The grey span covers everything except the last segment, or the whole text when
                // lastSegment is empty. For "a > b" (length 5) it spans 0 to 4.
                tipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF818181")), 0,
                                   tipBuilder.length() - lastSegment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Example: a path equal to rootPath leaves an empty substring, which splits into
                // one empty piece, so no segment is added and the footer turns black.
                if (lastSegment.length() == 0) {
                    noLastSegment = true;
                }
                if (noLastSegment) {
                    // Binding and footerText are each null-checked, so nothing happens while the
                    // fragment has no binding.
                    RefreshableListBinding refreshableListBinding = fragment.binding;
                    if (refreshableListBinding != null) {
                        TextView textView = refreshableListBinding.footerText;
                        if (textView != null) {
                            textView.setTextColor(Color.parseColor("#FF000000"));
                        }
                    }
                } else {
                    RefreshableListBinding refreshableListBinding2 = fragment.binding;
                    if (refreshableListBinding2 != null) {
                        TextView textView2 = refreshableListBinding2.footerText;
                        if (textView2 != null) {
                            textView2.setTextColor(Color.parseColor("#FF818181"));
                        }
                    }
                }

                RefreshableListBinding refreshableListBinding3 = fragment.binding;
                // The SpannableStringBuilder itself is set, so the FolderSpan and colour spans
                // stay on the shown text.
                TextView textView3 = refreshableListBinding3 != null ? refreshableListBinding3.emptyText : null;
                if (textView3 != null) {
                    textView3.setText(tipBuilder);
                }
                break;
        }
    }
}
