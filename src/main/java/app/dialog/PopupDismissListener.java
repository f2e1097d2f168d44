/*
 * Dismiss listener for the queue popups that saves any drag reordering and then clears the stored
 * popup reference. One constructor serves the radio queue (MusicListAdapter with
 * RadioPlayQueueViewModel, kind 0) and the other serves the normal queue (PlayingListAdapter with
 * PlayQueueViewModel, kind 1). onDismiss casts the stored objects back according to kind. isMoved
 * is a shared Ref, so it is read at dismissal time rather than at construction.
 */
package app.dialog;

import android.widget.PopupWindow;

import app.playing.BaseListAdapter;
import app.playing.MusicListAdapter;
import app.playing.PlayingListAdapter;
import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.RadioPlayQueueViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// This class implements PopupWindow.OnDismissListener to handle dismissal events for different types of lists.
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    /**
     * The reorder is saved only when this holder is true at the moment of dismissal.
     */
    public final Ref.BooleanRef isMoved;
    /**
     * Typed as Object so one field can hold either adapter; kind decides which cast applies.
     */
    public final Object adapter;
    public final Object viewModel;

    // Constructor for the enclosing adapter and viewModel associated with the popup.
    public PopupDismissListener(Ref.BooleanRef isMoved,
                                MusicListAdapter adapter,
                                RadioPlayQueueViewModel viewModel) {
        this.kind = 0;
        this.isMoved = isMoved;
        this.adapter = adapter;
        this.viewModel = viewModel;
    }

    // Constructor for the enclosing adapter and viewModel associated with the popup.
    public PopupDismissListener(Ref.BooleanRef isMoved,
                                PlayingListAdapter adapter,
                                PlayQueueViewModel viewModel) {
        this.kind = 1;
        this.isMoved = isMoved;
        this.adapter = adapter;
        this.viewModel = viewModel;
    }

    // Handles the dismiss action based on the type of adapter and viewModel.
    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                Ref.BooleanRef isMoved = this.isMoved;
                BaseListAdapter adapter = (MusicListAdapter) this.adapter;
                RadioPlayQueueViewModel viewModel = (RadioPlayQueueViewModel) this.viewModel;

                Intrinsics.checkNotNullParameter(isMoved, "$isMoved");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");

                // The save is skipped when nothing moved or the list is empty, so an untouched or
                // empty queue is never rewritten.
                if (isMoved.element && !adapter.items.isEmpty()) {
                    viewModel.updateOrder(adapter.items);
                }
                // Kind 0 clears DialogHelper.ratingPopup. Later dismiss clicks then see null and
                // do nothing to this closed popup.
                DialogHelper.ratingPopup = null;
                break;
            default:
                Ref.BooleanRef isMoved2 = this.isMoved;
                BaseListAdapter adapter2 = (PlayingListAdapter) this.adapter;
                PlayQueueViewModel viewModel2 = (PlayQueueViewModel) this.viewModel;

                Intrinsics.checkNotNullParameter(isMoved2, "$isMoved");
                Intrinsics.checkNotNullParameter(adapter2, "$adapter");
                Intrinsics.checkNotNullParameter(viewModel2, "$playQueueViewModel");

                if (isMoved2.element && !adapter2.items.isEmpty()) {
                    viewModel2.updateOrder(adapter2.items);
                }
                // Kind 1 clears DialogHelper.popupWindow instead.
                DialogHelper.popupWindow = null;
                break;
        }
    }
}
