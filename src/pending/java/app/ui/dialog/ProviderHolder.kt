package app.ui.dialog

import l2.k0_2
import l2.n3_2

// Provides the parent dialog windows, none by default
internal val provider = k0_2({ ParentDialogWindowsProvider() }, n3_2.a)
