/*
 * Chooses a RandomBase implementation from the Android SDK level, which is read by reflection. It
 * returns ThreadLocalJvmRandom below level 34, and NoApiLevelSpecificRandomBase when the level is
 * 34 or higher or cannot be read.
 */
package app.compat

import app.throwable.ThrowableSuppressor
import util.random.RandomBase
import util.random.ThreadLocalJvmRandom
import util.random.platform.NoApiLevelSpecificRandomBase

class ApiLevelFactory : ThrowableSuppressor {
    constructor() : super(0)

    /**
     * The Int argument is ignored; both constructors pass 0 to ThrowableSuppressor.
     */
    constructor(unused: Int) : super(0)

    fun pickImplementation(): RandomBase {
        // A null sdkInt, as on a JVM without android.os.Build, fails this test and selects the
        // second branch.
        return if (SdkIntHolder.sdkInt?.let { it < 34 } == true) {
            ThreadLocalJvmRandom()
        } else {
            NoApiLevelSpecificRandomBase(0)
        }
    }

    /**
     * Holds android.os.Build.VERSION.SDK_INT read by reflection, or null when it is unavailable or not positive.
     */
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            // The escaped dollar sign names the nested VERSION class in the form Class.forName
            // expects.
            val scanned = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null)
            if (scanned is Int) {
                scanned
            } else {
                null
            }
        } catch (throwable: Throwable) {
            null
        }.takeIf { (it ?: 0) > 0 }
    }
}
