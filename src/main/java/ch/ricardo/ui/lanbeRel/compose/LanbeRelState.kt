/*
 * Lists the navigation targets of the tips screen, and NativeLanbeRel carries an optional
 * generated selling.
 */
package ch.ricardo.ui.lanbeRel.compose

import ch.ricardo.shared.data.models.GeneratedSelling

sealed interface LanbeRelState {
    data class NativeLanbeRel(val generatedSelling: GeneratedSelling? = null) : LanbeRelState
}
