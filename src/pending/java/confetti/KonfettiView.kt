/*
 * Animates confetti: the effect wraps each entry of parties in a d_2, then each frame gathers a_2
 * lists into state from those whose wait has elapsed, and the Canvas draws them. Canvas bounds,
 * taken in root coordinates on layout, feed every frame step.
 */
package confetti

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import rotation.a_2
import rotation.b_2
import rotation.d_2

@Composable
fun KonfettiView(modifier: Modifier, parties: List<b_2>) {
    var systems by remember { mutableStateOf(emptyList<a_2>()) }
    // Set at the start of the effect, before the loop first reads it.
    lateinit var partySystems: List<d_2>
    var lastFrameTime by remember { mutableStateOf(0L) }

    var viewBounds by remember { mutableStateOf(Rect()) }

    LaunchedEffect(Unit) {
        partySystems = parties.map { d_2(it) }

        while (true) {
            withFrameMillis { currentTime ->
                val dt = if (lastFrameTime > 0) currentTime - lastFrameTime else 0L
                lastFrameTime = currentTime

                partySystems
                    .flatMap { party ->
                        // A system yields nothing until its configured time has passed since its start
                        if (System.currentTimeMillis() - party.b >= party.a.l) {
                            party.a()
                            return@flatMap party.b((dt / 1_000f), viewBounds)
                        }
                        listOf()
                    }
                    .let {
                        // Assigning a new list triggers recomposition, so the Canvas redraws.
                        systems = it
                    }
            }
        }
    }

    Canvas(
        modifier = modifier
            .onGloballyPositioned {
                // Updated on each layout; the next frame step reads it.
                viewBounds = it.boundsInRoot()
                    .toAndroidRect()
            }
    ) {
        systems.forEach {
            it.draw(this)
        }
    }
}
