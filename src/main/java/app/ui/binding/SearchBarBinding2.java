/*
 * Holds a search bar's text input, clear button and RelativeLayout container under a
 * ConstraintLayout root, so search code can reach the field and the button directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoMediumEditText;
import com.music.player.widget.RobotoRegularTextView;

public final class SearchBarBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton clearButton;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RobotoMediumEditText searchInput;

    /**
     * Eight views arrive in a fixed order with the card container first. searchInput, clearButton
     * and container come from the third, fourth and fifth positions, and the later title and
     * subtitle views follow them.
     */
    public SearchBarBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView cardContainer,
            @NonNull RobotoMediumEditText searchInput, @NonNull AppCompatImageButton clearButton,
            @NonNull RelativeLayout container, @NonNull RelativeLayout relativeLayout,
            @NonNull RobotoRegularTextView title,
            @NonNull RobotoRegularTextView subtitle) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
