package app.core.livedata

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

public class SingleEventLiveData<T : Any?> : MutableLiveData<T>() {
  private val observers: ArraySet<SingleEventObserver<in T>> = ArraySet(0)

  public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    // An observer that is already wrapped is skipped, compared by identity, so one observer never
    // gets two wrappers.
    if (observers.any { it.observer === observer }) return

    val singleEventObserver = SingleEventObserver(observer)
    observers.add(singleEventObserver)
    return super.observe(owner, singleEventObserver)
  }

  /**
   * Remove a previously registered oneshot observer.
   *
   * @param observer The previously registered observer.
   */
  public override fun removeObserver(observer: Observer<in T>) {
    if (observer is SingleEventObserver<in T>) {
      observers.remove(observer)
    } else {
        observers.iterator().let {
          while (it.hasNext()) {
            val wrapper = it.next()
            if (wrapper.observer === observer) {
              it.remove()
              return super.removeObserver(wrapper)
            }
          }
        }
    }

    return super.removeObserver(observer)
  }

  /**
   * Posts the value from any thread; it is set on the main thread (setValue below).
   */
  public fun post(value: T) {
    postValue(value)
  }

  /**
   * Sets the value and marks all existing observers as pending
   */
  public override fun setValue(value: T?) {
    // Only observers registered at the time of the set are marked, so one added later skips this
    // value until the next set.
    observers.forEach { it.pending = true }
    return super.setValue(value)
  }

  /**
   * A simple oneshot observer. Invoke the wrapped [observer] once by guarding [onChanged] with [pending]
   * as a simple single threaded flag.
   */
  private class SingleEventObserver<T : Any?>(
    val observer: Observer<T>,
  ) : Observer<T> {
    var pending = false

    override fun onChanged(value: T) {
      // The flag is cleared before delivery, so a repeated dispatch of the same value is dropped.
      if (pending) {
        pending = false
        observer.onChanged(value)
      }
    }
  }
}
