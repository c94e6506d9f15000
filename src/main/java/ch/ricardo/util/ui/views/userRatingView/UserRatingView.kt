/*
 * Shows a user's rating as a percentage badge next to a username and tints the badge background on
 * a red-yellow-green scale. setRating picks one of two colour bands around halfRating. It then
 * hands applyRatingTint a 0 to 100 progress within that band, which becomes a blend ratio. The
 * rating comes from the XML attribute at construction or from callers later. A null or zero rating
 * shows a placeholder in grey instead.
 */
package ch.ricardo.util.ui.views.userRatingView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.TwoTextBinding
import androidx.core.graphics.ColorUtils
import com.qxl.Client.R
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings

class UserRatingView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Boundary between the red-to-yellow and yellow-to-green bands; a rating of exactly 50 falls
    // into the lower band.
    val halfRating: BigDecimal= 50.toBigDecimal()
    val binding: TwoTextBinding

    init {
        // Inflate the layout and bind the required child views
        LayoutInflater.from(context).inflate(R.layout.view_user_rating, this)
        val ratingView = ViewBindings.findChildViewById<TextView>(this, R.id.rating)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rating))
        val usernameView = ViewBindings.findChildViewById<TextView>(this, R.id.username)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.username))
        binding = TwoTextBinding(this, ratingView, usernameView)

        context.obtainStyledAttributes(attrs, R.styleable.userRatingViewAttrs, defStyleAttr, 0)
            .also { attributeList ->

                val rating = attributeList.getFloat(0, -1F)
                // -1 is the default for a missing attribute, so only an explicit value is applied.
                // Going through toString keeps the short decimal form: 92.3F becomes BigDecimal
                // 92.3 rather than the float's long binary expansion.
                if (rating != -1F) {
                    setRating(rating.toString().toBigDecimal())
                }

            }.recycle()
    }

    private fun setRatingValue(value: String) {
        // Appends the percent sign, so BigDecimal 87.5 reads "87.5%" and the placeholder "- "
        // reads "- %".
        binding.titleView.text = "$value%"
    }

    fun setRating(rating: BigDecimal?) {
        val textView = binding.titleView
                // mutate() gives this view its own drawable state, so the tints set below do not
                // carry over to other views sharing the same background resource.
                textView.background.mutate()

        when {
            // Zero is checked with compareTo, so 0, 0.0 and 0.00 all count as no rating; equals()
            // would also compare scale and treat them as different.
            rating != null &&  rating.compareTo(BigDecimal.ZERO) != 0-> {

                when {


                // greater than 50%
                (rating.compareTo(halfRating) > 0)-> {
                    rating.toString().apply {
                        setRatingValue( this)
                        val startColor = R.color.rYellow
                        val endColor = R.color.rGreen
                        // Maps 50 to 100 onto 0 to 100 within the upper band: a rating of 75 gives
                        // 75*2-100 = 50, halfway between yellow and green.
                        val percentageComplete = (rating.multiply(2.toBigDecimal()).subtract(100.toBigDecimal()))

                        applyRatingTint(startColor, endColor, percentageComplete)
                    }
                }


                // 50% or less
                (rating.compareTo(halfRating) <= 0)-> {

                    rating.toString().apply {
                        setRatingValue( this)
                        val startColor = R.color.rRed
                        val endColor = R.color.rYellow
                        // Maps 0 to 50 onto 0 to 100: a rating of 25 gives 50, halfway from red to
                        // yellow, and exactly 50 gives 100, pure yellow, matching the start of the
                        // upper band.
                        applyRatingTint(startColor, endColor, rating.multiply(2.toBigDecimal()))
                    }
                }
            }
            }
            else -> {
                setRatingValue( "- ")

                // Placeholder path for null or zero, with a fixed grey tint and no blending.
                textView.background.setTint(ContextCompat.getColor(textView.context, R.color.grey500))
            }
        }
    }

    // Sets the text as given, with no empty check or hiding.
    fun setUsername(usernameText: String) {
        binding.subtitleView.text = usernameText
    }

    @SuppressLint("SetTextI18n")
    fun applyRatingTint(
        startColor: Int,
        endColor: Int,
        progress: BigDecimal,
    ) {

        val daysLeftTextView = binding.titleView
        // Dividing by 100 always has an exact decimal result, so divide without a rounding mode
        // does not throw here; progress 50 becomes 0.5. Ratings from 0 to 100 keep the ratio in
        // 0..1, the weight blendARGB gives to endColor.
        val blendRatio = progress.divide(100.toBigDecimal()).toFloat()

        daysLeftTextView.background.setTint(
            ColorUtils.blendARGB(
                ContextCompat.getColor(daysLeftTextView.context, startColor),
                ContextCompat.getColor(daysLeftTextView.context, endColor),
                blendRatio
            )
        )
    }
}
