package pricebreakdown

import androidx.compose.runtime.MutableState

class ToggleLambda(private val delegate: MutableState<Boolean>, private val caseIndex: Int) :
    () -> Unit {

    override fun invoke() {
        // 0 hides the money guard info, any other index toggles the state
        when (caseIndex) {
            // Unlike the toggle branch, repeated calls here always leave the state false.
            0 -> delegate.value = false
            else -> delegate.value = !delegate.value
        }
    }
}
