package validation

import money2.Currency as Money

internal class AmountValidator : InputValidator {

	/**
	 * This regular expression only handles decimal numbers, making it also possible to have a
	 * number too large for the maximum value but complying with the regex.
	 */
	private val pattern: Regex = """^\d+\.?\d?[05]?$""".toRegex()

	/**
	 * Empty text always passes; otherwise "12.05" matches but "12.03" fails, and the parsed amount
	 * must not exceed MAX_AMOUNT.
	 */
	override fun isValid(input: String): Boolean =
		pattern.matches(input) && (Money.parse(input)?.let { it <= MAX_AMOUNT } ?: false)
			|| input.isEmpty()
}
