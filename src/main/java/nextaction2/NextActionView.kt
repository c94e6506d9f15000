package nextaction2

/**
 * Dialog operations the next-action flow calls on its view.
 */
interface NextActionView {
    fun showConfirmationDialog()
    fun dismissDialog()
}
