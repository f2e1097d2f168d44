/*
 * Gathers a form's views (three EditText inputs, a label, an icon, a hint and an inner container)
 * under one LinearLayout root, so code that fills or reads the form can reach each by field. Every
 * reference is set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextView hint;

    /**
     * Parameter order differs from field order, with nameInput and emailInput before label and
     * container, so callers must pass arguments by this signature, not by field layout.
     */
    public EditFormBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
            @NonNull EditText emailInput, @NonNull TextView label,
            @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull EditText phoneInput,
            @NonNull TextView hint) {
        this.rootView = rootView;
        this.container = container;
        this.emailInput = emailInput;
        this.icon = icon;
        this.label = label;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.hint = hint;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
