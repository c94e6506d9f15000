/*
 * Builds a selectable row from an inflated layout with a radio button, title, subtitle, cost text,
 * divider and image, and exposes setters for its content. The init block checks that every child
 * exists, wraps them in a public binding, and forwards clicks anywhere on the row to the radio
 * button. The setters write through the binding, and most of them show the target view. The
 * string-resource overloads resolve the text and delegate to the String versions.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.qxl.Client.R
import app.binding.RadioItemBinding
import ui.helpers.getDimensionPixelSize
import ui.helpers.show

class RadioSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can reach the children directly as well as through the setters.
     */
    val binding: RadioItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_radio_selection, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // bottomSpace and titleBarrier are only required to be present
        ViewBindings.findChildViewById<View>(this, R.id.bottomSpace) as Space?
            ?: throw missingView(R.id.bottomSpace)
        val cost = ViewBindings.findChildViewById<View>(this, R.id.cost) as TextView?
            ?: throw missingView(R.id.cost)
        // Taken as a plain View, so any view type is accepted for the divider.
        val divider: View = ViewBindings.findChildViewById<View>(this, R.id.divider)
            ?: throw missingView(R.id.divider)
        val image = ViewBindings.findChildViewById<View>(this, R.id.image) as ImageView?
            ?: throw missingView(R.id.image)
        val radio = ViewBindings.findChildViewById<View>(this, R.id.radio) as RadioButton?
            ?: throw missingView(R.id.radio)
        val subtitle = ViewBindings.findChildViewById<View>(this, R.id.subtitle) as TextView?
            ?: throw missingView(R.id.subtitle)
        val title = ViewBindings.findChildViewById<View>(this, R.id.title) as TextView?
            ?: throw missingView(R.id.title)
        ViewBindings.findChildViewById<View>(this, R.id.titleBarrier) as Barrier?
            ?: throw missingView(R.id.titleBarrier)
        // The two presence-only views are not passed on; the binding gets this layout plus six
        // children.
        binding = RadioItemBinding(
            this,
            cost,
            divider,
            image,
            radio,
            subtitle,
            title
        )
        // performClick runs the radio button's own click handling, so a tap anywhere on the row
        // checks it as a direct tap would.
        setOnClickListener { radio.performClick() }
        minHeight = context.getDimensionPixelSize(R.dimen.input_height)
    }

    fun setImage(@DrawableRes iconRes: Int) {
        // Each call reloads the image and reapplies the same padding, and setPadding replaces
        // rather than adds, so repeated calls do not stack.
        val imageView = binding.leftSpace
        // Loaded center-cropped with a cross-fade by the image loader (Glide).
        Glide.with(imageView.context).load(ContextCompat.getDrawable(imageView.context, iconRes)).into(imageView)
        imageView.show()
        // The spacing_2x dimension becomes left padding on both views; top, right and bottom are
        // set to 0, discarding any padding they had there.
        val leftPadding = context.getDimensionPixelSize(R.dimen.spacing_2x)
        binding.radioButtonPanel.setPadding(leftPadding, 0, 0, 0)
        binding.bottomRight.setPadding(leftPadding, 0, 0, 0)
    }

    fun setRadioButtonText(text: String) {
        binding.bottomLeft.text = text
        binding.bottomLeft.show()
    }

    /**
     * textRes must be a valid string ID; unlike LoadingButton there is no -1 guard, and getString
     * throws for an unknown ID.
     */
    fun setSubtitle(@StringRes textRes: Int) {
        val subtitle = context.getString(textRes)
        setSubtitle(subtitle)
    }

    fun setTitle(@StringRes textRes: Int) {
        val title = context.getString(textRes)
        setTitle(title)
    }

    fun setSubtitle(text: String) {
        binding.bottomRight.setText(text)
        binding.bottomRight.show()
    }

    /**
     * Unlike setSubtitle, this does not call show, so the view keeps its current visibility.
     */
    fun setTitle(text: String) {
        binding.radioButtonPanel.setText(text)
    }
}
