/*
 * Defines a closed set of results: three singletons that carry no value, and Valid, which carries
 * a non-null payload of type T. Because T is covariant and the singletons use Nothing, each
 * singleton fits any JsonResult<T>.
 */
package com.adyen.threeds2.internal.api

import com.adyen.threeds2.internal.IntOps

private sealed interface JsonResult<out T : Any> {

    object NotPresent : JsonResult<Nothing> {

        private var flags = 0

        private var counter = 1

        /**
         * Runs once, on first use of the object, and only changes its own private counters. The
         * other two singletons do the same.
         */
        init {
            counter = (((flags or 105) shl 1) - (flags xor 105)) % 128
        }
    }

    object InvalidFormat : JsonResult<Nothing> {

        private var counter = 1

        private var flags = 0

        init {
            val low = counter and 63
            flags = IntOps.combine(low, ((counter xor 63) or low).inv(), 1, 128)
        }
    }

    object EmptyOrNull : JsonResult<Nothing> {

        private var counter = 1

        private var flags = 0

        init {
            flags = ((counter and 39) + ((counter xor 39) or (counter and 39))) % 128
        }
    }

    class Valid<T : Any>(private val payload: T) : JsonResult<T> {

        companion object {

            private var counter = 1

            private var flags = 0
        }

        /**
         * Returns the constructor payload unchanged. Its counters live in the companion, so every
         * Valid instance shares them.
         */
        val value: T
            get() {
                counter = (flags + 77) % 128
                val result = payload
                flags = (counter + 3) % 128
                return result
            }
    }
}
