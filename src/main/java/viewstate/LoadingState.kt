package viewstate

import states.LoadableState

/** The text shown beside the progress while the work runs. */
data class LoadingState(val text: String) : LoadableState
