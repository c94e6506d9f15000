package app.cyteLor

import androidx.compose.animation.core.Animatable
import j1.m_2
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

// Compose: animate the text animation percentage to 1 over 800 ms
class TextAnimationLoop(
    val percentage: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A single call with target 1f over 800 ms; nothing here resets it.
        percentage.b(1f, m_2.d(800))
    }
}
