/*
 * Holds a WorkManager log tag built with the library's prefix helper.
 */
package app.constraints

import androidx.work.Logger

object ConstraintTrackingWorkerTag {

    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
