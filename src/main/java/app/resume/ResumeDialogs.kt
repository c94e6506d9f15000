package app.resume

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The listing form's resume choices (a saved draft, with or without an AI-generated listing waiting) and the
 * progress of importing one, on ResumeListingDialogs' texts.
 */
object ResumeDialogs {

    /** A saved draft and a generated listing: continue the draft or take the generated one. */
    @Composable
    fun resumeDialog(onResume: () -> Unit, onTakeGenerated: () -> Unit) {
        AlertDialog(
            onDismissRequest = {},
            title = ResumeListingDialogs.resumeTitleAlt,
            text = ResumeListingDialogs.resumeAiContent,
            confirmButton = { TextButton(onClick = onResume, modifier = Modifier.testTag("resume-continue"), content = ResumeListingDialogs.resumeContinueButtonAlt) },
            dismissButton = { TextButton(onClick = onTakeGenerated, modifier = Modifier.testTag("resume-ai"), content = ResumeListingDialogs.resumeAiButton) },
        )
    }

    /** A saved draft: continue it or start a new listing. */
    @Composable
    fun resumeActionButtons(onResume: () -> Unit, onNew: () -> Unit) {
        AlertDialog(
            onDismissRequest = {},
            title = ResumeListingDialogs.resumeTitle,
            text = ResumeListingDialogs.resumeContent,
            confirmButton = { TextButton(onClick = onResume, modifier = Modifier.testTag("resume-continue"), content = ResumeListingDialogs.resumeContinueButton) },
            dismissButton = { TextButton(onClick = onNew, modifier = Modifier.testTag("resume-new"), content = ResumeListingDialogs.resumeNewButton) },
        )
    }

    @Composable
    fun progressIndicator(progress: Float) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(progress = progress, modifier = Modifier.testTag("import-progress"))
        }
    }
}
