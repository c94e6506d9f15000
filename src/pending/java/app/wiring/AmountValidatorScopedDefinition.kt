package app.wiring

import validation.AmountValidator

/**
 * No dependencies; a new AmountValidator per invocation.
 */
internal class AmountValidatorScopedDefinition : Function2<ni0.a_2,ki0.a_2,AmountValidator> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): AmountValidator {
        return AmountValidator()
    }
}
