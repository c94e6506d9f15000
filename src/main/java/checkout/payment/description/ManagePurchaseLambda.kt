/*
 * Calls the wrapped managePurchase callback on every invoke, whatever its kind value.
 */
package checkout.payment.description

class ManagePurchaseLambda(private val kind: Int, private val managePurchase: Function0<Unit>) : Function0<Unit> {
    override fun invoke(): Unit =
        when (kind) {
            0 -> managePurchase()
            else -> managePurchase()
        }
}
