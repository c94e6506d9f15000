/*
 * Row layout for an inline message. Construction inflates view_inline_message straight into this
 * ConstraintLayout, binds four required children and adds vertical padding. Only the binding is
 * exposed, so callers fill the icon, message, subtitle and action views themselves.
 */
package ch.ricardo.util.ui.views.inlineMessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.InlineMessageBinding

import androidx.viewbinding.ViewBindings

import com.qxl.Client.R

import ui.helpers.getDimensionPixelSize

class InlineMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = DEFAULT_INT
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: InlineMessageBinding

    init {
        // Given a root and no attachToRoot flag, inflate attaches the layout's children to this
        // view. That is why the binding root below is this and the lookups search this.
        LayoutInflater.from(context).inflate(R.layout.view_inline_message, this)
        // A missing icon, inlineAction, inlineSubtitle or message child throws
        // NullPointerException naming the resource ID.
        binding =
            InlineMessageBinding(
                this,
                ViewBindings.findChildViewById(this, R.id.icon) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.icon)
                    ),
                ViewBindings.findChildViewById(this, R.id.inlineAction) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.inlineAction)
                    ),
                ViewBindings.findChildViewById(this, R.id.inlineSubtitle) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.inlineSubtitle)
                    ),
                ViewBindings.findChildViewById(this, R.id.message) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.message)
                    )
            )

        val spacing = context.getDimensionPixelSize(R.dimen.spacing_2x)

        // spacing_2x goes on top and bottom only. Start and end are set to 0, which replaces any
        // padding set from XML.
        setPadding(0, spacing, 0, spacing)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
