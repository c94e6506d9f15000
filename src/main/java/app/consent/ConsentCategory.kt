package app.consent

/**
 * Each code is matched against a broadcast action in ConsentReceiver, so codes must stay distinct.
 */
sealed class ConsentCategory(val code: String) {
	/** The broadcast action that tells of a change in this category: its code. */
	val action: String get() = code

	data object StrictlyNecessary : ConsentCategory("C0001")
	data object Performance: ConsentCategory("C0002")
	data object Functional: ConsentCategory("C0003")
	data object Targeting: ConsentCategory("C0004")
	data object SocialMedia: ConsentCategory("C0005")
	data object SaleOfPersonalData: ConsentCategory("SPD_BG")
}
