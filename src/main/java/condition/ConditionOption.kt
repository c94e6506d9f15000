/*
 * A sealed set of four condition options, each pairing fixed title and subtitle string resources
 * with a selection flag.
 */
package condition

import com.qxl.Client.R

/**
 * Each subclass overrides isSelected with its own data class property, so equality and copy
 * compare and carry the flag for each option type.
 */
sealed class ConditionOption protected constructor(val titleRes: Int, val subtitleRes: Int, open val isSelected: Boolean) {

    data class New(override val isSelected: Boolean) : ConditionOption(R.string.LanbeRel_Condition_New_Title, R.string.LanbeRel_Condition_New_Subtitle, isSelected)

    data class LikeNew(override val isSelected: Boolean) : ConditionOption(R.string.LanbeRel_Condition_LikeNew_Title, R.string.LanbeRel_Condition_LikeNew_Subtitle, isSelected)

    data class Used(override val isSelected: Boolean) : ConditionOption(R.string.LanbeRel_Condition_Used_Title, R.string.LanbeRel_Condition_Used_Subtitle, isSelected)

    data class Defective(override val isSelected: Boolean) : ConditionOption(R.string.LanbeRel_Condition_Defective_Title, R.string.LanbeRel_Condition_Defective_Subtitle, isSelected)
}
