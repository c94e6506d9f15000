/*
 * Validator for titles, and Default passes 60 as maxChars to DescriptionValidator.
 */
package lanberel.title

import description.form.DescriptionValidator

class TitleValidator(maxChars: Int) : DescriptionValidator(maxChars) {
    companion object {
        @JvmField
        val Default = TitleValidator(60)
    }
}
