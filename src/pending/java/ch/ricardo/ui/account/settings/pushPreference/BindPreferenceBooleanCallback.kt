/*
 * Turns a Boolean toggle callback into holder.onToggleChange, pairing the value with pushPref's
 * key.
 */
package ch.ricardo.ui.account.settings.pushPreference

import e4.PushPreference
import kotlin.Pair

class BindPreferenceBooleanCallback(
  private val holder: PreferenceViewHolder,
  private val pushPref: PushPreference
) : Function1<Boolean, Unit> {
  override fun invoke(isActivated: Boolean) = holder.onToggleChange(Pair(pushPref.key, isActivated))
}
