/*
 * Countdown timer that hands the milliseconds left at each tick to a callback and does nothing
 * when it finishes.
 */
package app.timer

import android.os.CountDownTimer

class TickingCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTick: (Long) -> Unit,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        // no-op
    }

}
