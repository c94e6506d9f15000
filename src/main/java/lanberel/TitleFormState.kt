package lanberel

/**
 * The title field's state: not yet typed (its length so far), a title the validator accepts, or one it refuses
 * (blank or too long); initialValue is the text the field shows.
 */
sealed class TitleFormState(val initialValue: String) {
    data class Empty(val length: Int) : TitleFormState("")
    data class Valid(val value: String) : TitleFormState(value)
    data class Invalid(val value: String) : TitleFormState(value)
}
