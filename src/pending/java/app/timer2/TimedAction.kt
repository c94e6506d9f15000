/*
 * Pairs a ListMapper with a mutable timer slot, unset until assigned.
 */
package app.timer2

import app.ads.signals.ListMapper
import java.util.Timer

internal class TimedAction(val action: ListMapper) {

    var timer: Timer? = null
}
