/*
 * Wires an authentication service container by hand from an Android Context, and turns failed
 * responses into AuthenticationException values. The one mutable holder field is the shared state.
 * buildComponent reads it as a Context, parseErrorResponse as an f_2 and get as a ConsentLoader,
 * so it must hold the matching type before each of those calls. buildComponent creates each store
 * once and passes one session store and one request factory to the API client and both
 * repositories, which callers reach only through the returned AuthService.
 */
package bootstrap

import android.content.Context
import android.text.TextUtils
import android.util.Log
import api.ApiModule
import auth.AuthLog
import auth.AuthenticationException
import client.AuthApiClient
import client.RequestFactory
import com.auth0.android.request.internal.f_2
import com.google.firebase.perf.config.RemoteConfigManager
import com.lansano.otpublishers.headless.gcm.a_2
import component.ServiceComponent
import config.ConfigProvider
import config.ConfigStore
import consent.ConsentLoader
import errors.WrappedCause
import inject.ContextModule
import inject.Providers
import java.io.InputStreamReader
import java.util.TreeMap
import provider.Provider
import repository.LogoutRepository
import repository.ProfileRepository
import retry.RetryPolicy
import service.AuthService
import service.ExecutorModule
import service.ServiceContainer
import session.SessionStore
import session.TokenStore

/**
 * JvmOverloads gives Java a no-argument constructor as well, which leaves holder null until it is
 * assigned.
 */
class ServiceFactory @JvmOverloads constructor(holder: Any? = null) : Provider<Any> {

    /**
     * Public and untyped so callers can set it after construction; each method that reads it casts
     * it to the type it needs, and a wrong type throws ClassCastException at that cast.
     */
    @JvmField
    var holder: Any? = null
    fun buildComponent(): ServiceContainer {
        // A null holder fails below with IllegalStateException naming Context, while a non-null
        // holder of another type throws ClassCastException here instead.
        val context: Context? = holder as Context?
        if (context == null) {
            throw IllegalStateException(
                Context::class.java.getCanonicalName() + " must be set"
            )
        }
        // Each call builds a fresh container and object graph, so two calls share no stores.
        val serviceComponent: ServiceContainer = ServiceContainer()
        serviceComponent.executorModule = Providers.singleton(ExecutorModule.InstanceHolder.INSTANCE)
        val contextModule: ContextModule = ContextModule(context)
        serviceComponent.contextModule = contextModule
        val configProvider: ConfigProvider = ConfigProvider(contextModule)
        serviceComponent.configStore = Providers.singleton(
            ConfigStore(
                contextModule,
                configProvider
            )
        )
        // apiModule must be assigned before SessionStore is built, because SessionStore reads it
        // back from the container.
        serviceComponent.apiModule = ApiModule(serviceComponent.contextModule)
        // The token store is handed only to the session store, not exposed on the container.
        val tokenStore = Providers.singleton(
            TokenStore(serviceComponent.contextModule)
        )
        // This single session store fills several constructor slots of each client and repository
        // below, so all of them share one session state.
        val sessionStore = Providers.singleton(
            SessionStore(
                serviceComponent.apiModule,
                tokenStore
            )
        )
        serviceComponent.sessionStore = sessionStore
        // One request factory is shared by the API client and both repositories.
        val requestFactory: RequestFactory =
            RequestFactory(
                serviceComponent.contextModule,
                sessionStore,
                RetryPolicy(1)
            )
        val authApiClient: AuthApiClient = AuthApiClient(
            serviceComponent.executorModule,
            serviceComponent.configStore,
            requestFactory,
            sessionStore,
            sessionStore
        )
        val profileRepository: ProfileRepository = ProfileRepository(
            serviceComponent.contextModule,
            serviceComponent.configStore,
            sessionStore,
            requestFactory, serviceComponent.executorModule,
            sessionStore,
            sessionStore
        )
        val logoutRepository: LogoutRepository = LogoutRepository(
            serviceComponent.executorModule,
            sessionStore,
            requestFactory,
            sessionStore
        )
        // The client and the two repositories stay local, so callers reach them only through this
        // service.
        val authService: AuthService = AuthService(
            authApiClient,
            profileRepository,
            logoutRepository
        ) // singleton scope
        serviceComponent.authService = Providers.singleton(authService)
        return serviceComponent
    }

    fun createUnknownError(cause: Exception): AuthenticationException {
        // The outer exception and the wrapped cause carry the same generic message, and the
        // original exception is kept as the inner cause.
        return AuthenticationException("Something went wrong", WrappedCause("Something went wrong", cause))
    }

