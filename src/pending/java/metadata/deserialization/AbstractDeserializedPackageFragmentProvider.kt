/*
 * Supplies package fragments by FqName. It opens a stream through the finder and builds a
 * BuiltInsPackageFragmentImpl from it, and a null stream means there is no fragment for that name.
 * Results, including nulls, are memoized through the storage manager and shared by
 * getPackageFragments and collectPackageFragments. isEmpty is the only path that can build a
 * fragment outside that memo.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.utils.addIfNotNull

abstract class AbstractDeserializedPackageFragmentProvider(
    private val storageManager: StorageManager,
    private val finder: ClassLoaderFinder,
    private val moduleDescriptor: ModuleDescriptor
) : PackageFragmentProviderOptimized {

    internal var packageFragment: AttributeRepository? = null

    protected val packageFragments: MemoizedFunctionToNullable<FqName, PackageFragmentDescriptor> =
        storageManager.createMemoizedFunctionWithNullableValues { fqName ->
            finder.openStream(fqName)?.let { stream ->
                BuiltInsPackageFragmentImpl.create(fqName, storageManager, moduleDescriptor, stream)
            }
        }

    override fun isEmpty(fqName: FqName): Boolean {
        // When the name has not been computed yet, the fragment is built directly and is not
        // stored in the memo. A later lookup opens the stream and builds the fragment again.
        val fragment = if (packageFragments.isComputed(fqName)) {
            packageFragments(fqName)
        } else {
            finder.openStream(fqName)?.let { stream ->
                BuiltInsPackageFragmentImpl.create(fqName, storageManager, moduleDescriptor, stream)
            }
        }
        return fragment == null
    }

    /**
     * A name with no stream gives an empty list.
     */
    override fun getPackageFragments(fqName: FqName): List<PackageFragmentDescriptor> =
        listOfNotNull(packageFragments(fqName))

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        // Nothing is added when no fragment exists for the name.
        packageFragments.addIfNotNull(this.packageFragments(fqName))
    }

    /**
     * Returns an empty set for every name, whatever the filter.
     */
    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> = emptySet()
}
