/*
 * Holds every view of a long scrolling page so page code can reach each one through a field. The
 * page mixes section views, info and inline message views, several RecyclerViews, price and
 * description texts, a rating card, an EditText and a Compose host. The constructor takes
 * thirty-six views and stores each in its matching field, but nothing here looks views up, so the
 * caller must resolve them all first. The root is kept as a ScrollView rather than a View, unlike
 * the section-only bindings, so callers can use ScrollView methods on it directly.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.RatingView;
import ch.ricardo.util.ui.views.infoMessage.InfoMessageView;
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView;
import ch.ricardo.util.ui.views.sections.SectionView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Scroll view with rating card, text views and recycler views with section view.
 */
public final class ScrollContentBinding implements ViewBinding {
    /**
     * Typed as ScrollView, not View, so fullScroll or smoothScrollTo can be called on it without a
     * cast.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ScrollView contentScroll;

    /**
     * This is one of six RecyclerView fields: listView, recyclerRow, recyclerList, recyclerOther,
     * thumbnailList and gridList. The page code must give each one its own adapter and layout
     * manager before it shows any items.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * sectionFirst to sectionFourth are the four SectionViews, but they are not next to each other
     * in the field list: the third and fourth come after the list and input views.
     */
    @NonNull
    public final SectionView sectionFirst;

    @NonNull
    public final SectionView sectionSecond;

    @NonNull
    public final InfoMessageView infoMessage;

    @NonNull
    public final InlineMessageView inlineMessage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * priceView and oldPriceView are both TextViews, so which one shows the current price depends
     * only on the constructor argument order.
     */
    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView oldPriceView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerRow;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final RatingView ratingView;

    @NonNull
    public final ConstraintLayout ratingLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView textValue;

    @NonNull
    public final RecyclerView recyclerOther;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final RecyclerView thumbnailList;

    @NonNull
    public final TextView hintView;

    /**
     * This is the only EditText among the fields. Text typed on this page, as far as this binding
     * exposes it, is read through this field.
     */
    @NonNull
    public final EditText editText;

    @NonNull
    public final SectionView sectionThird;

    @NonNull
    public final RecyclerView gridList;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * A Material ShapeableImageView, whose corner and edge shape comes from a shape appearance
     * model. imageView below is a plain ImageView without that shaping.
     */
    @NonNull
    public final ShapeableImageView shapeImage;

    @NonNull
    public final SectionView sectionFourth;

    @NonNull
    public final ImageView imageView;

    /**
     * Many parameters share a type: ten TextViews, six RecyclerViews, four SectionViews, four
     * ConstraintLayouts and two ScrollViews. A misordered call still compiles and wires views to
     * the wrong fields, so calls must follow this parameter list exactly.
     */
    public ScrollContentBinding(@NonNull ScrollView rootView,
                                @NonNull ComposeView composeView,
                                @NonNull ScrollView contentScroll,
                                @NonNull RecyclerView listView,
                                @NonNull ConstraintLayout container,
                                @NonNull SectionView sectionFirst,
                                @NonNull SectionView sectionSecond,
                                @NonNull InfoMessageView infoMessage,
                                @NonNull InlineMessageView inlineMessage,
                                @NonNull ProgressBar progressBar,
                                @NonNull TextView titleView,
                                @NonNull TextView subtitleView,
                                @NonNull TextView priceView,
                                @NonNull TextView oldPriceView,
                                @NonNull TextView descriptionView,
                                @NonNull MaterialButton actionButton,
                                @NonNull TextView footerText,
                                @NonNull RecyclerView recyclerRow,
                                @NonNull ConstraintLayout cardLayout,
                                @NonNull TextView labelView,
                                @NonNull RatingView ratingView,
                                @NonNull ConstraintLayout ratingLayout,
                                @NonNull LinearLayout linearLayout,
                                @NonNull RecyclerView recyclerList,
                                @NonNull TextView textValue,
                                @NonNull RecyclerView recyclerOther,
                                @NonNull TextView captionView,
                                @NonNull RecyclerView thumbnailList,
                                @NonNull TextView hintView,
                                @NonNull EditText editText,
                                @NonNull SectionView sectionThird,
                                @NonNull RecyclerView gridList,
                                @NonNull ConstraintLayout footerLayout,
                                @NonNull ShapeableImageView shapeImage,
                                @NonNull SectionView sectionFourth,
                                @NonNull ImageView imageView) {
        this.root = rootView;
        this.composeView = composeView;
        this.contentScroll = contentScroll;
        this.listView = listView;
        this.container = container;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.infoMessage = infoMessage;
        this.inlineMessage = inlineMessage;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.oldPriceView = oldPriceView;
        this.descriptionView = descriptionView;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.recyclerRow = recyclerRow;
        this.cardLayout = cardLayout;
        this.labelView = labelView;
        this.ratingView = ratingView;
        this.ratingLayout = ratingLayout;
        this.linearLayout = linearLayout;
        this.recyclerList = recyclerList;
        this.textValue = textValue;
        this.recyclerOther = recyclerOther;
        this.captionView = captionView;
        this.thumbnailList = thumbnailList;
        this.hintView = hintView;
        this.editText = editText;
        this.sectionThird = sectionThird;
        this.gridList = gridList;
        this.footerLayout = footerLayout;
        this.shapeImage = shapeImage;
        this.sectionFourth = sectionFourth;
        this.imageView = imageView;
    }

    /**
     * Returns the ScrollView root, widened to View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
