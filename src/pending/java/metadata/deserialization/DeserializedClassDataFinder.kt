/*
 * Indexes a package fragment's class protos by ClassId once, at construction. Each lookup returns
 * null for an unknown id. Otherwise it wraps the proto with the resolver, the metadata version and
 * a source element obtained from classSource for that id.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId

class DeserializedClassDataFinder(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: NameResolver,
    private val metadataVersion: BinaryVersion,
    private val classSource: (ClassId) -> SourceElement
) : ClassDataFinder {

    /**
     * associateBy keeps the last proto if two entries resolve to the same ClassId.
     */
    private val classProtos: Map<ClassId, ProtoBuf.Class> = proto.class_List.associateBy { message ->
        nameResolver.getClassId(message.fqName)
    }

    override fun findClassData(classId: ClassId): ClassDataWithSource? {
        val classProto = classProtos[classId] ?: return null
        // classSource is invoked again on every successful lookup, and its result is not cached
        // here.
        return ClassDataWithSource(nameResolver, classProto, metadataVersion, classSource(classId))
    }
}
