/*
 * Supplies the repository to a delegated property. It looks the repository up in the shared
 * injection factory map on the first read and caches it for later reads.
 */
package vn.dalriza.miniappsdk.service.permission.feature.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import vn.dalriza.miniappsdk.service.permission.feature.repo.PermissionRepository
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/**
 * Constructs `PermissionRepository` from the injection factory and creates a property delegate.
 *
 * @param named An optional name to distinguish between multiple bindings of the same type.
 */
public class DownloadPdfUseCasePermissionRepositoryDelegate(
    named: String?,
) : ReadOnlyProperty<Any, PermissionRepository> {

    private val lazyValue: Lazy<PermissionRepository> = lazy {
        val key = PermissionRepository::class to named
        // The key pairs the repository class with the optional name. Map.getValue throws
        // NoSuchElementException when no factory is registered for exactly that pair, and the cast
        // fails if the factory returns another type.
        injectionFactories.getValue(key).invoke() as PermissionRepository
    }

    /**
     * This method will be invoked when the property value is retrieved.
     *
     * See [ReadOnlyProperty.getValue]
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): PermissionRepository = lazyValue.value
}
