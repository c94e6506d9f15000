/*
 * Inflates the cockpit layout without a parent and looks up the app bar, toolbar, tabs, divider,
 * pager and login views under its root. inflate always goes through bind, which casts the root and
 * hands each findViewById result straight to the private constructor. Callers reach the views only
 * through the public final fields, which are set once per binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qxl.Client.R;

/**
 * Binding of layout/fragment_cockpit.xml (CockpitFragment): the app bar with its toolbar, the tabs and their
 * divider, the pager of the three sub-tabs, and the login prompt.
 */
public final class CockpitBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final NestedScrollView loginScrollView;

    @NonNull
    public final Button loginButton;

    /**
     * Private: instances come only from bind, directly or through inflate, which supplies every
     * view.
     */
    private CockpitBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull View divider,
            @NonNull ViewPager viewPager, @NonNull NestedScrollView loginScrollView,
            @NonNull Button loginButton) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.viewPager = viewPager;
        this.loginScrollView = loginScrollView;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CockpitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToParent false, so the returned root has no parent
        // and no parent-derived layout params until a caller adds it somewhere.
        return bind(inflater.inflate(R.layout.fragment_cockpit, null, false));
    }

    @NonNull
    public static CockpitBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root element to be a CoordinatorLayout; findViewById
        // searches the whole hierarchy below the root, not only its direct children.
        return new CockpitBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.appBar),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.tabLayout),
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.viewPager),
                rootView.findViewById(R.id.loginScrollView),
                rootView.findViewById(R.id.loginButton));
    }
}
