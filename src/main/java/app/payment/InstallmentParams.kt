/*
 * Groups the default and per-brand installment options with the amount, shopper locale and a
 * display flag. The default options and the amount may be null.
 */
package app.payment

import com.adyen.checkout.components.core.Amount
import java.util.Locale

data class InstallmentParams(
    val defaultOptions: InstallmentOptions.DefaultInstallmentOptions?,
    val cardBasedOptions: List<InstallmentOptions.CardBasedInstallmentOptions>,
    val amount: Amount?,
    val shopperLocale:Locale,
    val showInstallmentAmount: Boolean,
)
