/*
 * Turns a TextModel into display text in two parallel ways: composeText during composition through
 * the Compose resource functions, and resolveText through an Android Context outside composition.
 * Both recurse into params that are themselves TextModels, so the formatter receives their
 * strings. ofStringRes and ofText build models.
 */
package ch.ricardo.shared.ui.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

/**
 * Composes a text from a [TextModel].
 */
@Composable
fun TextModel.composeText(): String =
    when (this) {
        is TextModel.Empty -> ""
        is TextModel.Plain -> text
        is TextModel.WithParams -> {
            // Nested TextModel params resolve first and other values pass through unchanged, so
            // WithParams(id, listOf(Plain("a"), 3)) formats with "a" and 3.
            val params = params.map { if (it is TextModel) it.composeText() else it }
            stringResource(stringRes, *params.toTypedArray())
        }
        is TextModel.Plural -> {
            val params = params.map { if (it is TextModel) it.composeText() else it }
            // quantity only selects the plural form, so a placeholder for the count needs the
            // count repeated in params.
            pluralStringResource(stringRes, quantity, *params.toTypedArray())
        }
    }

@Composable
fun composeTextOrEmpty(model: TextModel?): String =
    if (model == null) {
        ""
    } else {
        // A null model yields "", the same result as Empty.
        model.composeText()
    }

/**
 * Resolves a text from a [TextModel] using the given [context].
 */
fun TextModel.resolveText(context: Context): String =
    when (this) {
        is TextModel.Empty -> ""
        is TextModel.Plain -> text
        is TextModel.WithParams -> {
            val params = params.map { if (it is TextModel) it.resolveText(context) else it }
            context.getString(stringRes, *params.toTypedArray())
        }
        is TextModel.Plural -> {
            // Same recursion as composeText, with the context passed down to nested models.
            val params = params.map { if (it is TextModel) it.resolveText(context) else it }
            context.resources.getQuantityString(
                stringRes,
                quantity,
                *params.toTypedArray(),
            )
        }
    }

/**
 * Creates a [TextModel] from a string resource.
 */
fun ofStringRes(@StringRes stringRes: Int): TextModel.WithParams = TextModel.WithParams(stringRes)

/**
 * Creates a [TextModel] from a plain text string, or [TextModel.Empty] for an empty string.
 */
fun String.ofText(): TextModel =
    if (isNotEmpty()) {
        TextModel.Plain(this)
    } else {
        TextModel.Empty
    }
