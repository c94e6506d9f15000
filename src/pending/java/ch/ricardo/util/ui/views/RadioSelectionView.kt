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
import com.bumptech.glide.l_2
import com.qxl.Client.R
import app.binding.RadioItemBinding
import ui.helpers.getDimensionPixelSize
import extensions.loadDrawable
import ui.helpers.show
import loadstrategy.CenterCropTransform
import requestoptions.GlideRequestOptions
import transforms.CrossFadeTransitionFactory
import transforms.GlideOptionsHolder
import viewlookup.ViewLookup

/**
 * A selectable row with cost, image, radio, subtitle and title views.
 */
class RadioSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: RadioItemBinding

    init {
        // Children are attached to this layout, so the lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.view_radio_selection, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // bottomSpace and titleBarrier are only required to be present
        ViewLookup.findChildViewById(this, R.id.bottomSpace) as Space?
            ?: throw missingView(R.id.bottomSpace)
        // Each missing child throws a NullPointerException naming its resource.
        val cost = ViewLookup.findChildViewById(this, R.id.cost) as TextView?
            ?: throw missingView(R.id.cost)
        val divider: View = ViewLookup.findChildViewById(this, R.id.divider)
            ?: throw missingView(R.id.divider)
        val image = ViewLookup.findChildViewById(this, R.id.image) as ImageView?
            ?: throw missingView(R.id.image)
        val radio = ViewLookup.findChildViewById(this, R.id.radio) as RadioButton?
            ?: throw missingView(R.id.radio)
        val subtitle = ViewLookup.findChildViewById(this, R.id.subtitle) as TextView?
            ?: throw missingView(R.id.subtitle)
        val title = ViewLookup.findChildViewById(this, R.id.title) as TextView?
            ?: throw missingView(R.id.title)
        ViewLookup.findChildViewById(this, R.id.titleBarrier) as Barrier?
            ?: throw missingView(R.id.titleBarrier)
        binding = RadioItemBinding(
            this,
            cost,
            divider,
            image,
            radio,
            subtitle,
            title
        )
        // The listener is set on the whole row, not only on the radio button.
        setOnClickListener(com.taltator.addapptr.internal.ad.nativeads.b_2(this, 2))
        minHeight = getDimensionPixelSize(R.dimen.input_height, context)
    }

    /**
     * Loads the drawable resource center-cropped with a cross-fade into the icon, shows it, and
     * indents the text beside it.
     */
    fun setImage(@DrawableRes iconRes: Int) {
        val imageView = binding.iconView
        val requestManager = com.bumptech.glide.b_2.d(imageView.context)
        val drawable = loadDrawable(iconRes, imageView.context)
        val requestBuilder = l_2<Drawable>(
            requestManager.a,
            requestManager,
            Drawable::class.java,
            requestManager.b
        ).E(drawable)
        val options = requestBuilder.c(
            GlideRequestOptions().withTransform(CenterCropTransform.DEFAULT) as GlideRequestOptions
        )
        (options.transform(GlideOptionsHolder.DEFAULT, CrossFadeTransitionFactory()) as l_2<*>).B(imageView)
        imageView.show()
        // Setting the padding replaces top, right and bottom with 0 and overrides any padding from
        // the layout. Repeat calls give the same result.
        val leftPadding = getDimensionPixelSize(R.dimen.spacing_2x, context)
        binding.secondaryText.setPadding(leftPadding, 0, 0, 0)
        binding.subtitle.setPadding(leftPadding, 0, 0, 0)
    }

    /**
     * The cost view becomes visible only once text is set.
     */
    fun setRadioButtonText(text: String) {
        binding.cost.text = text
        binding.cost.show()
    }

    /**
     * Resolves the string, then delegates. An unknown id throws Resources.NotFoundException.
     */
    fun setSubtitle(@StringRes textRes: Int) {
        val subtitle = context.getString(textRes)
        setSubtitle(subtitle)
    }

    fun setTitle(@StringRes textRes: Int) {
        val title = context.getString(textRes)
        setTitle(title)
    }

    /**
     * Shows the subtitle. Nothing here hides it again.
     */
    fun setSubtitle(text: String) {
        binding.subtitle.setText(text)
        binding.subtitle.show()
    }

    fun setTitle(text: String) {
        binding.secondaryText.setText(text)
    }
}
