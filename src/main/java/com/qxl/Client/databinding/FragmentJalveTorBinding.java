/*
 * Gives typed access to the saved sellers screen's views: the list, a progress bar, an
 * empty-results text and an error view inside a FrameLayout root. inflate builds the layout and
 * delegates to bind, which finds each child by id once and stores it in a final field.
 */
package com.qxl.Client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;
import com.qxl.Client.R;

/**
 * Binding of layout/fragment_saved_sellers.xml (JalveTorFragment): the saved sellers' list, the loading, empty and
 * error views.
 */
public final class FragmentJalveTorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView jalveTor;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView emptyResults;

    @NonNull
    public final ErrorView errorView;

    /**
     * Private, so bind is the only way in and every field comes from the same view tree.
     */
    private FragmentJalveTorBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView jalveTor,
            @NonNull ProgressBar loadingView, @NonNull TextView emptyResults, @NonNull ErrorView errorView) {
        this.rootView = rootView;
        this.jalveTor = jalveTor;
        this.loadingView = loadingView;
        this.emptyResults = emptyResults;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJalveTorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the returned root still has to be attached by the caller.
        return bind(inflater.inflate(R.layout.fragment_saved_sellers, null, false));
    }

    @NonNull
    public static FragmentJalveTorBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws, and all four ids must exist under it,
        // because findViewById yields null for a missing one and that null is stored as is.
        return new FragmentJalveTorBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.jalveTor),
                rootView.findViewById(R.id.loadingView),
                rootView.findViewById(R.id.emptyResults),
                rootView.findViewById(R.id.errorView));
    }
}
