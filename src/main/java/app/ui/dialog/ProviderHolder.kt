package app.ui.dialog

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

// Provides the parent dialog windows, none by default
internal val provider = compositionLocalOf(structuralEqualityPolicy()) { ParentDialogWindowsProvider() }
