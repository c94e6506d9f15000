/*
 * Fills dependency-injection modules, or a navigation argument, according to the int chosen at
 * construction. Kind 0 configures a NavArgumentBuilder. Kind 1 registers root-level time
 * factories: Clock, ZoneId and TimeZoneValue. Every other kind registers thirteen definitions
 * bound to the AI fragment's scope and then records that scope on the module. Each definition is a
 * DefinitionEntry that pairs a qualifier, a type, an optional key and a builder object. Factory
 * entries are wrapped in NewInstanceProvider, and scoped entries in ScopedInstanceProvider, before
 * they go to registerFactory.
 */
package checkoutflow

import app.filter.RecommendationsRepository
import aiagent.AiAgent
import aianalytics.AiAnalyticsTracker
import aianalytics.AiEventTracker
import aidefinitions.AgentDefinition
import aidefinitions.ApiClientDefinition
import aidefinitions.DetectionDefinition
import aidefinitions.ImageSearchDefinition
import aidefinitions.JsonParserDefinition
import ainavigation.NavigationState
import aisearch.AiApiClient
import app.filter.ImageSearchSource
import app.filter.SearchRepository
import app.filter.SellingInteractor
import aisearch.SortOptionsProvider
import aiwork.AiWorkScope
import androidx.datastore.preferences.protobuf.m0_2
import androidx.datastore.preferences.protobuf.u0_2
import androidx.navigation.NavArgumentBuilder
import appdefinitions.DateTimeDefinition
import appdefinitions.FilterMapperDefinition
import appdefinitions.SearchRepositoryDefinition
import appdefinitions.SellingInteractorDefinition
import appdefinitions.SortOptionsDefinition
import appdefinitions.ZoneIdDefinition
import ch.ricardo.ai.view.RicardoAIFragment
import app.filter.FilterMapper
import app.datetime.TimeZoneValue
import detection2.DetectionViewModel
import didefinition.BeanKind
import didefinition.DefinitionEntry
import diinstance.NewInstanceProvider
import diinstance.ScopedInstanceProvider
import dimodule.DefinitionModule
import app.identity.KeyFactory
import app.identity.TypeKey
import java.time.Clock
import java.time.ZoneId
import jsonparsing.AiJsonParser
import navhost.PopOptions
import scope.ClassRegistrar
import registry.Qualifiers
import timedefinitions.ClockDefinition
import trackingdefinitions.AnalyticsTrackerDefinition

/**
 * kind is fixed per instance, so one instance only ever runs one branch. The arg passed to invoke
 * must match that branch's cast, or a ClassCastException is thrown.
 */
