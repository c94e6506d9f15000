/*
 * Holds every argument of an AiInfoBanner call so that, when it is invoked with a Composer, it
 * repeats that call with the same values.
 */
package app.camera.ai

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import ch.ricardo.shared.ui.model.TextModel

class AiWelcomeLambda(
    val type: Int,
    val title: TextModel.WithParams,
    val description: TextModel.WithParams,
    val cta: TextModel.WithParams,
    val modifier: Modifier,
    val label: TextModel,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit of the stored changed flags is set before they go through
        // updateChangedFlags, while the default flags pass through unchanged.
        AiInfoBanner(
            type,
            title,
            description,
            cta,
            modifier,
            label,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
