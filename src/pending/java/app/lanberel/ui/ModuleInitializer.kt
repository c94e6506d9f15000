/*
 * Performs one of several one-argument setup steps chosen by kind. Three kinds register dependency
 * definitions into a Koin module, one resets a form state, one sets a navigation argument type,
 * and one only checks the argument's type. Only kind 1 returns something other than Unit, and an
 * argument of the wrong type throws ClassCastException.
 */
package app.lanberel.ui

import androidx.navigation.NavArgumentBuilder
import data.AccountRepository
import data.ItemRepository
import data.OrderRepository
import data.UserRepository
import app.pricing2.CoreDefinitions
import app.pricing2.DataDefinitions
import app.pricing2.DomainDefinitions
import app.pricing2.MapperDefinitions
import app.pricing2.ServiceDefinitions
import app.pricing2.UiDefinitions
import form.FormUiState
import formatting.ValueFormatter
import kotlin.Unit
import mapping.ModelMapper
import network.ApiClient
import org.koin.core.module.Module
import settings.SettingsRepository
import status.LoadStatus
import storage.KeyValueStore
import tracking.EventTracker
import usecase.FetchUseCase
import usecase.UpdateUseCase
import validation.InputValidator
import w6.w_2

class ModuleInitializer(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> p1 as WizardStep
            // Returns a copy of the form state with loading off and status back to Idle.
            1 -> return (p1 as FormUiState).copy(isLoading = false, status = LoadStatus.Idle)

            2 -> {
                val module = p1 as Module
                // single keeps one shared instance per Koin container, so the store and the
                // settings repository are reused across injections.
                module.single<KeyValueStore>(definition = CoreDefinitions(2))
                module.single<SettingsRepository>(definition = DataDefinitions(2))
            }

            3 -> {
                val module = p1 as Module
                // factory builds a new instance on every request, so none of these six types is
                // shared between injection sites.
                module.factory<ModelMapper>(definition = CoreDefinitions(4))
                module.factory<FetchUseCase>(definition = DataDefinitions(4))
                module.factory<UpdateUseCase>(definition = DomainDefinitions(3))
                module.factory<InputValidator>(definition = MapperDefinitions(4))
                module.factory<ValueFormatter>(definition = ServiceDefinitions(3))
                module.factory<EventTracker>(definition = UiDefinitions(4))
            }

            4 -> {
                val module = p1 as Module
                // Five network and repository types, each kept as one shared instance.
                module.single<ApiClient>(definition = CoreDefinitions(7))
                module.single<UserRepository>(definition = DataDefinitions(7))
                module.single<AccountRepository>(definition = DomainDefinitions(6))
                module.single<ItemRepository>(definition = MapperDefinitions(7))
                module.single<OrderRepository>(definition = ServiceDefinitions(6))
            }

            else -> (p1 as NavArgumentBuilder).type = w_2.i
        }
        return Unit
    }
}
