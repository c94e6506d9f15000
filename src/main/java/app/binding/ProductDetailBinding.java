/*
 * Collects every view of a product page so the screen code reaches them through fields. These
 * include a confetti view, a nested scroll area, error and loading views, eight ComposeView hosts,
 * a call-to-action view and four nested bindings. bind takes an already inflated root, looks up
 * each child by id, builds each nested binding from its own root view, and passes everything to
 * the constructor in one call. The nested bindings are built as constructor arguments, so each one
 * is complete before this object exists. getRoot returns the ConstraintLayout given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.ui.product.ctaView.ProductCTAView;
import ch.ricardo.util.ui.views.ErrorView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import com.qxl.Client.R;

/**
 * Detail product view.
 */
public final class ProductDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final KonfettiView konfettiView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ComposeView composeViewOne;

    /**
     * Bound from the loadingView id.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound from the container id. The field name differs from the layout id, so search by the id
     * when tracing this view in the layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ComposeView composeViewTwo;

    /**
     * Bound from the productTitle id.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final ComposeView composeViewThree;

    /**
     * Bound from the productCTA id.
     */
    @NonNull
    public final ProductCTAView ctaView;

    @NonNull
    public final ComposeView composeViewFour;

    @NonNull
    public final Button addButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Built by DetailCardBinding.bind from the productHeader view.
     */
    @NonNull
    public final DetailCardBinding headerBinding;

    @NonNull
    public final ComposeView composeViewFive;

    @NonNull
    public final ComposeView composeViewSix;

    /**
     * Built by InputFormBinding.bind from the questionForm view.
     */
    @NonNull
    public final InputFormBinding galleryBinding;

    /**
     * Built by UserProfileHeaderBinding.bind from the sellerInfoCard view.
     */
    @NonNull
    public final UserProfileHeaderBinding infoBinding;

    /**
     * Built by ToolbarLayoutBinding.bind from the productToolbar view.
     */
    @NonNull
    public final ToolbarLayoutBinding reviewBinding;

    @NonNull
    public final ComposeView composeViewSeven;

    @NonNull
    public final ComposeView composeViewEight;

    /**
     * The twenty-two arguments must line up with the fields in order. The eight ComposeView
     * parameters share one type, and so do the two ConstraintLayout ones. A swap among them
     * compiles and sends content or layout to the wrong slot.
     */
    public ProductDetailBinding(@NonNull ConstraintLayout rootView,
                                @NonNull KonfettiView konfettiView,
                                @NonNull NestedScrollView scrollView,
                                @NonNull ErrorView errorView,
                                @NonNull ComposeView composeViewOne,
                                @NonNull ProgressBar progressBar,
                                @NonNull LinearLayout contentLayout,
                                @NonNull ComposeView composeViewTwo,
                                @NonNull TextView titleView,
                                @NonNull ComposeView composeViewThree,
                                @NonNull ProductCTAView ctaView,
                                @NonNull ComposeView composeViewFour,
                                @NonNull Button addButton,
                                @NonNull ConstraintLayout bottomLayout,
                                @NonNull DetailCardBinding headerBinding,
                                @NonNull ComposeView composeViewFive,
                                @NonNull ComposeView composeViewSix,
                                @NonNull InputFormBinding galleryBinding,
                                @NonNull UserProfileHeaderBinding infoBinding,
                                @NonNull ToolbarLayoutBinding reviewBinding,
                                @NonNull ComposeView composeViewSeven,
                                @NonNull ComposeView composeViewEight) {
        this.root = rootView;
        this.konfettiView = konfettiView;
        this.scrollView = scrollView;
        this.errorView = errorView;
        this.composeViewOne = composeViewOne;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.composeViewTwo = composeViewTwo;
        this.titleView = titleView;
        this.composeViewThree = composeViewThree;
        this.ctaView = ctaView;
        this.composeViewFour = composeViewFour;
        this.addButton = addButton;
        this.bottomLayout = bottomLayout;
        this.headerBinding = headerBinding;
        this.composeViewFive = composeViewFive;
        this.composeViewSix = composeViewSix;
        this.galleryBinding = galleryBinding;
        this.infoBinding = infoBinding;
        this.reviewBinding = reviewBinding;
        this.composeViewSeven = composeViewSeven;
        this.composeViewEight = composeViewEight;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Binds the product page's views (found by their ids) and its nested bindings. */
    @NonNull
    public static ProductDetailBinding bind(@NonNull View view) {
        // The view passed in must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // Each findViewById searches rootView and its descendants, and its result takes the type
        // of the parameter it fills. A view of a different type under one of these ids therefore
        // fails with ClassCastException. The four nested bind calls run before the constructor,
        // each on the root of its included layout.
        return new ProductDetailBinding(rootView,
                rootView.findViewById(R.id.konfettiView),
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.errorView),
                rootView.findViewById(R.id.composeViewOne),
                rootView.findViewById(R.id.loadingView),
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.composeViewTwo),
                rootView.findViewById(R.id.productTitle),
                rootView.findViewById(R.id.composeViewThree),
                rootView.findViewById(R.id.productCTA),
                rootView.findViewById(R.id.composeViewFour),
                rootView.findViewById(R.id.addButton),
                rootView.findViewById(R.id.bottomLayout),
                DetailCardBinding.bind(rootView.findViewById(R.id.productHeader)),
                rootView.findViewById(R.id.composeViewFive),
                rootView.findViewById(R.id.composeViewSix),
                InputFormBinding.bind(rootView.findViewById(R.id.questionForm)),
                UserProfileHeaderBinding.bind(rootView.findViewById(R.id.sellerInfoCard)),
                ToolbarLayoutBinding.bind(rootView.findViewById(R.id.productToolbar)),
                rootView.findViewById(R.id.composeViewSeven),
                rootView.findViewById(R.id.composeViewEight));
    }
}
