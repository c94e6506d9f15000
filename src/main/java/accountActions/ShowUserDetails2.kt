package accountActions

/**
 * Posted through AccountEventHolder from elsewhere (a push that clears the outbid badge); unlike HideUserDetails,
 * an AccountEvent that is no AccountAction. Named as its file and its reader (app.ui.ActionDispatcher) name it;
 * ShowUserDetails is the data class the account screen shows.
 */
object ShowUserDetails2 : AccountEvent()
