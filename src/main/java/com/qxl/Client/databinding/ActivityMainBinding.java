/*
 * Gives typed references to the main activity's root and its bottom navigation bar. inflate builds
 * the view tree and passes it to bind, which casts the root and finds the bar once; both fields
 * then stay fixed for the binding's life.
 */
package com.qxl.Client.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qxl.Client.R;

/**
 * Binding of layout/activity_main.xml (MainActivity): the root and the bottom bar.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull BottomNavigationView bottomNavigation) {
        this.root = rootView;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the tree unattached, so the caller must
        // add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The view must be a CoordinatorLayout or the cast throws, and it must contain
        // R.id.bottomNavigation, since findViewById returns null for a missing id and nothing
        // checks it.
        return new ActivityMainBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.bottomNavigation));
    }
}
