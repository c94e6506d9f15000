package app.ui.dialog

import l2.k0_2
import androidx.compose.runtime.structuralEqualityPolicy

// Provides the parent dialog windows, none by default
internal val provider = k0_2({ ParentDialogWindowsProvider() }, structuralEqualityPolicy())
