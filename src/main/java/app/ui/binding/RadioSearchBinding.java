package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the radio search page (fragment_radio_search): history, empty text, results and the
 * back-to-top button. RadioSearchFragment looks them up and builds it.
 */
public final class RadioSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout emptyPart;
    @NonNull
    public final TextView searchEmpty;
    @NonNull
    public final RecyclerView searchRecord;
    @NonNull
    public final LinearLayout searchRecordPart;
    @NonNull
    public final RecyclerView searchResult;
    @NonNull
    public final ImageView toTop;
    /** The names ObserverDispatcher shows and hides them by: the results and the empty text. */
    @NonNull
    public final RecyclerView contentLayout;
    @NonNull
    public final LinearLayout emptyLayout;

    public RadioSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyPart,
            @NonNull TextView searchEmpty, @NonNull RecyclerView searchRecord,
            @NonNull LinearLayout searchRecordPart, @NonNull RecyclerView searchResult,
            @NonNull ImageView toTop) {
        this.rootView = rootView;
        this.emptyPart = emptyPart;
        this.searchEmpty = searchEmpty;
        this.searchRecord = searchRecord;
        this.searchRecordPart = searchRecordPart;
        this.searchResult = searchResult;
        this.toTop = toTop;
        this.contentLayout = searchResult;
        this.emptyLayout = emptyPart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
