/*
 * Packs six unrelated callbacks into one Function1, and the constructor's kind picks the branch.
 * Kind 0 accepts a String and does nothing, and kind 1 builds a CustomView from a Context. Kind 2
 * fills a Koin module with address definitions, and kinds 3 and 4 set values on their argument.
 * Every other kind marks an EditorState's input as touched with its error shown. Each branch casts
 * its argument first, so an argument of the wrong type throws ClassCastException.
 */
package app.articles

import addressform.AddressFormModel
import addressinput.AddressInputModel
import addressscope.AddressScopeService
import android.content.Context
import ch.ricardo.logistics.user.UserAddressFragment
import app.di8.ScopedDefinitions
import app.pricing2.SingleDefinitions
import editing.EditorState
import injection.FactoryDefinitions
import injection.InstanceDefinitions
import useraddress.UserAddressRepository
import widgets.CustomView

class AppModuleDefinitions(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as String
                return Unit
            }
            1 -> {
                val it = p1 as Context
                return CustomView(it)
            }
            // Registers a UserAddressRepository singleton in the root scope, then three
            // definitions tied to the UserAddressFragment type qualifier: a scoped
            // AddressScopeService and factories for AddressFormModel and AddressInputModel.
            2 -> {
                val appModule = p1 as org.koin.core.module.Module
                val declenv = SingleDefinitions(0)
                val primitive = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    UserAddressRepository::class,
                    null,
                    declenv,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary = org.koin.core.instance.SingleInstanceFactory(primitive)
                appModule.b(secondary)
                // Only the singleton is also passed to e, and only when a is true; the scoped and
                // factory definitions are handed to b alone.
                if (appModule.a) {
                    appModule.e(secondary)
                }
                val qualifier = org.koin.core.qualifier.TypeQualifier(UserAddressFragment::class)
                val eagerparams1 = ScopedDefinitions(0)
                val primitive1 = org.koin.core.definition.BeanDefinition(
                    qualifier,
                    AddressScopeService::class,
                    null,
                    eagerparams1,
                    org.koin.core.definition.Kind.Scoped,
                    emptyList()
                )
                // The scoped definition is wrapped by org.koin.core.instance.ScopedInstanceFactory, while both factories below are
                // wrapped by org.koin.core.instance.FactoryInstanceFactory.
                val uselatermark = org.koin.core.instance.ScopedInstanceFactory(primitive1)
                appModule.b(uselatermark)
                val eagerparams2 = FactoryDefinitions(1)
                val primitive2 = org.koin.core.definition.BeanDefinition(
                    qualifier,
                    AddressFormModel::class,
                    null,
                    eagerparams2,
                    org.koin.core.definition.Kind.Factory,
                    emptyList()
                )
                val secondary1 = org.koin.core.instance.FactoryInstanceFactory(primitive2)
                appModule.b(secondary1)
                val eagerparams3 = InstanceDefinitions(1)
                val primitive3 = org.koin.core.definition.BeanDefinition(
                    qualifier,
                    AddressInputModel::class,
                    null,
                    eagerparams3,
                    org.koin.core.definition.Kind.Factory,
                    emptyList()
                )
                val secondary2 = org.koin.core.instance.FactoryInstanceFactory(primitive3)
                appModule.b(secondary2)
                // The same qualifier is added to e last, after all three of its definitions have
                // been passed to b.
                appModule.e.add(qualifier)
                return Unit
            }
            3 -> {
                val semantics = p1 as z3.a0_2
                semantics.a(z3.u_2.a_5, true)
                return Unit
            }
            4 -> {
                val popUpTo = p1 as w6.c0_2
                popUpTo.a = true
                return Unit
            }
            else -> {
                // Any kind other than 0 to 4 lands here. The copy sets isTouched and showError and
                // copies state.text into the input's value, leaving the rest of the state
                // unchanged.
                val state = p1 as EditorState
                return state.copy(
                    inputState = state.inputState.copy(isTouched = true, value = state.text, showError = true)
                )
            }
        }
    }
}
