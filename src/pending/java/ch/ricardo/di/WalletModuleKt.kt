/*
 * Supplies a Google Pay PaymentsClient as a Koin factory, so each injection gets a new client
 * aimed at the production environment.
 */
package ch.ricardo.di

import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val walletModule = module {
    // Google Pay client for the production environment
    factory {
        Wallet.getPaymentsClient(
            androidApplication(),
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )
    }
}
