/*
 * Holds composable lambdas that each wrap a localized string resource in a Text, except
 * emptyResumeContent, which renders nothing. They are meant to be passed as slots for a
 * resume-listing dialog. Button lambdas take a RowScope receiver, so they only fit slots declared
 * with that receiver type. Title and content lambdas take no receiver.
 */
package app.resume

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

object ResumeListingDialogs {

    val resumeNewButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_ButtonNew),
        )

    }

    val resumeContinueButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_ButtonContinue),
        )

    }

    val resumeTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_Title),
        )

    }

    val resumeContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_Content),
        )

    }

    /**
     * Reads from the ResumeOrAiListing key family instead of ResumeListing.
     */
    val resumeAiButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeOrAiListing_Dialog_ButtonAi),
        )

    }

    /**
     * Resolves the same resource as resumeContinueButton, so both show identical text.
     */
    val resumeContinueButtonAlt: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_ButtonContinue),
        )

    }

    /**
     * Resolves the same resource as resumeTitle, so both show identical text.
     */
    val resumeTitleAlt: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeListing_Dialog_Title),
        )

    }

    val resumeAiContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.LanbeRel_ResumeOrAiListing_Dialog_Content),
        )

    }

    /**
     * Emits no UI, for content slots that should stay blank.
     */
    val emptyResumeContent: @Composable () -> Unit = {}
}
