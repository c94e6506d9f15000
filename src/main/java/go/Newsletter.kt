/*
 * Newsletter toggle under the fixed base, so it carries only the "newsletter" name, a title and
 * the flag.
 */
package go

import com.qxl.Client.R

data class Newsletter(
    private var active: Boolean = false,
) : FixedEmailPreference("newsletter", R.string.Settings_EmailNotifications_GeneralNewsletter) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
