package customerservice

/** What the customer service screen does on its own: dial the hotline, show the phone number. */
sealed class CustomerServiceEvent
