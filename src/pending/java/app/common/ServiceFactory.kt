/*
 * Supplies objects to a Firebase component container and also acts as an analytics logger that
 * discards events. create() builds one of two detector-related objects depending on kind, pulling
 * what it needs from the container passed in.
 */
package app.common

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import android.os.Bundle
import android.util.Log
import com.google.mlkit.vision.common.internal.DetectorComponents
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator as DetectorCreator
import vision.image.ImageProcessor

// kind selects which component create() builds.
class ServiceFactory(@JvmField val kind: Int) : ComponentFactory, AnalyticsEventLogger, AnalyticsEventReceiver {

    override fun logEvent(bundle: Bundle?) {
        // The bundle is never forwarded anywhere; at most one debug line is written, and only when
        // the FirebaseCrashlytics tag is loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun create(container: ComponentContainer): Any {
        // Only 0 selects the first branch; any other value, including negatives, builds the Holder
        // around the container's ImageProcessor provider.
        return when (kind) {
            0 -> {
                val qualified = Qualified.unqualified(DetectorCreator.Registration::class.java)
                // Every unqualified Registration binding in the container is gathered into one set
                // and handed to the creator.
                val registrations = container.setOf(qualified)
                DetectorCreator(registrations)
            }
            else -> DetectorComponents.Holder(container.getProvider(ImageProcessor::class.java))
        }
    }
}
