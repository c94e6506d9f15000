package ui.helpers

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/** Applies a text appearance to the label. */
fun TextView.applyLabelStyle(@StyleRes style: Int) = TextViewCompat.setTextAppearance(this, style)
