package koin

public fun <T : Any> T.describeObject(): String {
    // The result is the text from pi0.a_2.a for the class, then "@", then the decimal hashCode.
    return pi0.a_2.a(this::class) + "@" + hashCode()
}
