/*
 * Single-method contract for checking raw text input.
 */
package validation

internal interface InputValidator {

	/**
	 * AmountValidator's implementation also returns true for an empty string.
	 */
	fun isValid(input: String): Boolean
}
