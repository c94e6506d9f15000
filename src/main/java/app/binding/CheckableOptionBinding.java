/*
 * Holds a checkable option row: the root view, a CheckedTextView that carries the option's label
 * and check state, and the MaterialButton used for selection. Code that fills the row reads these
 * fields instead of searching the view hierarchy. getRoot returns the root view so the row can be
 * attached to its parent.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Checkable text with buttons.
 */
public final class CheckableOptionBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final CheckedTextView checkedText;

    @NonNull
    public final MaterialButton selectButton;

    /**
     * Argument order matters here: eight of the parameters share the MaterialButton type. A
     * swapped argument still compiles, so selectButton can end up bound to a different button
     * without any error.
     */
    public CheckableOptionBinding(@NonNull View rootView,
                                  @NonNull MaterialButton bottomLeft,
                                  @NonNull CheckedTextView checkedText,
                                  @NonNull MaterialButton horizontalWeight1,
                                  @NonNull MaterialButton horizontalWeight2,
                                  @NonNull MaterialButton radioering1,
                                  @NonNull MaterialButton radioering2,
                                  @NonNull MaterialButton selectButton,
                                  @NonNull MaterialButton plusButton,
                                  @NonNull MaterialButton minusButton) {
        this.root = rootView;
        this.checkedText = checkedText;
        this.selectButton = selectButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
