/*
 * Runs one of two jobs chosen by a: 0 takes focus and the keyboard away from a SearchView in b,
 * and any other value recomputes a TrackingLiveData in b, so b must match its case or the cast
 * throws.
 */
package com.google.android.material.search

import android.view.inputmethod.InputMethodManager
import contexthelpers.ContextHelper
import livedata.TableTracker
import livedata.TrackingLiveData
import viewhelpers.InsetsHelper

class h_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
               (this.b as SearchView).let { searchView ->
                  val view = searchView.j_3
                  view.clearFocus()
                  searchView.t?.requestFocus()
                  // With z set and a controller found, the early return skips the
                  // InputMethodManager fallback.
                  if (searchView.z) {
                     val controller = InsetsHelper.getInsetsController(view)
                     if (controller != null) {
                        // 8 is the input method inset type
                        controller.impl.hide(8)
                        return
                     }
                  }
                  ContextHelper.getSystemService(
                     view.context,
                     InputMethodManager::class.java
                  )?.hideSoftInputFromWindow(view.windowToken, 0)
               }
            }
            else -> {
               @Suppress("UNCHECKED_CAST")
               (this.b as TrackingLiveData<Any?>).let { liveData ->
                  if (liveData.observerRegistered.compareAndSet(false, true)) {
                     val tracker = liveData.database.tracker
                     tracker.addObserver(TableTracker.ObserverWrapper(tracker, liveData.observer))
                  }
                  var computed = false
                  // Repeats when invalid was set again after the inner loop ended, which a
                  // concurrent run skipped because computing was still held.
                  do {
                     val computing = liveData.computing
                     // Only one thread computes at a time; a thread that loses this swap sets
                     // computed false and leaves.
                     if (computing.compareAndSet(false, true)) {
                        try {
                           var value: Any? = null
                           computed = false
                           // Each swap consumes one invalidation, so repeated invalidation reruns
                           // the function and only the last value is posted.
                           while (liveData.invalid.compareAndSet(true, false)) {
                              try {
                                 value = liveData.computeFunction.call()
                                 computed = true
                              } catch (exc: Exception) {
                                 throw RuntimeException("Exception while computing database live data.", exc)
                              }
                           }
                           if (computed) liveData.postResult(value)
                        } finally {
                           // Cleared even if computing throws, so later runs can still take the
                           // flag.
                           computing.set(false)
                        }
                     } else {
                        computed = false
                     }
                  } while (computed && liveData.invalid.get())
               }
            }
         }
      }
   }
