package app.cyteLor

import j1.c_2
import j1.m_2
import j1.o_2
import app.coroutines.h0_2

// Compose: animate the text animation percentage to 1 over 800 ms
class TextAnimationLoop(
    val percentage: c_2<Float, o_2>,
) : suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        // A single call with target 1f over 800 ms; nothing here resets it.
        percentage.b(1f, m_2.d(800))
    }
}
