/*
 * Accepts non-blank text up to maxLength characters; trimTo hands its callback text cut to
 * maxLength.
 */
package description.form

open class DescriptionValidator(val maxLength: Int) {

    private val allowBlank: Boolean = false

    fun isValid(text: String) =
        text.length <= maxLength && (allowBlank && text.isNotEmpty() || !text.isBlank())

    fun trimTo(text: String, onTrim: (String) -> Unit) =
        onTrim(text.take(maxLength))
}
