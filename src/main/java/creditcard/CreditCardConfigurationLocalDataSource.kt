/*
 * Keeps the latest configuration in memory with the time it was stored. getCachedConfiguration
 * returns null until cacheConfiguration is first called, and nothing outlives the instance.
 */
package creditcard

import model.CreditCardConfiguration
import java.time.ZonedDateTime

class CreditCardConfigurationLocalDataSource : CreditCardConfigurationCache {

    private var cachedConfiguration: Pair<ZonedDateTime, CreditCardConfiguration>? = null

    override fun getCachedConfiguration(): Pair<ZonedDateTime, CreditCardConfiguration>? {
        return cachedConfiguration
    }

    override fun cacheConfiguration(creditCardConfiguration: CreditCardConfiguration) {
        // This timestamp is what the repository compares against one hour, so each call restarts
        // the expiry window.
        this.cachedConfiguration = Pair(ZonedDateTime.now(), creditCardConfiguration)
    }
}
