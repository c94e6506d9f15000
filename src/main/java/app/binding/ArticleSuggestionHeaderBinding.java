/*
 * Wraps a layout whose root view is a single TextView and gives callers that view under two names:
 * as the binding's root and as the header text. Instances come from inflate or from the public
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qxl.Client.R;

public final class ArticleSuggestionHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView headerText;

    public ArticleSuggestionHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // parent's type without adding the view to it, so the caller still has to attach the
        // returned root.
        View root = inflater.inflate(R.layout.item_article_suggestion_header, parent, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is itself the header text view
        TextView headerText = (TextView) root;

        return new ArticleSuggestionHeaderBinding(headerText, headerText);
    }
}
