/*
 * A global map keyed by class plus optional name holds factories. factory and single register
 * them, and inject, get and getOrNull look them up by the reified type.
 */
package vn.dalriza.miniappsdk.v2.di

val injectionFactories = mutableMapOf<Pair<kotlin.reflect.KClass<*>, String?>, () -> Any?>()

inline fun <reified T : Any> inject(named: String? = null): kotlin.properties.ReadOnlyProperty<Any, T> {
    return object : kotlin.properties.ReadOnlyProperty<Any, T> {
        /**
         * Resolved once, on first read, so the type must be registered by then. A missing key
         * makes getValue throw.
         */
        private val value: T by lazy {
            val factory = injectionFactories.getValue(T::class to named)
            factory() as T
        }
        override fun getValue(thisRef: Any, property: kotlin.reflect.KProperty<*>): T = value
    }
}

inline fun <reified T : Any> factory(named: String? = null, noinline block: () -> T) {
    injectionFactories[T::class to named] = block
}

inline fun <reified T : Any> single(named: String? = null, noinline block: () -> T) {
    // block runs once, at registration, so every lookup shares this instance, unlike factory.
    val instance = block()
    injectionFactories[T::class to named] = { instance }
}

inline fun <reified T : Any> get(named: String? = null): T {
    return injectionFactories[T::class to named]?.invoke() as T
}

inline fun <reified T : Any> getOrNull(named: String? = null): T? {
    // Gives null when nothing is registered or the result is not a T.
    return injectionFactories[T::class to named]?.invoke() as? T
}
