package app.wiring

import fees.DefaultFeeTextFormatter

/**
 * Takes no dependencies; every invocation returns a new formatter.
 */
internal class FeeTextFormatterScopedDefinition : Function2<ni0.a_2,ki0.a_2,DefaultFeeTextFormatter> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): DefaultFeeTextFormatter {
        return DefaultFeeTextFormatter()
    }
}
