package app.identity

/**
 * Implementations match only their own class with an equal value.
 */
interface Key2 {
    val value: String
}
