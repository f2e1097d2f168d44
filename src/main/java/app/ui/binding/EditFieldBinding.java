/*
 * Wraps an already-inflated LinearLayout row and exposes its EditText through a public final
 * field; the caller builds every view and hands them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText input;

    public EditFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
            @NonNull TextView charCount, @NonNull ImageView closeIcon,
            @NonNull LinearLayout container, @NonNull EditText input, @NonNull TextView label) {
        this.rootView = rootView;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout given to the constructor, which is what ViewBinding users
        // attach or display.
        return rootView;
    }

}
