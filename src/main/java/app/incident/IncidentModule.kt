/*
 * Registers the banner manager as a BannerController singleton, along with its MessageMapper
 * singleton.
 */
package app.incident

import app.banner2.BannerController
import app.banner2.MessageMapper
import org.koin.dsl.bind
import org.koin.dsl.module

val module = module {
    single { IncidentBannerManager(get(), get()) }.bind<BannerController>()
    single<MessageMapper> { BannerMessageMapper() }
}
