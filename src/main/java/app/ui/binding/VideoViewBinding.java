/*
 * Pairs a ConstraintLayout root with the VideoView inside it; getRoot returns the layout, and the
 * caller supplies both through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final VideoView videoView;

    public VideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView videoView) {
        this.root = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
