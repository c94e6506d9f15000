/*
 * Builds installment choices for card checkout and turns each one into localized display text.
 * createInstallmentOptions lists a one-time entry first, then a revolving entry if it is included,
 * then one regular entry per configured count. Each entry carries the same amount, locale and
 * showAmount flag. formatInstallmentOption reads those back and picks a string resource, dividing
 * the total amount for regular plans when a price should be shown.
 */
package checkout.card.ui

import android.content.Context
import com.adyen.checkout.components.core.Amount
import com.qxl.Client.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import app.payment.InstallmentOptions
import app.payment.InstallmentType
import installmentmodel.InstallmentOption
import currency.CurrencyFraction

internal object InstallmentOptionFormatter {

    /**
     * Returns an empty string for a null option, a null type, or any type other than the three
     * handled.
     */
    fun formatInstallmentOption(context: Context, installmentOption: InstallmentOption?): String {
        if (installmentOption == null) {
            return ""
        }
        val type = installmentOption.type ?: return ""
        return when (type) {
            InstallmentType.ONE_TIME -> context.getString(R.string.checkout_card_installments_option_one_time)
            InstallmentType.REVOLVING -> context.getString(R.string.checkout_card_installments_option_revolving)
            InstallmentType.REGULAR -> {
                // A missing count is treated as one installment, so the whole amount is shown as
                // the per-installment price.
                val numberOfInstallments = installmentOption.count ?: 1
                val installmentAmount = installmentOption.amount?.let {
                    // Division in minor units truncates, so 1000 over 3 installments gives 333 and
                    // the remainder is dropped.
                    val amountForInstallment = it.value / numberOfInstallments
                    it.copy(value = amountForInstallment)
                }
                val locale = installmentOption.locale
                val numberOfInstallmentsString = NumberFormat.getInstance(locale).format(numberOfInstallments)

                if (installmentOption.showAmount && installmentAmount != null) {
                    val currency = installmentAmount.currency
                    val currencyFraction = CurrencyFraction.fromCurrencyCode(currency ?: "")
                    // Setting both the minimum and maximum fraction digits makes the price show
                    // exactly the currency's decimal places.
                    val numberFormat = NumberFormat.getCurrencyInstance(locale).apply {
                        this.currency = Currency.getInstance(currency)
                        minimumFractionDigits = currencyFraction.fractionDigits
                        maximumFractionDigits = currencyFraction.fractionDigits
                    }
                    // Scales the minor-unit value by the currency's fraction digits, so 333 with 2
                    // digits becomes 3.33.
                    val installmentDisplayAmount = BigDecimal.valueOf(
                        installmentAmount.value,
                        currencyFraction.fractionDigits,
                    )
                    val priceString = numberFormat.format(installmentDisplayAmount)
                    context.getString(
                        R.string.checkout_card_installments_option_regular_with_price,
                        numberOfInstallmentsString,
                        priceString,
                    )
                } else {
                    // Used when showAmount is false or there is no amount, so only the count is
                    // shown.
                    context.getString(R.string.checkout_card_installments_option_regular, numberOfInstallmentsString)
                }
            }
            else -> ""
        }
    }

    fun createInstallmentOptions(
        installmentOptions: app.payment.InstallmentOptions?,
        amount: Amount?,
        locale: Locale,
        showAmount: Boolean,
    ): List<InstallmentOption> {
        // A null options object gives an empty list, not even the one-time entry.
        return installmentOptions?.let {
            buildList {
                // The one-time entry is always first and has a null count, while revolving uses a
                // count of 1.
                add(InstallmentOption(null, InstallmentType.ONE_TIME, amount, locale, showAmount))
                if (installmentOptions.includesRevolving()) {
                    add(InstallmentOption(1, InstallmentType.REVOLVING, amount, locale, showAmount))
                }
                addAll(
                    installmentOptions.values.map {
                        // Each configured value becomes a regular plan with that count, in the
                        // order of values.
                        InstallmentOption(it.toInt(), InstallmentType.REGULAR, amount, locale, showAmount)
                    },

                )
            }
        } ?: listOf()
    }
}
