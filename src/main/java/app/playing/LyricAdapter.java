/*
 * Lists lyric entries in a RecyclerView, one scrollable text page per entry. Each row is inflated
 * with manual child lookups into a ScrollTextBinding. Binding a row resets its scroll, labels the
 * lyric's source, and hands the text to a ShowLyricTask launched as a coroutine in the view
 * model's scope. Because the task runs in that scope, its lifetime follows the PlayQueueViewModel
 * rather than the row view.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ScrollTextBinding;
import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.ShowLyricTask;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.ScopeLauncher;
import app.viewmodel.launch.SafeLaunchCoroutine;
import bb.BuildersKt;
import bb.CoroutineExceptionHandler;
import bb.CoroutineScope;
import bb.Intrinsics;

import com.music.player.mvvm.model.bean.MusicLyric;
import com.music.player.widget.RobotoRegularTextView;

import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricAdapter extends BaseListAdapter<MusicLyric> {

    /**
     * Supplies the coroutine scope and the exception-handling context used for every lyric render.
     */
    public final PlayQueueViewModel viewModel;

    public LyricAdapter(PlayQueueViewModel playQueueViewModel) {
        super(null, 1);
        Intrinsics.checkNotNullParameter(playQueueViewModel, "viewModel");
        this.viewModel = playQueueViewModel;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        // Guards against a stale position at or past the current list size, which would otherwise
        // throw from get.
        if (position < getItemCount()) {
            MusicLyric musicLyric = (MusicLyric) this.data.get(position);
            ViewBinding viewBinding = bindingViewHolder.binding;
            if (viewBinding instanceof ScrollTextBinding) {
                ScrollTextBinding scrollTextBinding = (ScrollTextBinding) viewBinding;
                // Recycled rows keep their old scroll offset, so it is reset to the top before new
                // text is shown.
                scrollTextBinding.scrollView.scrollTo(0, 0);
                scrollTextBinding.tvLyricFrom.setVisibility(View.VISIBLE);
                // Maps the source enum by ordinal: 0 shows the local label, 1 the network label,
                // and any other ordinal hides the label. Reordering that enum changes which label
                // each source gets.
                int ordinal = musicLyric.getSource().ordinal();
                if (ordinal == 0) {
                    scrollTextBinding.tvLyricFrom.setText(R.string.str_from_local);
                } else if (ordinal != 1) {
                    scrollTextBinding.tvLyricFrom.setVisibility(View.GONE);
                } else {
                    scrollTextBinding.tvLyricFrom.setText(R.string.str_from_net);
                }
                PlayQueueViewModel playQueueViewModel = this.viewModel;
                RobotoRegularTextView robotoRegularTextView = scrollTextBinding.tvLyric;
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "binding.tvLyric");
                Objects.requireNonNull(playQueueViewModel);
                // The lyric text is not set in this method; the text view is handed to the task
                // launched below, which fills it.
                ShowLyricTask showLyricTask = new ShowLyricTask(musicLyric, robotoRegularTextView, null);
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                Intrinsics.checkNotNullParameter(onError, "onError");
                Intrinsics.checkNotNullParameter(onComplete, "onComplete");
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(playQueueViewModel);
                int handlerMarker = CoroutineExceptionHandler.a0;
                CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key.c;
                // launch the lyric task in the view model scope, reporting failures to the view model
                BuildersKt.e(viewModelScope, new ScopeLauncher(key, playQueueViewModel), 0, new SafeLaunchCoroutine(showLyricTask, onError, onComplete, null), 2, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching to the parent, as RecyclerView requires. The root is cast to
        // NestedScrollView, so the layout's root must be that type.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_music_lyric, viewGroup, false);
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        // missingId tracks the view being looked up, so the exception below names the first
        // required child that was not found.
        int missingId = R.id.tvLyric;
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) ViewBindings.findChildViewById(inflate, R.id.tvLyric);
        if (robotoRegularTextView != null) {
            missingId = R.id.tvLyricFrom;
            RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) ViewBindings.findChildViewById(inflate, R.id.tvLyricFrom);
            if (robotoRegularTextView2 != null) {
                return new BindingViewHolder(new ScrollTextBinding(nestedScrollView, nestedScrollView, robotoRegularTextView, robotoRegularTextView2));
            }
        }
        // Reached only when a required child is absent; tvLyric is checked before tvLyricFrom.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
