package parsing

/**
 * Used to handle the potential sign of a number.
 *
 * [allowPositive] tells whether a leading '+' is accepted.
 *
 * [whatThisExpects] is a short description of what this is listening
 * for, returned by [toString].
 */
class SignParser<Output>(
    val isNegativeSetter: (Output, Boolean) -> Unit,
    val whatThisExpects: String,
) : Parser<Output> {
    /**
     * A leading '+' is always accepted here, because allowPositive is fixed to true.
     */
    val allowPositive: Boolean = true

    override fun parse(output: Output, input: CharSequence, initialIndex: Int): ParseResult {
        val index = initialIndex
        // At the end of input, no sign counts as success and nothing is consumed.
        if (index >= input.length) return index

        val char: Char

        char = input[index]
        if (char == '-') {
            isNegativeSetter(output, true)
            return index + 1
        } else if (char == '+' && allowPositive) {
            isNegativeSetter(output, false)
            return index + 1
        }

        // Any character other than an accepted sign fails at this index, including a digit.
        return ParseFailure(
            failureIndex = index,
            error = ParseError(this, char)
        )
    }

    override fun toString() = whatThisExpects
}
