package solbeRa

/** What the open questions screen shows: loading (Empty), the list (OnSolbeRaReceived) or the end of loading after an error. */
sealed interface OpenQuestionsState
