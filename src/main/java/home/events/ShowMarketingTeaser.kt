/*
 * Event carrying a marketing teaser to display on the home screen.
 */
package home.events

import ch.ricardo.data.models.response.marketing.MarketingTeaser

data class ShowMarketingTeaser(val teaser: MarketingTeaser) : HomeEvent()
