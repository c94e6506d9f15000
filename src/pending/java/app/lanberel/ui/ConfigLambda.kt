/*
 * Applies one of six one-argument operations picked by kind: some set options on a builder passed
 * in, others return a changed copy of a state object, and the rest return Unit.
 */
package app.lanberel.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import app.base.compose.Consumable as Event
import details.DetailsMode
import details.DetailsUiState
import editor.EditorState
import kotlin.Unit
import kotlinx.serialization.json.JsonBuilder
import nav.PopUpConfig
import routes.Routes
import w6.w_2

class ConfigLambda(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 only checks that the argument is a Boolean; the call still yields Unit.
            0 -> p1 as Boolean
            1 -> {
                val builder = p1 as JsonBuilder
                builder.a = true
                builder.d = true
                builder.k = true
                builder.e = true
                builder.f = false
                builder.i = false
                builder.c = true
                builder.b = false
            }

            2 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo(Routes.Listing.current.destination.route(), PopUpConfig(7))
            }

            // Returns the editor state copied with a new navigateBack event instead of Unit.
            3 -> return (p1 as EditorState).copy(navigateBack = Event(Unit))

            4 -> (p1 as NavArgumentBuilder).type = w_2.k

            else -> return (p1 as DetailsUiState).copy(mode = DetailsMode.Collapsed)
        }
        return Unit
    }
}
