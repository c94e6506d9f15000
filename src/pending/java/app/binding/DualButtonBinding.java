package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

/**
 * Root and button are both MaterialButton. The constructor does not require them to be the same
 * view or different ones.
 */
public final class DualButtonBinding implements x7.a_2 {
    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    public DualButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
