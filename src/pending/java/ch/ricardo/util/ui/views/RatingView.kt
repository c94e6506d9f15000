package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.cardview.widget.CardView
import app.articles.LambdaDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.a_2
import com.qxl.Client.R
import app.binding.ToggleGroupBinding
import ui.helpers.dpToPx
import themes.getThemeColor
import viewlookup.ViewLookup
import app.callbacks2.RatingButtonClickListener
import app.callbacks2.RatingSubmitClickListener
import app.callbacks2.RatingViewCallbacks

/**
 * A card holding five rating toggles, a close button and two action buttons.
 */
class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Holds 0 until changed.
     */
    var rating: Int = 0

    /**
     * Assigned in setupClickListeners during init, so it is set once construction finishes. It is
     * ordered one to five.
     */
    lateinit var ratingButtons: List<ToggleButton>
    val binding: ToggleGroupBinding
    var onRatingSaved: (Int) -> Unit
    var onRatingSelected: (Int) -> Unit

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val closeButton = ViewLookup.findChildViewById(this, R.id.closeButton) as ImageView?
            ?: throw missingView(R.id.closeButton)
        val ratingFive = ViewLookup.findChildViewById(this, R.id.ratingFive) as ToggleButton?
            ?: throw missingView(R.id.ratingFive)
        val ratingFour = ViewLookup.findChildViewById(this, R.id.ratingFour) as ToggleButton?
            ?: throw missingView(R.id.ratingFour)
        val ratingOne = ViewLookup.findChildViewById(this, R.id.ratingOne) as ToggleButton?
            ?: throw missingView(R.id.ratingOne)
        val ratingThree = ViewLookup.findChildViewById(this, R.id.ratingThree) as ToggleButton?
            ?: throw missingView(R.id.ratingThree)
        val ratingTwo = ViewLookup.findChildViewById(this, R.id.ratingTwo) as ToggleButton?
            ?: throw missingView(R.id.ratingTwo)
        val ratingViewTitle = ViewLookup.findChildViewById(this, R.id.ratingViewTitle) as TextView?
            ?: throw missingView(R.id.ratingViewTitle)
        val saveRating = ViewLookup.findChildViewById(this, R.id.saveRating) as MaterialButton?
            ?: throw missingView(R.id.saveRating)
        val sendComment = ViewLookup.findChildViewById(this, R.id.sendComment) as MaterialButton?
            ?: throw missingView(R.id.sendComment)
        binding = ToggleGroupBinding(
            this,
            closeButton,
            ratingFive,
            ratingFour,
            ratingOne,
            ratingThree,
            ratingTwo,
            ratingViewTitle,
            saveRating,
            sendComment
        )
        // Starting values make both callbacks non-null before a caller assigns its own.
        onRatingSaved = RatingViewCallbacks(0)
        onRatingSelected = LambdaDispatcher(1)

        // Compat padding with corner-overlap prevention keeps content clear of the rounded
        // corners.
        useCompatPadding = true
        preventCornerOverlap = true
        // 16dp in pixels. For example, density 2.0 gives a 32px radius.
        radius = context.resources.displayMetrics.density * 16f
        elevation = 0f
        // 16dp on every side. At density 3.0 that is 48px.
        val inter = dpToPx(16, context)
        setContentPadding(inter, inter, inter, inter)
        setCardBackgroundColor(getThemeColor(R.attr.colorPrimarySurface, context))
        // Must run after binding is assigned, because the listeners read from it.
        setupClickListeners(binding)
    }

    private fun setupClickListeners(binding: ToggleGroupBinding) {
        ratingButtons =
            listOf(
                binding.ratingOne,
                binding.ratingTwo,
                binding.ratingThree,
                binding.ratingFour,
                binding.ratingFive
            )
        // Each toggle gets its own listener instance holding that toggle.
        binding.ratingOne.setOnClickListener(RatingButtonClickListener(this, binding.ratingOne))
        binding.ratingTwo.setOnClickListener(RatingButtonClickListener(this, binding.ratingTwo))
        binding.ratingThree.setOnClickListener(RatingButtonClickListener(this, binding.ratingThree))
        binding.ratingFour.setOnClickListener(RatingButtonClickListener(this, binding.ratingFour))
        binding.ratingFive.setOnClickListener(RatingButtonClickListener(this, binding.ratingFive))

        binding.resetButton.setOnClickListener(a_2(this, 2))
        // The apply listener receives both the binding and this view.
        binding.applyButton.setOnClickListener(RatingSubmitClickListener(binding, this))
    }

}
