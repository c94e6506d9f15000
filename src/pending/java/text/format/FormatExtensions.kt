/*
 * Extension helpers for format builders. withAlternatives and ifZero accept only a
 * ComposableFormatBuilder and throw IllegalStateException otherwise. After that check smart-casts
 * the receiver, they forward to addAlternatives or addOrDefault.
 */
package text.format

fun <T : FormatBuilder> T.withAlternatives(vararg alternativeFormats: T.() -> Unit, primaryFormat : T.() -> Unit)  {
    check(this is ComposableFormatBuilder) {
        "impossible"
    }
    addAlternatives(
        alternativeFormats = *alternativeFormats,
        primaryFormat = primaryFormat
    )
}

fun FormatBuilder.appendChar(c : Char) {
    append(c.toString())
}

fun <T : FormatBuilder> T.ifZero(ifZero : String, format : T.() -> Unit) {
    check(this is ComposableFormatBuilder) {
        "impossible"
    }

    addOrDefault(
        defaultValue = ifZero,
        format = format
    )
}
