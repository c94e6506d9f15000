/*
 * Hosts the feedback screens. It pulls the flow type, question id and article metadata from the
 * launching intent and records a screen view. It then passes all three, with the tracker, to a
 * Compose navigation host that can close the activity through a callback.
 */
package ch.ricardo.feedback.presentation.common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.feedback.FeedbackTracker
import app.theme.AppTheme
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import feedbacknav.FeedbackHost
import koin.android.findScope
import app.theme.ProvideTheme

class FeedbackActivity : AppCompatActivity() {

    private val service by lazy { findScope().get<CrashReporter>() }

    private val tracker by lazy { findScope().get<FeedbackTracker>() }

    /**
     * Returns Nothing, so it can sit on the right of ?: and leave each extra typed as non-null.
     */
    fun throwMissingArgument(name: String): Nothing =
        throw IllegalStateException("$name missing, be sure to pass the missing additional arguments to this activity")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw under the system bars, so the composed screens have to handle
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val config = intent.extras?.getParcelable<FeedbackType>("feedback-type")
            ?: throwMissingArgument("feedback-type")

        val questionId = intent.extras?.getString("feedback-question-id")
            ?: throwMissingArgument("feedback-question-id")

        val metadata = intent.extras?.getParcelable<FeedbackMetadata>("feedback-metadata")
            ?: throwMissingArgument("feedback-metadata")

        // Runs on every onCreate call, and only after all three extras were found, since a missing
        // one throws before anything is tracked.
        tracker.trackScreenViewed(config, metadata)

        setContent {
            ProvideTheme(false) {
                val navController = rememberNavController()
                FeedbackHost(
                    navController = navController,
                    type = config,
                    questionId = questionId,
                    metadata = metadata,
                    tracker,
                    null,
                    { finish() }
                )
            }
        }
    }
}
