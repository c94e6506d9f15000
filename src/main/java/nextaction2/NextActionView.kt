package nextaction2

/**
 * Dialog operations the next-action flow calls on its view.
 */
interface NextActionView {
    fun showConfirmationDialog()
    fun dismissDialog()
    /** Runs the card's primary action (the next-action view model overrides it). */
    fun primaryAction()
}
