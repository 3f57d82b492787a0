/*
 * Backs a property with a repository built by the injection factory registered under the
 * repository class and the given name. Each delegate instance does the lookup once and then
 * returns the same object on every read.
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
public class GetMiniAppPermissionStatusUseCasePermissionRepositoryDelegate(
    named: String?,
) : ReadOnlyProperty<Any, PermissionRepository> {

    private val lazyValue: Lazy<PermissionRepository> = lazy {
        val key = PermissionRepository::class to named
        // With lazy's default synchronized mode, this runs only on the first read of the property.
        // If the factory or the cast throws, it is retried on the next read.
        injectionFactories.getValue(key).invoke() as PermissionRepository
    }

    /**
     * This method will be invoked when the property value is retrieved.
     *
     * See [ReadOnlyProperty.getValue]
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): PermissionRepository = lazyValue.value
}
