/*
 * Contract for turning a Money amount into display text.
 */
package money

interface MoneyFormatter {
    fun format(money: Money): String
}
