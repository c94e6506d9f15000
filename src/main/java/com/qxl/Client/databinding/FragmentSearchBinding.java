/*
 * Gives typed access to the search screen's back button, text field and suggestion list under a
 * LinearLayout root. There is only inflate and no bind, so this binding cannot wrap a view tree
 * that was inflated elsewhere.
 */
package com.qxl.Client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qxl.Client.R;

/** Binding of layout/fragment_search.xml (SearchFragment): back, the search field and the suggestions' list. */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText search;

    @NonNull
    public final RecyclerView searchItemsList;

    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull EditText search, @NonNull RecyclerView searchItemsList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.search = search;
        this.searchItemsList = searchItemsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the caller attaches the returned root to its container.
        View root = inflater.inflate(R.layout.fragment_search, null, false);
        // The lookups happen here directly: the root must be a LinearLayout, else the cast throws,
        // and each of the three ids must be present, else findViewById returns null into that
        // field.
        return new FragmentSearchBinding((LinearLayout) root, root.findViewById(R.id.backButton),
                root.findViewById(R.id.search), root.findViewById(R.id.searchItemsList));
    }
}
