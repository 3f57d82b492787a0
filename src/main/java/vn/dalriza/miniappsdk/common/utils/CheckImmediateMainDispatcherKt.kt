/*
 * Asserts that the calling coroutine runs on Dispatchers.Main.immediate and throws
 * IllegalStateException otherwise.
 */
@file:JvmName("CheckImmediateMainDispatcherKt")

package vn.dalriza.miniappsdk.common.utils

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

internal suspend fun checkImmediateMainDispatcher() {
    val interceptor = coroutineContext[ContinuationInterceptor]
    val expectedInterceptor = Dispatchers.Main.immediate

    // Interceptors are compared by equality, so plain Dispatchers.Main, which is not the immediate
    // variant, fails this check.
    check(interceptor == expectedInterceptor) {
        "Expected ContinuationInterceptor to be Dispatchers.Main.immediate but was $interceptor"
    }
}
