/*
 * Holds a Material text field whose root is itself a TextInputLayout, together with a
 * TextInputEditText and a second TextInputLayout. Code reads input through editText and can show
 * hints or errors on either layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text input layouts with an edit text.
 */
public final class TextInputFieldsBinding implements ViewBinding {
    @NonNull
    public final TextInputLayout root;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout secondaryLayout;

    /**
     * rootView and secondaryLayout share a type, so their order in the call alone decides which
     * layout becomes root.
     */
    public TextInputFieldsBinding(@NonNull TextInputLayout rootView,
                                  @NonNull TextInputEditText editText,
                                  @NonNull TextInputLayout secondaryLayout) {
        this.root = rootView;
        this.editText = editText;
        this.secondaryLayout = secondaryLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