class CheckoutModuleSetup(val kind: Int) : Function1<Any, Unit> {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val builder = arg as NavArgumentBuilder
                // Passes PopOptions.argumentType to the builder's b method. Nothing else is set on
                // the builder.
                builder.b(PopOptions.argumentType)
            }
            1 -> {
                val module = arg as DefinitionModule
                // All three entries in this branch sit under the root qualifier, with no extra key
                // and no dependency list. Each is wrapped as a new-instance provider.
                val rootQualifier = Qualifiers.root

                // The same builder classes are reused with different ints for unrelated types.
                // ClockDefinition(7) builds Clock here, and ClockDefinition(8) builds AiWorkScope
                // below. The class name alone therefore does not tell which type an entry
                // produces.
                val clockDef = DefinitionEntry(
                    rootQualifier,
                    Clock::class,
                    null,
                    ClockDefinition(7),
                    BeanKind.Factory,
                    emptyList()
                )
                val clockFactory = NewInstanceProvider(clockDef, 0)
                module.registerFactory(clockFactory)

                val zoneIdDef = DefinitionEntry(
                    rootQualifier,
                    ZoneId::class,
                    null,
                    ZoneIdDefinition(5),
                    BeanKind.Factory,
                    emptyList()
                )
                val zoneIdFactory = NewInstanceProvider(zoneIdDef, 0)
                module.registerFactory(zoneIdFactory)

                val tzvDef = DefinitionEntry(
                    rootQualifier,
                    TimeZoneValue::class,
                    null,
                    DateTimeDefinition(3),
                    BeanKind.Factory,
                    emptyList()
                )
                val tzvFactory = NewInstanceProvider(tzvDef, 0)
                module.registerFactory(tzvFactory)
            }
            else -> {
                // Any kind other than 0 or 1 lands here, including negative values.
                val module = arg as DefinitionModule

                // Every definition below lives in the scope of the AI fragment
                val scopeQ = TypeKey(RicardoAIFragment::class)

                // Scoped entries use ScopedInstanceProvider, which, unlike NewInstanceProvider
                // here, takes no second int argument.
                val searchRepoDef = DefinitionEntry(
                    scopeQ,
                    RecommendationsRepository::class,
                    null,
                    ZoneIdDefinition(6),
                    BeanKind.Scoped,
                    emptyList()
                )
                // The variable names in this branch do not always follow the type. This entry
                // registers RecommendationsRepository, built by ZoneIdDefinition(6).
                val searchRepoFactory = ScopedInstanceProvider(searchRepoDef)
                module.registerFactory(searchRepoFactory)

                val navStateDef = DefinitionEntry(
                    scopeQ,
                    NavigationState::class,
                    null,
                    DateTimeDefinition(4),
                    BeanKind.Scoped,
                    emptyList()
                )
                val navStateFactory = ScopedInstanceProvider(navStateDef)
                module.registerFactory(navStateFactory)

                // Unlike its neighbours, the AiAnalyticsTracker entry is not given to
                // registerFactory directly. The entry and the module go through u0_2.b, that
                // result and the module go through m0_2.b with the label "<this>", and the outcome
                // is passed to ClassRegistrar.registerClass along with AiEventTracker::class.
                ClassRegistrar.registerClass(
                    m0_2.b(
                        module,
                        u0_2.b(
                            DefinitionEntry(
                                scopeQ,
                                AiAnalyticsTracker::class,
                                null,
                                AnalyticsTrackerDefinition(2),
                                BeanKind.Scoped,
                                emptyList()
                            ),
                            module
                        ),
                        "<this>"
                    ),
                    AiEventTracker::class
                )

                // This entry registers AiApiClient as scoped. Go by the class argument, not the
                // variable name.
                val okhttpClientDef = DefinitionEntry(
                    scopeQ,
                    AiApiClient::class,
                    null,
                    ApiClientDefinition(9),
                    BeanKind.Scoped,
                    emptyList()
                )
                val okhttpClientFactory = ScopedInstanceProvider(okhttpClientDef)
                module.registerFactory(okhttpClientFactory)

                val agentDef = DefinitionEntry(
                    scopeQ,
                    AiAgent::class,
                    null,
                    AgentDefinition(9),
                    BeanKind.Scoped,
                    emptyList()
                )
                val agentFactory = ScopedInstanceProvider(agentDef)
                module.registerFactory(agentFactory)

                // This entry registers ImageSearchSource, built by ImageSearchDefinition(8), as
                // scoped.
                val loggerDef = DefinitionEntry(
                    scopeQ,
                    ImageSearchSource::class,
                    null,
                    ImageSearchDefinition(8),
                    BeanKind.Scoped,
                    emptyList()
                )
                val loggerFactory = ScopedInstanceProvider(loggerDef)
                module.registerFactory(loggerFactory)

                // From here, AiJsonParser, SortOptionsProvider, SearchRepository, FilterMapper and
                // DetectionViewModel are Factory entries inside the fragment scope, each paired
                // with NewInstanceProvider. SellingInteractor is the only Scoped entry among them.
                val kotlinxJsonDef = DefinitionEntry(
                    scopeQ,
                    AiJsonParser::class,
                    null,
                    JsonParserDefinition(9),
                    BeanKind.Factory,
                    emptyList()
                )
                val sfA = NewInstanceProvider(kotlinxJsonDef, 0)
                module.registerFactory(sfA)

                val sortOptionsDef = DefinitionEntry(
                    scopeQ,
                    SortOptionsProvider::class,
                    null,
                    SortOptionsDefinition(5),
                    BeanKind.Factory,
                    emptyList()
                )
                val sfB = NewInstanceProvider(sortOptionsDef, 0)
                module.registerFactory(sfB)

                val chatRepoDef = DefinitionEntry(
                    scopeQ,
                    SearchRepository::class,
                    null,
                    SearchRepositoryDefinition(6),
                    BeanKind.Factory,
                    emptyList()
                )
                val sfC = NewInstanceProvider(chatRepoDef, 0)
                module.registerFactory(sfC)

                val searchAgentDef = DefinitionEntry(
                    scopeQ,
                    SellingInteractor::class,
                    null,
                    SellingInteractorDefinition(6),
                    BeanKind.Scoped,
                    emptyList()
                )
                val searchAgentFactory = ScopedInstanceProvider(searchAgentDef)
                module.registerFactory(searchAgentFactory)

                val webClientDef = DefinitionEntry(
                    scopeQ,
                    FilterMapper::class,
                    null,
                    FilterMapperDefinition(7),
                    BeanKind.Factory,
                    emptyList()
                )
                val sfD = NewInstanceProvider(webClientDef, 0)
                module.registerFactory(sfD)

                val conversationsDef = DefinitionEntry(
                    scopeQ,
                    DetectionViewModel::class,
                    null,
                    DetectionDefinition(9),
                    BeanKind.Factory,
                    emptyList()
                )
                val sfE = NewInstanceProvider(conversationsDef, 0)
                module.registerFactory(sfE)

                // AiWorkScope is the only definition in this branch registered under a named key.
                // Every other entry passes null, so a lookup for AiWorkScope needs the "aiScope"
                // key.
                val aiScopeKey = KeyFactory.create("aiScope")
                val featureFlagsDef = DefinitionEntry(
                    scopeQ,
                    AiWorkScope::class,
                    aiScopeKey,
                    ClockDefinition(8),
                    BeanKind.Scoped,
                    emptyList()
                )
                val featureFlagsFactory = ScopedInstanceProvider(featureFlagsDef)
                module.registerFactory(featureFlagsFactory)

                // The fragment's TypeKey is added to module.scopes once, after all thirteen scoped
                // and factory definitions have been registered under it.
                module.scopes.add(scopeQ)
            }
        }
    }
}
