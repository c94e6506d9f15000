/*
 * Turns an Int callback into holder.onValueChange, pairing the value with pushPref's key.
 */
package ch.ricardo.ui.account.settings.pushPreference

import e4.PushPreference
import kotlin.Pair

class BindPreferenceIntCallback(
  private val holder: PreferenceViewHolder,
  private val pushPref: PushPreference
) : Function1<Int, Unit> {
  override fun invoke(value: Int) = holder.onValueChange(Pair(pushPref.key, value))
}
