/*
 * Supplies the bearer token that AuthInterceptor adds to each request; it is asked again on every
 * call, so a token set later is picked up. A null or empty token sends no Authorization header.
 */
package vn.dalriza.network2.tokenprovider

interface VDOTokenProvider {
    fun provideToken(): String?
}
