/*
 * Bundles the arguments of one of two composables behind a (Composer, Int) -> Unit. The slider
 * constructor sets kind 0 and invoke calls RangeSliderContent; the checkout constructor sets kind
 * 1 and invoke calls CheckoutPagerContent. The two kinds share loosely typed fields, so each field
 * holds a different value per kind and invoke casts it back. The changed argument is ignored, and
 * flags with the lowest bit set goes through updateChangedFlags.
 */
package rangeslider

import androidx.compose.material.SliderColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ch.ricardo.checkout.CheckoutArgs
import checkout.CheckoutPagerContent

class ContentLambda private constructor(
    val kind: Int,
    val modifier: Modifier?,
    val args: Any,
    val enabled: Boolean,
    val extra: Any?,
    val screenModels: List<*>,
    val onApply: (() -> Unit)?,
    val onChange: Function<*>?,
    val colors: Any?,
    val flags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Kind 1 layout: state goes to extra, onContinueClick to onApply, onBackClick to onChange and
     * onEditClick to colors.
     */
    constructor(
        modifier: Modifier?,
        checkoutArgs: CheckoutArgs,
        enabled: Boolean,
        state: androidx.compose.foundation.pager.PagerState?,
        screenModels: List<*>,
        onContinueClick: (() -> Unit)?,
        onBackClick: (() -> Unit)?,
        onEditClick: (() -> Unit)?,
        flags: Int,
    ) : this(1, modifier, checkoutArgs, enabled, state, screenModels, onContinueClick, onBackClick, onEditClick, flags)

    /**
     * Kind 0 layout: values go to args, markerValues to extra, indicators to screenModels,
     * onValueChangeFinished to onApply and onValueChange to onChange.
     */
    constructor(
        values: ClosedFloatingPointRange<Float>,
        markerValues: ClosedRange<String>,
        onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        indicators: List<String>,
        onValueChangeFinished: (() -> Unit)?,
        colors: SliderColors?,
        flags: Int,
    ) : this(0, modifier, values, enabled, markerValues, indicators, onValueChangeFinished, onValueChange, colors, flags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The primary constructor is private and the public ones only set 0 or 1, so else is
        // reached for kind 1 alone.
        when (this.kind) {
            0 -> RangeSliderContent(
                this.args as ClosedFloatingPointRange<Float>,
                this.extra as ClosedRange<String>,
                this.onChange as (ClosedFloatingPointRange<Float>) -> Unit,
                this.modifier,
                this.enabled,
                this.screenModels as List<String>,
                this.onApply,
                this.colors as SliderColors?,
                composer,
                updateChangedFlags(this.flags or 1),
            )
            else -> {
                CheckoutPagerContent(
                    this.modifier,
                    this.args as CheckoutArgs,
                    this.enabled,
                    this.extra as androidx.compose.foundation.pager.PagerState?,
                    this.screenModels,
                    this.onApply,
                    this.onChange as (() -> Unit)?,
                    this.colors as (() -> Unit)?,
                    composer,
                    updateChangedFlags(this.flags or 1),
                )
            }
        }
    }
}
