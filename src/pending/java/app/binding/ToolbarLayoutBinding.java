package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The root is itself a MaterialToolbar. A second MaterialToolbar and a ConstraintLayout are held
 * as further fields.
 */
public final class ToolbarLayoutBinding implements x7.a_2 {
    @NonNull
    public final MaterialToolbar rootView;

    @NonNull
    public final CheckedTextView checkedTitle;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final MaterialToolbar secondToolbar;

    /**
     * Named layoutRoot but not the binding root. getRoot returns the outer toolbar.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    public ToolbarLayoutBinding(@NonNull MaterialToolbar rootView,
            @NonNull CheckedTextView checkedTitle,
            @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
            @NonNull MaterialToolbar secondToolbar, @NonNull ConstraintLayout layoutRoot) {
        this.rootView = rootView;
        this.checkedTitle = checkedTitle;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.secondToolbar = secondToolbar;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
