/*
 * Holds a loading button's root ConstraintLayout, label and progress bar, all passed in by the
 * caller, with nothing inflated here. getRoot returns the same root, typed only as View, so
 * callers that need the ConstraintLayout read the root field.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * LoadingButton's views (view_button_loading): its label and its progress bar. Written from LoadingButton's use.
 */
public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final ProgressBar progress;

    public LoadingButtonBinding(@NonNull ConstraintLayout root, @NonNull TextView confirm, @NonNull ProgressBar progress) {
        this.root = root;
        this.confirm = confirm;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
