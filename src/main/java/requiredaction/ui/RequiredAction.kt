/*
 * Describes each blocking step a user must finish before going on, as a fixed case that holds the
 * icon, title, subtitle and button states a bottom sheet shows for it.
 */
package requiredaction.ui

import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

/**
 * Each case passes every value through this constructor, so adding a case means supplying all
 * five; a null secondaryButton leaves the sheet without a cancel button.
 */
sealed class RequiredAction constructor(
    val iconRes: Int,
    val title: TextModel,
    val subtitle: TextModel,
    val primaryButton: ButtonState,
    val secondaryButton: ButtonState?,
){
    data object CompleteProfile : RequiredAction(
        iconRes = R.drawable.state_person,
        title = ofStringRes(R.string.LanbeRel_NotAllowed_CompleteProfile_Title),
        subtitle = ofStringRes(R.string.LanbeRel_NotAllowed_CompleteProfile_Subtitle),
        primaryButton = ButtonState.Enabled(
            ofStringRes(R.string.LanbeRel_NotAllowed_CompleteProfile_CTA)
        ),
        secondaryButton = ButtonState.Enabled(
            ofStringRes(R.string.LanbeRel_NotAllowed_CompleteProfile_Cancel)
        )
    )

    /**
     * Same layout as CompleteProfile, differing only in its icon and string resources.
     */
    data object MissingIban : RequiredAction(
        iconRes = R.drawable.state_piggy_bank,
        title = ofStringRes(R.string.LanbeRel_NotAllowed_MissingIban_Title),
        subtitle = ofStringRes(R.string.LanbeRel_NotAllowed_MissingIban_Subtitle),
        primaryButton = ButtonState.Enabled(
            ofStringRes(R.string.LanbeRel_NotAllowed_MissingIban_CTA)
        ),
        secondaryButton = ButtonState.Enabled(
            ofStringRes(R.string.LanbeRel_NotAllowed_MissingIban_Cancel)
        )
    )
}
