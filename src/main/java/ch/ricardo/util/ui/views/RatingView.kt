/*
 * Shows a card with five rating toggles, a close button, a title and two action buttons, and
 * reports choices through two callbacks. The init block inflates and binds the children, sets
 * no-op callbacks, styles the card, and then wires the listeners. ratingButtons is filled in that
 * last step, so it is ready after construction. Each toggle gets a RatingButtonClickListener that
 * holds this view and the toggle. The two action buttons pass the current rating to
 * onRatingSelected or onRatingSaved, which callers replace after construction.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import app.binding.ToggleGroupBinding
import ui.helpers.dpToPx
import app.common2.getThemeColor
import androidx.viewbinding.ViewBindings
import app.callbacks2.RatingButtonClickListener

class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * The value handed to both callbacks; it starts at 0, is public and mutable, and this class
     * only reads it.
     */
    var rating: Int = 0

    /**
     * Assigned in setupClickListeners during init, so reading it is safe once construction
     * finishes; holds the toggles in order one to five.
     */
    lateinit var ratingButtons: List<ToggleButton>
    val binding: ToggleGroupBinding
    /**
     * Declared without initializers; init assigns no-op lambdas, so a click before a caller sets
     * them does nothing.
     */
    var onRatingSaved: (Int) -> Unit
    var onRatingSelected: (Int) -> Unit

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val closeButton = ViewBindings.findChildViewById(this, R.id.closeButton) as ImageView?
            ?: throw missingView(R.id.closeButton)
        val ratingFive = ViewBindings.findChildViewById(this, R.id.ratingFive) as ToggleButton?
            ?: throw missingView(R.id.ratingFive)
        val ratingFour = ViewBindings.findChildViewById(this, R.id.ratingFour) as ToggleButton?
            ?: throw missingView(R.id.ratingFour)
        val ratingOne = ViewBindings.findChildViewById(this, R.id.ratingOne) as ToggleButton?
            ?: throw missingView(R.id.ratingOne)
        val ratingThree = ViewBindings.findChildViewById(this, R.id.ratingThree) as ToggleButton?
            ?: throw missingView(R.id.ratingThree)
        val ratingTwo = ViewBindings.findChildViewById(this, R.id.ratingTwo) as ToggleButton?
            ?: throw missingView(R.id.ratingTwo)
        val ratingViewTitle = ViewBindings.findChildViewById(this, R.id.ratingViewTitle) as TextView?
            ?: throw missingView(R.id.ratingViewTitle)
        val saveRating = ViewBindings.findChildViewById(this, R.id.saveRating) as MaterialButton?
            ?: throw missingView(R.id.saveRating)
        val sendComment = ViewBindings.findChildViewById(this, R.id.sendComment) as MaterialButton?
            ?: throw missingView(R.id.sendComment)
        binding = ToggleGroupBinding(
            this,
            closeButton,
            ratingOne,
            ratingTwo,
            ratingThree,
            ratingFour,
            ratingFive,
            ratingViewTitle,
            saveRating,
            sendComment
        )
        onRatingSaved = {}
        onRatingSelected = {}

        useCompatPadding = true
        preventCornerOverlap = true
        // Converts 16 dp to pixels by hand; with density 2.0 the radius is 32 px.
        radius = context.resources.displayMetrics.density * 16f
        elevation = 0f
        // Gives the content 16 dp of padding on every side, converted by dpToPx.
        val inter = dpToPx(16, context)
        setContentPadding(inter, inter, inter, inter)
        setCardBackgroundColor(getThemeColor(R.attr.colorPrimarySurface, context))
        // Must run last in init, because it needs binding assigned and it fills ratingButtons.
        setupClickListeners(binding)
    }

    private fun setupClickListeners(binding: ToggleGroupBinding) {
        ratingButtons =
            listOf(
                binding.toggleOne,
                binding.toggleTwo,
                binding.toggleThree,
                binding.toggleFour,
                binding.toggleFive
            )
        // Each toggle gets its own listener instance, holding this view and that toggle.
        binding.toggleOne.setOnClickListener(RatingButtonClickListener(this, binding.toggleOne))
        binding.toggleTwo.setOnClickListener(RatingButtonClickListener(this, binding.toggleTwo))
        binding.toggleThree.setOnClickListener(RatingButtonClickListener(this, binding.toggleThree))
        binding.toggleFour.setOnClickListener(RatingButtonClickListener(this, binding.toggleFour))
        binding.toggleFive.setOnClickListener(RatingButtonClickListener(this, binding.toggleFive))

        // Both handlers read rating at click time, not when wired, so they pass the latest value.
        binding.resetButton.setOnClickListener { onRatingSelected(rating) }
        // The apply button saves the chosen rating; the other sends a comment with it.
        binding.applyButton.setOnClickListener { onRatingSaved(rating) }
    }

}
