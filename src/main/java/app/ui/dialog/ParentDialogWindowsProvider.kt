/*
 * Value holder for parent dialog windows, empty by default; equality compares the lists.
 */
package app.ui.dialog

import android.view.Window

internal data class ParentDialogWindowsProvider(
    val windows: List<Window> = listOf()
)
