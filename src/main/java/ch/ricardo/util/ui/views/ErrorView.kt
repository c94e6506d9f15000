/*
 * An error-state view that inflates its layout, binds the image, title, description and action
 * button, and places the image guideline from an optional XML ratio. applyState maps each
 * ErrorState case to content: the three fixed cases share the private setContent helper, while
 * CustomError takes its texts and drawable from the state and also sets up the action button. The
 * click handler is attached separately through setActionButtonClickListener.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.ErrorViewBinding
import app.ui2.ErrorState
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import ui.helpers.loadResource
import ui.helpers.setVisible

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ErrorViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_error, this)
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.actionButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.actionButton))
        val description = ViewBindings.findChildViewById<TextView>(this, R.id.description)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.description))
        val image = ViewBindings.findChildViewById<ImageView>(this, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image))
        val imageGuideline = ViewBindings.findChildViewById<Guideline>(this, R.id.imageGuideline)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageGuideline))
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        binding = ErrorViewBinding(this, actionButton, description, image, imageGuideline, title)

        // Unlike the selector views, this passes defStyleAttr, so a theme style can also supply
        // the ratio.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ErrorView,
            defStyleAttr,
            0
        )

        // A ratio of 0 counts as unset and keeps the guideline position from the layout; 0.4 would
        // place the guideline at 40 percent.
        val imageRatio = typedArray.getFloat(0, 0f)
        if (imageRatio != 0f) {
            imageGuideline.setGuidelinePercent(imageRatio)
        }

        typedArray.recycle()
    }

    fun applyState(state: ErrorState) {
        // The fixed cases never touch the action button, so its visibility and text stay as an
        // earlier CustomError state left them.
        when (state) {
            is ErrorState.OfflineClock -> binding.setContent(
                drawableRes = R.drawable.state_offline_clock,
                titleRes = R.string.OfflineState_Title_TypeOne,
                subtitleRes = R.string.OfflineState_Subtitle
            )
            is ErrorState.OfflineCow -> binding.setContent(
                drawableRes = R.drawable.state_offline_cow,
                titleRes = R.string.OfflineState_Title_TypeTwo,
                subtitleRes = R.string.OfflineState_Subtitle
            )
            is ErrorState.InternalServerError -> binding.setContent(
                drawableRes = R.drawable.state_server_error,
                titleRes = R.string.ErrorState_500_Title,
                subtitleRes = R.string.ErrorState_500_Subtitle
            )
            is ErrorState.CustomError -> {
                binding.image.loadResource(state.drawableRes)
                binding.title.text = state.titleText
                binding.description.text = state.subtitleText
                binding.actionButton.setVisible(state.showActionButton)
                // The label is read from a resource even when showActionButton is false and the
                // button is hidden.
                binding.actionButton.text = context.getString(state.actionButtonRes)
            }
        }
    }

    fun setActionButtonClickListener(onClick: () -> Unit) {
        // This replaces any earlier listener; the lambda drops the clicked View argument.
        binding.actionButton.setOnClickListener { onClick() }
    }

    /**
     * As an extension on the binding, image, title and description resolve to the binding's views,
     * while context still resolves to this view's context.
     */
    private fun ErrorViewBinding.setContent(
        @DrawableRes drawableRes: Int,
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int
    ) {
        image.loadResource(drawableRes)
        title.text = context.getString(titleRes)
        description.text = context.getString(subtitleRes)
    }
}
