/*
 * Shared one-argument callback with three modes picked by kind: confirming a picked time, routing
 * a Boolean to one of two callbacks, and finishing an avatar image capture for an account screen.
 * Captured values arrive untyped in first and second and are cast per branch; every branch returns
 * Unit.
 */
package app.listing

import accountActions.ProcessAvatarUploadCoroutine
import android.util.Base64
import avatar.AvatarState
import binding.AccountBinding
import ch.ricardo.ui.account.AccountFragment
import java.io.ByteArrayOutputStream
import java.time.LocalTime
import androidx.compose.runtime.MutableState
import app.articles.DialogOrNavigationCallback

class ResultCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val time = p1 as LocalTime
                val onTimeChange = first as (LocalTime) -> Unit
                val showTimePicker = second as MutableState<Boolean>
                // Hides the time picker before passing the time on.
                showTimePicker.value = false
                onTimeChange(time)
                return Unit
            }

            1 -> {
                // False runs first, true runs second.
                if (!(p1 as Boolean)) {
                    (first as () -> Unit)()
                } else {
                    (second as () -> Unit)()
                }
                return Unit
            }

            else -> {
                // The Throwable is only type-checked; the outcome depends solely on whether the
                // stream holds any bytes.
                p1 as Throwable?
                val bitmap = first as ByteArrayOutputStream
                val self = second as AccountFragment
                val bytes = bitmap.toByteArray()
                if (bytes.isNotEmpty()) {
                    // Flag 0 is Base64.DEFAULT; the encoded string goes to
                    // ProcessAvatarUploadCoroutine, launched with a DialogOrNavigationCallback
                    // handler.
                    val bitmapEncoded = Base64.encodeToString(bytes, 0)
                    val viewModel = self.viewModel2
                    viewModel.launchWithHandler(
                        DialogOrNavigationCallback(viewModel, 5),
                        ProcessAvatarUploadCoroutine(
                            viewModel,
                            bitmapEncoded,
                            null,
                        )
                    )
                } else {
                    // Nothing was encoded: reset the avatar to its empty state
                    val binding = self.binding as AccountBinding?
                    val avatarView = binding?.avatarView
                    // With no binding or no avatar view, nothing is reset.
                    if (avatarView != null) {
                        avatarView.setState(
                            AvatarState(
                                accountInitials = null as String?,
                                userAvatarImage = null as String?,
                            )
                        )
                    }
                }
                return Unit
            }
        }
    }
}
