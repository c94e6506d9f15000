/*
 * Binds a screen made of a RadioGroup and a MaterialToolbar under a ConstraintLayout root, and can
 * build itself. inflate loads the layout, finds both children by id and hands them to the
 * constructor. The radio group is where code reads or changes the checked option, and getRoot
 * returns the inflated root, which the caller still has to attach.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Container with radio group and toolbar.
 */
public final class RadioToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final MaterialToolbar toolbar;

    public RadioToolbarBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RadioGroup radioGroup,
                               @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Inflates the language list's layout (toolbar and radio group), as its fragment asks. */
    @NonNull
    public static RadioToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no parent to resolve against. Its
        // final sizing therefore comes from whatever container the caller later adds it to.
        View root = inflater.inflate(com.qxl.Client.R.layout.fragment_languages, null, false);
        return new RadioToolbarBinding((ConstraintLayout) root,
            androidx.viewbinding.ViewBindings.findChildViewById(root, com.qxl.Client.R.id.radioGroup),
            androidx.viewbinding.ViewBindings.findChildViewById(root, com.qxl.Client.R.id.toolbar));
    }
}
