/*
 * Holds the SDK environment for the whole process, starting at PROD, and notifies registered
 * listeners when it changes to a different value. Adding and removing listeners is synchronized on
 * the object.
 */
package ch.brivetro.digital.tracking.helpers

import ch.brivetro.digital.BeagleNative

import java.util.LinkedHashSet

object SwitchSdkConfigurationHelper {

    private var currentEnvironment = BeagleNative.Environment.PROD

    var environment: BeagleNative.Environment
        get() = currentEnvironment
        set(environment) {
            // Setting the same environment again notifies no one.
            val changed = currentEnvironment != environment
            currentEnvironment = environment

            if (changed) {
                // Listeners are copied under the lock and called outside it, so a callback may add
                // or remove listeners without disturbing the loop.
                val listenersCopy = LinkedHashSet<OnDevConfigurationChangedListener>()
                synchronized(this) {
                    listenersCopy.addAll(listeners)
                }
                for (listener in listenersCopy) {
                    listener.onDevConfigurationChanged()
                }
            }
        }

    private val listeners = LinkedHashSet<OnDevConfigurationChangedListener>()

    @JvmStatic
    fun addListener(listener: OnDevConfigurationChangedListener) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: OnDevConfigurationChangedListener) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }

    fun isDevConfigurationActivated(): Boolean {
        return currentEnvironment == BeagleNative.Environment.DEV
    }

    interface OnDevConfigurationChangedListener {
        fun onDevConfigurationChanged()
    }

}
