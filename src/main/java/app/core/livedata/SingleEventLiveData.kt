package app.core.livedata

import g1.b_2
import r6.b0_2
import r6.s_2
import r6.z_2

public class SingleEventLiveData<T : Any?> : z_2<T>() {
  private val observers: b_2<SingleEventObserver<in T>> = b_2(0)

  public override fun e(owner: s_2, observer: b0_2<in T>) {
    // An observer that is already wrapped is skipped, compared by identity, so one observer never
    // gets two wrappers.
    if (observers.any { it.observer === observer }) return

    val singleEventObserver = SingleEventObserver(observer)
    observers.add(singleEventObserver)
    return super.e(owner, singleEventObserver)
  }

  /**
   * Remove a previously registered oneshot observer.
   *
   * @param observer The previously registered observer.
   */
  public override fun j(observer: b0_2<in T>) {
    if (observer is SingleEventObserver<in T>) {
      if (!observers.remove(observer)) {
        observers.iterator().let {
          while (it.hasNext()) {
            if (it.next().observer == observer) {
              it.remove()
              break
            }
          }
        }
      }
    }

    return super.j(observer)
  }

  /**
   * Sets the value and marks all existing observers as pending
   */
  public override fun k(o: T) {
    // Only observers registered at the time of the set are marked, so one added later skips this
    // value until the next set.
    observers.forEach { it.pending = true }
    return super.k(o)
  }

  /**
   * A simple oneshot observer. Invoke the wrapped [observer] once by guarding [a] with [pending]
   * as a simple single threaded flag.
   */
  private class SingleEventObserver<T : Any?>(
    val observer: b0_2<T>,
  ) : b0_2<T> {
    var pending = false

    override fun a(t: T) {
      // The flag is cleared before delivery, so a repeated dispatch of the same value is dropped.
      if (pending) {
        pending = false
        observer.a(t)
      }
    }
  }
}
