/*
 * Wraps one benefit's render call as a (Composer, Int) lambda that replays the captured benefit,
 * enabled flag and flags with the lowest bit set.
 */
package boost2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BenefitInvoker(
    @JvmField val benefit: BenefitUiModel,
    @JvmField val enabled: Boolean,
    @JvmField val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        BoostScreen.renderBenefit(benefit, enabled, composer, updateChangedFlags(flags or 1))
    }
}
