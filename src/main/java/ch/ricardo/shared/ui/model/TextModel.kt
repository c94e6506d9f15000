package ch.ricardo.shared.ui.model

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.squareup.moshi.JsonClass

/**
 * UI-friendly representation of a text.
 *
 * Ways to represent a text:
 * - Using a string resource: [WithParams]
 * - Using a plural resource: [Plural]
 * - Using a plain text string: [Plain]
 * - No text: [Empty]
 *
 * To compose a text, use [composeText] inside a composable or use [resolveText] with a context.
 */
sealed class TextModel {
    data object Empty : TextModel()

    @JsonClass(generateAdapter = true)
    data class WithParams(@StringRes val stringRes: Int, val params: List<Any> = emptyList()) : TextModel()

    @JsonClass(generateAdapter = true)
    data class Plain(val text: String = "") : TextModel()

    @JsonClass(generateAdapter = true)
    data class Plural(
        @PluralsRes val stringRes: Int,
        val quantity: Int,
        val params: List<Any> = emptyList()
    ) : TextModel()

    /**
     * This is decided without resolving any resource. WithParams and Plural always count as
     * non-empty, even if the resource would produce an empty string. Plain counts as empty only
     * when its text is "".
     */
    fun isEmpty(): Boolean = when (this) {
        is Empty -> true
        is Plain -> text.isEmpty()
        is WithParams,
        is Plural -> false
    }
}
