package app.wiring

import app.lanberel.ui.SummaryItemFactory
import fees.FeeTextFormatter
import kotlin.jvm.internal.Reflection

/**
 * Asks for the FeeTextFormatter interface, not DefaultFeeTextFormatter.
 */
internal class SummaryItemFactoryScopedDefinition : Function2<ni0.a_2,ki0.a_2,SummaryItemFactory> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): SummaryItemFactory {
        // Whichever implementation is registered under FeeTextFormatter is the one injected.
        return SummaryItemFactory(p1.b(null,null,Reflection.getOrCreateKotlinClass(FeeTextFormatter::class.java)) as FeeTextFormatter)
    }
}
