/*
 * Inflates a message text and a progress spinner into this layout, binds both children by id, and
 * switches their look between a loading and a success state through showState.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.qxl.Client.R
import databinding.LoadableTextViewBinding
import states.LoadableState
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import viewstate.LoadingState
import viewstate.SuccessState
import ui.helpers.hide
import ui.helpers.show

class LoadableTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val binding: LoadableTextViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_text_loadable, this)

        // the id reported when a required child view is missing
        var missingId = R.id.messageText
        var views: LoadableTextViewBinding? = null
        // Children are looked up in order, and missingId moves to the next id only after the
        // previous view is found, so the exception names the first missing view: with messageText
        // present and progress absent, it reports progress.
        val messageText = ViewBindings.findChildViewById(this, R.id.messageText) as TextView?
        if (messageText != null) {
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById(this, R.id.progress) as ProgressBar?
            if (progress != null) {
                views = LoadableTextViewBinding(this, messageText, progress)
            }
        }
        binding = views
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Loading shows the spinner and clears any icon; success hides the spinner, tints the text
     * with the theme's colorSuccess attribute and puts state.icon at the start of the text.
     */
    fun showState(state: LoadableState) {
        when (state) {
            is LoadingState -> {
                binding.progress.show();

                with(binding.messageText) {
                    text = state.text
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
            is SuccessState -> {
                binding.progress.hide()

                with(binding.messageText) {
                    text = state.text
                    setTextColor(MaterialColors.getColor(this@LoadableTextView, R.attr.colorSuccess))
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this@LoadableTextView.context, state.icon), null, null, null
                    )
                }
            }
        }
    }

}
