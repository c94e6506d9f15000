/*
 * Inflates the article layout into this ConstraintLayout and checks during construction that every
 * expected child exists, failing with the missing resource name otherwise. The binding it exposes
 * wraps only this root view.
 */
package ch.ricardo.util.ui.views.articleView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.RootOnlyBinding
import ch.ricardo.util.ui.views.Stepper
import com.qxl.Client.R
import androidx.viewbinding.ViewBindings as ViewLookup

class ArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: RootOnlyBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_article, this)

        // Looks up a child of this view and fails with the resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewLookup.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup only asserts presence and the found view is discarded, so a layout without
        // one of these IDs throws while the view is being constructed.
        requireView<TextView>(R.id.articleDeliveryCost)
        requireView<TextView>(R.id.articleDeliveryLabel)
        requireView<TextView>(R.id.articleDescription)
        requireView<ImageView>(R.id.articleImage)
        requireView<TextView>(R.id.articlePrice)
        requireView<TextView>(R.id.articlePriceLabel)
        requireView<TextView>(R.id.articleTitle)
        requireView<Group>(R.id.deliveryGroup)
        requireView<Group>(R.id.priceGroup)
        // The quantity child is expected to be the Stepper view from this package.
        requireView<Stepper>(R.id.quantity)
        requireView<Group>(R.id.quantityGroup)
        requireView<TextView>(R.id.quantityLabel)
        // Holds nothing but this view as its root.
        RootOnlyBinding(this)
    }
}
