/*
 * Fills a checklist row: the title and description come from a ChecklistItemState, and the icon
 * depends on whether that state is a CheckedState or an AlertState. bindState first finds a
 * request manager to load the icon. It resolves the activity behind the view's context, walks up
 * from this view toward the activity's content view looking for a fragment that owns one of those
 * views, and takes a manager bound to that fragment, to the activity or to the application
 * context. Views come through findCachedView's lazily built id map.
 */
package ch.ricardo.util.ui.views.checklist_item_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qxl.Client.R;

import app.common.features.ui.views.checklist.AlertState;
import app.common.features.ui.views.checklist.CheckedState;
import app.common.features.ui.views.checklist.ChecklistItemState;

import java.util.HashMap;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import u0.c.a.f_2;
import u0.c.a.k.l;
import u0.c.a.p.j;

public final class ChecklistItemView extends ConstraintLayout {
    public HashMap viewsById;

    public ChecklistItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        ViewGroup.inflate(context, R.layout.view_checklist_item, this);
    }

    public final void bindState(ChecklistItemState checklistItemViewState) {
        TextView textView = (TextView) findCachedView(R.id.checklistTitle);
        textView.setText(checklistItemViewState.getTitle());
        TextView textView2 = (TextView) findCachedView(R.id.checklistDescription);
        textView2.setText(checklistItemViewState.getDescription());
        Context attachedContext = getContext();
        // A null context fails here with a NullPointerException carrying this message, before any
        // manager lookup.
        Objects.requireNonNull(attachedContext,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        l retriever = u0.c.a.b.b(attachedContext).f;
        f_2 requestManager;
        // Pick the request manager of the fragment or activity that hosts this view
        if (j.g()) {
            // When j.g() is true, the host is skipped and the application context's manager is
            // used; the same rule applies again to fragments below.
            requestManager = retriever.f(getContext().getApplicationContext());
        } else {
            Objects.requireNonNull(getContext(), "Unable to obtain a request manager for a view without a Context");
            // When no activity comes back, the application-context manager at the end of this
            // branch is used.
            Activity activity = l.a(getContext());
            if (activity != null) {
                // Activities of this type take the androidx Fragment path. Others go through the
                // framework android.app.Fragment path, which mirrors it using map g and
                // retriever.b.
                if (activity instanceof t0.m.b.l) {
                    t0.m.b.l fragmentActivity = (t0.m.b.l) activity;
                    // The map is cleared, filled from the fragment manager by l.c, used for the
                    // walk and then cleared again, so it holds no views between calls.
                    retriever.f.clear();
                    l.c(fragmentActivity.getSupportFragmentManager().L(), retriever.f);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // The walk climbs parent by parent from this view. It stops at the content
                    // view, at the first view found in the map, or when a parent is not a View. If
                    // this view is the content view itself, no step runs and the activity's
                    // manager is used.
                    for (View current = this; !current.equals(contentView); current = (View) current.getParent()) {
                        fragment = retriever.f.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.f.clear();
                    if (fragment != null) {
                        Objects.requireNonNull(fragment.g(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (j.g()) {
                            requestManager = retriever.f(fragment.g().getApplicationContext());
                        } else {
                            FragmentManager fragmentManager = fragment.f();
                            Context fragmentContext = fragment.g();
                            View fragmentView;
                            boolean isVisible;
                            // 0 is View.VISIBLE. The fragment counts as visible only when x() is
                            // true, m2_2 is false, and t2_2 exists, is attached to a window
                            // (non-null token) and is shown.
                            if (fragment.x() && !fragment.m2_2 && (fragmentView = fragment.t2_2) != null
                                    && fragmentView.getWindowToken() != null && fragment.t2_2.getVisibility() == 0) {
                                isVisible = true;
                            } else {
                                isVisible = false;
                            }
                            requestManager = retriever.k(fragmentContext, fragmentManager, fragment, isVisible);
                        }
                    } else {
                        // With no owning fragment found, the manager is tied to the activity
                        // itself.
                        requestManager = retriever.g(fragmentActivity);
                    }
                } else {
                    retriever.g.clear();
                    retriever.b(activity.getFragmentManager(), retriever.g);
                    View contentView = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (View current = this; !current.equals(contentView); current = (View) current.getParent()) {
                        fragment = retriever.g.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    if (fragment == null) {
                        requestManager = retriever.e(activity);
                    } else {
                        // An unattached framework fragment throws IllegalArgumentException here,
                        // where the androidx path throws NullPointerException.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!j.g()) {
                            android.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            // On this path, visibility comes straight from the fragment's
                            // isVisible().
                            requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                requestManager = retriever.f(getContext().getApplicationContext());
            }
        }
        Drawable drawable;
        // Only two state subtypes are handled; any other throws NoWhenBranchMatchedException, so a
        // new subtype needs its own branch here.
        if (checklistItemViewState instanceof CheckedState) {
            Context context = getContext();
            drawable = context.getDrawable(R.drawable.ic_check_green);
        } else {
            if (!(checklistItemViewState instanceof AlertState)) {
                throw new NoWhenBranchMatchedException();
            }
            Context context2 = getContext();
            drawable = context2.getDrawable(R.drawable.ic_alert);
        }
        // The drawable is already resolved from resources and handed to the request manager, aimed
        // at the checklistIcon view.
        requestManager.j(drawable).B((ImageView) findCachedView(R.id.checklistIcon));
    }

    /**
     * Lookups by id are cached in a map created on first use; an id that finds no view is searched
     * again next time.
     */
    public View findCachedView(int i) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }
        View view = (View) this.viewsById.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewsById.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
