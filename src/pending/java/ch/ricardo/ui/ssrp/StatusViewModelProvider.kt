/*
 * Resolves the StatusViewModel for a fragment by passing the fragment and class to op.a_2.a.
 */
package ch.ricardo.ui.ssrp

import androidx.fragment.app.Fragment
import status.StatusViewModel

internal class StatusViewModelProvider(
    private val fragment: Fragment,
) : () -> StatusViewModel {
    override fun invoke(): StatusViewModel = op.a_2.a(fragment, null, StatusViewModel::class, null)
}
