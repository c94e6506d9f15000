/*
 * Holds the string qualifiers that tell error handler bindings apart, a module built from
 * dispatching case 4, and a Koin definition for an AWS request signer. The module is built when
 * the object is first accessed.
 */
package app.di.feature

import app.di3.DispatchingLambda
import app.environment.ModuleSetup
import kotlin.jvm.internal.Lambda
import network.aws.AwsRequestSigner
import network.aws.NetworkConfig
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ErrorHandlerQualifiers {
	val errorHandlerLogistics: StringQualifier = named("err_handler_logistics")
	val errorHandlerUser: StringQualifier = named("err_handler_user")
	val errorQuestionAnswerUser: StringQualifier = named("err_question_answer_user")
	val errorHandlerDefinition: Module = ModuleSetup.buildModule(DispatchingLambda(4))

	/** Koin definition creating an [AwsRequestSigner] from the [NetworkConfig]. */
	class SignerDefinition(arity: Int) : Lambda<AwsRequestSigner>(arity),
		Function2<Scope, ParametersHolder, AwsRequestSigner> {

		override fun invoke(scope: Scope, parameters: ParametersHolder): AwsRequestSigner {
			// Each call makes a new signer from the scope's network config. The constructor's
			// arity is used only by the Lambda base.
			val networkConfig = scope.get<NetworkConfig>()
			return AwsRequestSigner(networkConfig)
		}
	}
}
