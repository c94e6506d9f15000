package app.callbacks

/**
 * The sold orders' screen events, written from the view model's uses: a filter chip without a value opens its filter
 * screen (the search, the buyer search or the status choice).
 */
sealed interface DaldeVioEvent {
    data object NavigateToSearch : DaldeVioEvent
    data object NavigateToSearchUser : DaldeVioEvent
    data object NavigateToStatus : DaldeVioEvent
}
