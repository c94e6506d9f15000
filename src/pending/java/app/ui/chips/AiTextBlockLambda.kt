/*
 * Re-runs one of two composables when Compose calls it with a composer: the AI feedback section or
 * the callback panel. A public constructor fixes the kind and fills shared untyped fields, and
 * invoke casts them back.
 */
package app.ui.chips

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lanberel.AiState
import panels.CallbackPanel

// One class serves two restart lambdas; kind 0 is the AI text block section, kind 1 the callback panel
class AiTextBlockLambda private constructor(
    val kind: Int,
    val aiEnabled: Any,
    val textBlockHeader: Any,
    val onGenerate: () -> Unit,
    val onThumbUp: () -> Unit,
    val onThumbDown: () -> Unit,
    val onUndo: () -> Unit,
    val changed: Int
) : Function2<Composer?, Int, kotlin.Unit> {

    /**
     * Kind 0 keeps AiState and String in the untyped fields, and invoke casts them back to those
     * types.
     */
    constructor(
        aiEnabled: AiState,
        textBlockHeader: String,
        onGenerate: () -> Unit,
        onThumbUp: () -> Unit,
        onThumbDown: () -> Unit,
        onUndo: () -> Unit,
        changed: Int
    ) : this(0, aiEnabled, textBlockHeader, onGenerate, onThumbUp, onThumbDown, onUndo, changed)

    /**
     * Kind 1 shuffles its arguments: onValue goes to aiEnabled, onLast to textBlockHeader, and
     * onFirst through onFourth to onGenerate through onUndo. invoke undoes this order.
     */
    constructor(
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        onFourth: () -> Unit,
        onValue: (Any?) -> Unit,
        onLast: () -> Unit,
        changed: Int
    ) : this(1, onValue, onLast, onFirst, onSecond, onThird, onFourth, changed)

    /**
     * p2 is ignored; the saved changed mask gets its lowest bit set, then passes through
     * updateChangedFlags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // Every kind other than 0 goes to CallbackPanel, whose unchecked casts rely on the second
        // constructor having filled the fields.
        when (kind) {
            0 -> AiFeedbackSection(
                aiEnabled as AiState,
                textBlockHeader as String,
                onGenerate,
                onThumbUp,
                onThumbDown,
                onUndo,
                p1,
                updateChangedFlags(changed or 1)
            )
            else -> CallbackPanel(
                onGenerate,
                onThumbUp,
                onThumbDown,
                onUndo,
                aiEnabled as (Any?) -> Unit,
                textBlockHeader as () -> Unit,
                p1,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
