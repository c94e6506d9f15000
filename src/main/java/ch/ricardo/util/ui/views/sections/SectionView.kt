/*
 * Builds a row-style section widget. It inflates its layout into itself, binds five required child
 * views into an ImagePairBinding, then reads the XML attributes for title, subtitle, icon and
 * divider. Those attributes are applied through the same public setters that callers use later.
 * The binding must be assigned before the attributes are read, because every setter goes through
 * it. The text setters hide their view instead of leaving an empty view on screen.
 */
package ch.ricardo.util.ui.views.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImagePairBinding
import com.qxl.Client.R
import ui.helpers.dpToPx
import ui.helpers.hide
import ui.helpers.setVisible
import ui.helpers.show
import androidx.viewbinding.ViewBindings

class SectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned once in init and never reassigned; every setter below reads its child views through
     * it.
     */
    val binding: ImagePairBinding

    init {
        // Inflate the layout and bind the required child views
        LayoutInflater.from(context).inflate(R.layout.view_section, this)
        // Each lookup fails fast with the resource name of the missing ID, so a layout that drops
        // or renames a child crashes at construction rather than later inside a setter.
        val divider = ViewBindings.findChildViewById<android.view.View>(this, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider))
        val notificationIndicator = ViewBindings.findChildViewById(this, R.id.notificationIndicator) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.notificationIndicator))
        val sectionImage = ViewBindings.findChildViewById(this, R.id.sectionImage) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sectionImage))
        val sectionSubtitle = ViewBindings.findChildViewById(this, R.id.sectionSubtitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sectionSubtitle))
        val sectionTitle = ViewBindings.findChildViewById(this, R.id.sectionTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sectionTitle))
        binding = ImagePairBinding(this, divider, notificationIndicator, sectionImage, sectionSubtitle, sectionTitle)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.sectionViewAttrs,
            defStyleAttr, 0).apply {
                    // Indexes are positions in R.styleable.sectionViewAttrs (0 icon, 1 title,
                    // 2 subtitle, 3 divider), so reordering that array changes what is read here.
                    val titleString = getString(1)
                    val subtitleString = getString(2)
                    // -1 marks an absent icon attribute, so the image is only set when a resource
                    // was given; otherwise the image keeps whatever the layout defines.
                    val iconId = getResourceId(0, -1)
                    val showDivider = getBoolean(3, false)
                    setTitleText(titleString)
                    setDescriptionText(subtitleString)
                    if (iconId != -1) {
                        setImage(iconId)
                    }
                    // The divider is only ever shown here, never hidden, so when the attribute is
                    // false or missing its visibility is whatever the layout sets.
                    if (showDivider) binding.divider.show()

        }
        // The minimum height is 64 converted by dpToPx, so the row keeps that size even when both
        // text views are hidden.
        setMinHeight(dpToPx(64, context))
    }

    private fun setImage(@DrawableRes imageRes: Int) {
        binding.rightIcon.setImageResource(imageRes)
    }

    /**
     * Null and empty text both hide the view, so passing "" removes the text, and any non-empty
     * text shows it again; the view written is binding.titleView.
     */
    fun setDescriptionText(text: String?) {
        val view = binding.titleView
        if (!text.isNullOrEmpty()) {
            view.text = text
            view.show()
        } else {
            view.hide()
        }
    }

    /**
     * Same show-or-hide rule as setDescriptionText, applied to binding.subtitleView; init calls
     * both with the styled strings, so a missing XML attribute leaves that view hidden.
     */
    fun setTitleText(text: String?) {
        val view = binding.subtitleView
        if (!text.isNullOrEmpty()) {
            view.text = text
            view.show()
        } else {
            view.hide()
        }
    }

    /**
     * Delegates to setVisible on binding.leftIcon, so the indicator can be toggled at any time
     * after construction.
     */
    fun setNotificationVisible(isVisible: Boolean) {
        binding.leftIcon.setVisible(isVisible)
    }
}
