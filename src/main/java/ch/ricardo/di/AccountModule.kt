package ch.ricardo.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import shared.SharedViewModel

/**
 * The account area's definitions: sign-in, account and settings.
 */
val accountModule = module {
    viewModel { SharedViewModel() }
}
