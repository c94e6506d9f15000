/*
 * Builds a list of Koin modules and defines factory classes for the QnA types. Each nested class
 * is a Function2 of Scope and ParametersHolder, the shape of a Koin definition. Each one resolves
 * its dependencies from the scope by type and ignores the parameters. The repository constructor
 * takes local and remote data sources and a merger, and the interactor takes a QnARepository.
 */
package app.di.services

import definitions.ModuleDeclarations
import app.di2.DiModules
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.common2.LanguageManager
import org.koin.core.module.Module
import org.koin.core.module.plus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.environment.ModuleSetup.Companion.buildModule as module
import qna.QnAInteractorImpl
import qna.QnARepository
import app.qna.data.QnALocalDataSourceImpl
import app.qna.data.QnaRemoteDataSourceImpl
import app.qna.data.QnaRepositoryImpl
import app.qna.data.QuestionAnswerMergerImpl
import translation.TranslateRepository

object ServiceDefinitions {

    /**
     * Koin's plus on two modules returns a List<Module>. Here it joins the module built from
     * ModuleDeclarations(6) with DiModules.module.
     */
    val definitions: List<Module> = module(moduleDeclaration = ModuleDeclarations(6)) + DiModules.module

    /**
     * The arity value is passed to Koin's Lambda base class. invoke is called with the scope that
     * resolves this definition.
     */
    class ApiModule2Configurator(arity: Int) :
        Function2<Scope, ParametersHolder, QnAInteractorImpl>, Lambda<QnAInteractorImpl>(arity) {
        override fun invoke(scope: Scope, params: ParametersHolder): QnAInteractorImpl {
            // Each scope.get() infers its type from the declared variable. Koin throws at
            // resolution if no definition for that type is in the graph.
            val repository: QnARepository = scope.get()
            val translateRepository: TranslateRepository = scope.get()
            val languageManager: LanguageManager = scope.get()
            return QnAInteractorImpl(repository, translateRepository, languageManager)
        }
    }

    class ErrorWrapperModuleConfig(arity: Int) :
        Function2<Scope, ParametersHolder, QnALocalDataSourceImpl>, Lambda<QnALocalDataSourceImpl>(arity) {
        override fun invoke(scope: Scope, params: ParametersHolder): QnALocalDataSourceImpl {
            // The scope and params are not used. Each call to invoke builds a new instance.
            return QnALocalDataSourceImpl()
        }
    }

    class StorageModuleSetup(arity: Int) :
        Function2<Scope, ParametersHolder, QnaRemoteDataSourceImpl>, Lambda<QnaRemoteDataSourceImpl>(arity) {
        override fun invoke(scope: Scope, params: ParametersHolder): QnaRemoteDataSourceImpl {
            // The three named arguments are resolved from the scope by their parameter types.
            return QnaRemoteDataSourceImpl(
                userSession = scope.get(),
                apiErrorWrapper = scope.get(),
                qnaService = scope.get()
            )
        }
    }

    class ItemProvider(arity: Int) :
        Function2<Scope, ParametersHolder, QuestionAnswerMergerImpl>, Lambda<QuestionAnswerMergerImpl>(arity) {
        override fun invoke(scope: Scope, params: ParametersHolder): QuestionAnswerMergerImpl {
            // The scope and params are not used here either. Each call builds a new merger.
            return QuestionAnswerMergerImpl()
        }
    }

    class StorageModuleConfig(arity: Int) :
        Function2<Scope, ParametersHolder, QnaRepositoryImpl>, Lambda<QnaRepositoryImpl>(arity) {
        override fun invoke(scope: Scope, params: ParametersHolder): QnaRepositoryImpl {
            // All eight dependencies are resolved from the same scope. A missing one fails the
            // whole construction before the repository exists.
            return QnaRepositoryImpl(
                localDataSource = scope.get(),
                remoteDataSource = scope.get(),
                questionAnswerMerger = scope.get(),
                userSession = scope.get(),
                qnaService = scope.get(),
                crashlytics = scope.get(),
                apiErrorWrapper = scope.get(),
                resultWrapper = scope.get()
            )
        }
    }
}
