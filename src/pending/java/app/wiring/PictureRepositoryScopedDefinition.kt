package app.wiring

import app.apierror.ApiErrorWrapper
import app.file.FileEncoder
import app.pictures.PictureRepositoryImpl
import app.pictures.PictureUploadApi
import app.pictures2.PictureFileStore
import kotlin.jvm.internal.Reflection

/**
 * Seven lookups; three use the short-named types jd0.h0_2, t30.h_2 and md0.j1_2.
 */
internal class PictureRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,PictureRepositoryImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): PictureRepositoryImpl {
        // The fourth, sixth and seventh arguments are those short-named types, passed as resolved.
        // Every position must match PictureRepositoryImpl's parameter order.
        return PictureRepositoryImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(PictureUploadApi::class.java)) as PictureUploadApi, p1.b(null,null,Reflection.getOrCreateKotlinClass(FileEncoder::class.java)) as FileEncoder, p1.b(null,null,Reflection.getOrCreateKotlinClass(PictureFileStore::class.java)) as PictureFileStore, p1.b(null,null,Reflection.getOrCreateKotlinClass(jd0.h0_2::class.java)) as jd0.h0_2, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(t30.h_2::class.java)) as t30.h_2, p1.b(null,null,Reflection.getOrCreateKotlinClass(md0.j1_2::class.java)) as md0.j1_2)
    }
}
