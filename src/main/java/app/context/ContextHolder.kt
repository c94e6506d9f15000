/*
 * Holds a single Android Context, exposed as a read-only property.
 */
package app.context

import android.content.Context

class ContextHolder(val context: Context)
