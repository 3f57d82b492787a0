/*
 * Resolves the repository for a delegated property from the injection factory map. The key is the
 * repository class paired with the optional name, and the result is cached for each delegate
 * instance.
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
public class UpdateMiniAppPermissionStatusUseCasePermissionRepositoryDelegate(
    named: String?,
) : ReadOnlyProperty<Any, PermissionRepository> {

    private val lazyValue: Lazy<PermissionRepository> = lazy {
        val key = PermissionRepository::class to named
        // A missing binding for the key makes Map.getValue throw NoSuchElementException on the
        // first read. A factory that returns another type makes the cast throw instead.
        injectionFactories.getValue(key).invoke() as PermissionRepository
    }

    /**
     * This method will be invoked when the property value is retrieved.
     *
     * See [ReadOnlyProperty.getValue]
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): PermissionRepository = lazyValue.value
}
