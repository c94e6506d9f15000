/*
 * Wraps MemberDeserializer.loadFunction as a two-argument function reference that also reports its
 * owner, name and JVM signature for reflection.
 */
package app.reflection.jvm

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Function reference to [MemberDeserializer.loadFunction].
 */
class LoadFunctionReference(arity: Int) : FunctionReference(arity),
    Function2<MemberDeserializer, ProtoBuf.Function, SimpleFunctionDescriptor> {
    
    companion object {
        /**
         * Arity 2 matches the receiver plus the ProtoBuf function argument that invoke takes.
         */
        val INSTANCE = LoadFunctionReference(2)
    }
    
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    
    override val name: String
        get() = "loadFunction"
    
    /**
     * A JVM descriptor for a method that takes a ProtoBuf function and returns a
     * SimpleFunctionDescriptor.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    
    /**
     * Calls loadFunction on the deserializer passed first.
     */
    override fun invoke(p1: MemberDeserializer, p2: ProtoBuf.Function): SimpleFunctionDescriptor {
        return p1.loadFunction(p2)
    }
    
}
