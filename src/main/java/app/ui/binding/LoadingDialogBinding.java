/*
 * Builds the view for a loading dialog. inflate creates the layout detached from any parent and
 * exposes its RelativeLayout root together with the TextView that shows the loading description.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView loadingText;

    public LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container generates LayoutParams, so whoever shows the dialog
        // decides its size. The attach flag is fixed at false because there is nothing to attach
        // to.
        View root = inflater.inflate(R.layout.dialog_video_loading, null, false);
        int id = R.id.tvLoadingDes;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
        // A layout without tvLoadingDes fails here, and the message carries that id's full
        // resource name.
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LoadingDialogBinding((RelativeLayout) root, textView);
    }
}
