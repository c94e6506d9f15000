package search.state

import kotlin.text.Regex

object PhoneNumberPattern {
    /**
     * Anchored at both ends, so 9 or 12 digits fail to match.
     */
    val PHONE_NUMBER_REGEX = Regex("^\\d{10,11}$")
}