    fun parseErrorResponse(
        statusCode: Int,
        reader: InputStreamReader
    ): AuthenticationException {
        // The result of a(reader) is cast unchecked to a mutable map, and every field below is
        // read from it.
        val responseParser: f_2 = holder as f_2
        val values: MutableMap<String, Any> =
            responseParser.a(reader) as MutableMap<String, Any>
        // Starts with no cause; the status code and the raw response map are attached so callers
        // can inspect them.
        val exception: AuthenticationException = AuthenticationException(null as Throwable?)
        exception.statusCode = statusCode
        exception.values = values
        val unknownError: String = "a0.sdk.internal_error.unknown"
        // "error" wins whenever the key exists, even with a null value. Example:
        // {"error":"invalid_grant"} gives invalid_grant, and {"error":null,"code":"x"} falls back
        // to the unknown code.
        val code: String? =
            if (values.containsKey("error")) values.get("error") as String? else values.get(
                "code"
            ) as String?
        exception.code = code ?: unknownError
        if (!values.containsKey("description")) {
            // Without a "description" key, the text comes from "error_description", which may be
            // null.
            exception.description = values.get("error_description") as String?

            val englishLowercase: String? = exception.code
            // A warning is logged only for invalid_request with one of these two exact
            // descriptions; the returned exception is the same either way.
            if ("invalid_request" == (if (englishLowercase != null) englishLowercase else unknownError) && ("OIDC conformant clients cannot use /oauth/access_token" == exception.getErrorDescription() || "OIDC conformant clients cannot use /oauth/ro" == exception.getErrorDescription())) {
                val LIB_NAME: String = AuthLog::class.java.getSimpleName()
                Log.w(
                    LIB_NAME,
                    "Your Auth0 Application is configured as 'OIDC Conformant' but this instance it's not. To authenticate you will need to enable the flag by calling Auth0#setOIDCConformant(true) on the Auth0 instance you used in the setup."
                )
            }
        } else {
            // "description" may be plain text or a structured map; a map is used only for the
            // password-strength case below, otherwise description stays unset.
            val description: Any? = values.get("description")
            if (description is String) {
                exception.description = description
            } else if (description is MutableMap<*, *> && "invalid_password" == exception.code && "PasswordStrengthError" == values.get(
                    "name"
                )
            ) {
                // Each rule is a map of code, message, verified flag and optional format values.
                val rules: MutableList<MutableMap<String, Any>> =
                    (description.get("rules") as MutableList<MutableMap<String, Any>>)
                val errorMessages: MutableList<String> = ArrayList<String>()

                for (rule in rules) {
                    // Rules already verified add no message, so only failing rules are reported.
                    if (rule.get("verified") as Boolean) {
                        continue
                    }
                    // The rule's code picks how its message is formatted. Example for
                    // lengthAtLeast: message "At least %d chars" with format [8.0] gives "At least
                    // 8 chars". Numbers are read as Double and toInt drops the fraction for %d.
                    val verification: String = rule.get("code") as String
                    val message: String = when (verification) {
                        "lengthAtLeast" -> String.format(
                            rule.get("message") as String, ((rule.get("format") as MutableList<Any?>).get(
                                0
                            ) as Double).toInt()
                        )

                        "containsAtLeast", "shouldContain" -> {
                            // Every item's message is collected and joined with ", ". Example:
                            // message "%d of %d:" with format [3.0, 4.0] and items a, b gives "3
                            // of 4: a, b".
                            val items: MutableList<MutableMap<String, Any>> =
                                (rule.get("items") as MutableList<MutableMap<String, Any>>)
                            val formattedItems: MutableList<String> = ArrayList<String>()

                            for (item in items) {
                                formattedItems.add(item.get("message") as String)
                            }

                            val joinedItems: String? = TextUtils.join(", ", formattedItems)
                            var verificationMessage: String = rule.get("message") as String
                            // format is optional for these two codes; without it the message is
                            // used verbatim.
                            if (rule.containsKey("format")) {
                                val format = rule.get("format") as MutableList<Any?>
                                verificationMessage = String.format(
                                    verificationMessage,
                                    (format.get(0) as Double).toInt(),
                                    (format.get(1) as Double).toInt()
                                )
                            }
                            "$verificationMessage $joinedItems"
                        }

                        "identicalChars" -> String.format(
                            rule.get("message") as String,
                            ((rule.get("format") as MutableList<Any?>).get(0) as Double).toInt(),
                            (rule.get("format") as MutableList<Any?>).get(1)
                        )

                        else -> continue
                    }
                    // Codes not listed hit continue, so only known, unverified rules reach the
                    // list.
                    errorMessages.add(message)
                }

                // Messages are joined with "; "; if no rule qualified, the description becomes an
                // empty string.
                exception.description = TextUtils.join("; ", errorMessages)
            }
        }

        return exception
    }

    fun parsePlainResponse(
        statusCode: Int,
        bodyText: String,
        headers: TreeMap<String, Any>
    ): AuthenticationException {
        // Builds a cause-less exception whose description is the raw body text, tagged with the
        // HTTP status.
        val exception: AuthenticationException = AuthenticationException(null as Throwable?)
        exception.code = if (bodyText != null) "a0.sdk.internal_error.plain" else "a0.sdk.internal_error.empty"
        exception.description = (if (bodyText == null) "Empty response body" else bodyText)!!
        exception.statusCode = statusCode
        return exception
    }

    override fun get(): Any {
        val holder: Any? = holder
        // holder must be a ConsentLoader, or this cast throws before the config manager is
        // touched.
        val consentLoader: ConsentLoader = holder as ConsentLoader
        val instance = RemoteConfigManager.getInstance()
        // The manager is passed to a_2.f before being returned.
        a_2.f(instance)
        return instance
    }

    /**
     * This runs after the field initializer set holder to null, so the constructor argument is the
     * value that remains.
     */
    init {
        this.holder = holder
    }

    companion object {
        /**
         * Volatile so that a write on one thread is seen by reads on others; JvmField exposes it
         * to Java as a static field.
         */
        @Volatile
        @JvmField
        var instance: ServiceComponent? = null
    }
}
