/*
 * Binds a layout whose root is itself a MaterialToolbar and which holds a checkable title, two
 * icons, a second toolbar and a ConstraintLayout, all found by id in bind. The constructor only
 * stores the views it receives.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutBinding implements androidx.viewbinding.ViewBinding {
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

    /** Binds the views of the layout whose root is given (found by their ids). */
    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View view) {
        // Throws ClassCastException when the root view is not a MaterialToolbar.
        MaterialToolbar rootView = (MaterialToolbar) view;
        // Ids and fields pair by argument position only: bookmark becomes checkedTitle, share
        // firstIcon, report secondIcon, productTitleToolbar secondToolbar and reviewRow
        // layoutRoot. firstIcon and secondIcon share a type, so swapping share and report would
        // compile unnoticed.
        return new ToolbarLayoutBinding(rootView, rootView.findViewById(com.qxl.Client.R.id.bookmark),
                rootView.findViewById(com.qxl.Client.R.id.share),
                rootView.findViewById(com.qxl.Client.R.id.report),
                rootView.findViewById(com.qxl.Client.R.id.productTitleToolbar),
                rootView.findViewById(com.qxl.Client.R.id.reviewRow));
    }
}
