/*
 * A delivery-method section that inflates its layout, binds the divider, the title and the options
 * container, and then reads one styleable boolean to decide whether the divider and the title are
 * shown. The options container is reached through the public binding.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SectionBinding
import com.qxl.Client.R
import ui.helpers.hide
import ui.helpers.show

class DeliveryMethodSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: SectionBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.selector_delivery_method, this)
        val confirmMessageDivider = ViewBindings.findChildViewById<View>(this, R.id.confirmMessageDivider)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.confirmMessageDivider))
        val deliveryMethodTitle = ViewBindings.findChildViewById<TextView>(this, R.id.deliveryMethodTitle)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deliveryMethodTitle))
        val deliveryOptions = ViewBindings.findChildViewById<LinearLayout>(this, R.id.deliveryOptions)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deliveryOptions))
        binding = SectionBinding(this, confirmMessageDivider, deliveryMethodTitle, deliveryOptions)

        // The default style attribute and resource are both 0, so defStyleAttr is ignored and only
        // the XML attributes and the theme supply the value.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DeliveryMethodSelector,
            0, 0
        )

        // This reads index 0 of R.styleable.DeliveryMethodSelector. If the attribute is
        // absent, the title is shown.
        val showTitle = typedArray.getBoolean(0, true)
        // The array is recycled right after its single read and must not be used after this point.
        typedArray.recycle()
        // The divider and the title are always shown or hidden together.
        if (showTitle) {
            confirmMessageDivider.show()
            deliveryMethodTitle.show()
        } else {
            confirmMessageDivider.hide()
            deliveryMethodTitle.hide()
        }
    }
}
