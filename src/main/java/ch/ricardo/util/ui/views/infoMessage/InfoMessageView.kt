/*
 * Card view that shows an info message from an InfoMessageContent.Large. Construction inflates the
 * layout into a child, binds its five required children and styles the card. render then hides the
 * icon and copies the title, description and action text into the bound views. Whether actionText
 * is null decides whether the action button is shown.
 */
package ch.ricardo.util.ui.views.infoMessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.InfoMessageBinding

import androidx.viewbinding.ViewBindings

import com.qxl.Client.R

import ui.helpers.dpToPx
import ui.helpers.hide
import ui.helpers.show

class InfoMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = DEFAULT_INT
) : CardView(context, attrs, defStyleAttr), InfoMessageRenderer {

    /**
     * Wraps this view as an InfoMessageRenderer. It is built during field initialization, before
     * the init block binds the children.
     */
    val ref = InfoMessageViewRef(this)

    val binding: InfoMessageBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // the card's single child. The binding below casts that root to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_info_message, this, false)
        addView(view)
        // Each required child is looked up by ID. A missing one throws NullPointerException naming
        // its resource, so the layout must keep all five IDs.
        binding =
            InfoMessageBinding(
                view as ConstraintLayout,
                ViewBindings.findChildViewById(view, R.id.actionButton) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.actionButton)
                    ),
                ViewBindings.findChildViewById(view, R.id.close) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.close)
                    ),
                ViewBindings.findChildViewById(view, R.id.description) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.description)
                    ),
                ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.icon)
                    ),
                ViewBindings.findChildViewById(view, R.id.title) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                    )
            )

        // 16 dp in pixels: at density 2.0 the corner radius is 32 px.
        radius = 16 * context.resources.displayMetrics.density

        elevation = resources.getDimension(R.dimen.cardview_elevation)
        useCompatPadding = true
    }

    override fun render(viewState: InfoMessageContent.Large) {
        // The icon is hidden on every render, whatever the content.
        binding.icon.hide()
        binding.bindContent(viewState)
    }

    private fun InfoMessageBinding.bindContent(
        content: InfoMessageContent
    ) {
        title.text = content.titleText
        description.apply {
            text = content.descriptionText
        }
        actionButton.apply {
            // A null actionText leaves the button with empty text before it is hidden.
            text = content.actionText
            if (content.actionText != null) {
                show()
                text = content.actionText
            } else {
                hide()
                // Without an action button, 16 dp of bottom padding goes under the description.
                // The other three padding sides are set to 0.
                description.setPadding(0, 0, 0, dpToPx(16, this@InfoMessageView.context))
            }
        }
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
