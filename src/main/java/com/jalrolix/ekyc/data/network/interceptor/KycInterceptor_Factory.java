/*
 * Builds KycInterceptor objects for Dagger: get() reads a token, a base URL and a debug flag from
 * three providers and passes them in that order to the KycInterceptor constructor through
 * newInstance.
 */
package com.jalrolix.ekyc.data.network.interceptor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class KycInterceptor_Factory implements Factory<KycInterceptor> {
  private final Provider<String> tokenProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Boolean> debugProvider;

  /**
   * Token and base URL share the type Provider<String>, so swapping them still compiles. The
   * order must match the KycInterceptor constructor.
   */
  public KycInterceptor_Factory(Provider<String> tokenProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> debugProvider) {
    this.tokenProvider = tokenProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.debugProvider = debugProvider;
  }

  public static KycInterceptor_Factory create(Provider<String> tokenProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> debugProvider) {
    return new KycInterceptor_Factory(tokenProvider, baseUrlProvider, debugProvider);
  }

  public static KycInterceptor newInstance(String token, String baseUrl, boolean debug) {
    return new KycInterceptor(token, baseUrl, debug);
  }

  @Override
  public KycInterceptor get() {
    // The Boolean from debugProvider is unboxed into newInstance's boolean parameter, so a
    // provider that returns null makes this throw NullPointerException; all three providers are
    // queried on every call.
    return newInstance(tokenProvider.get(), baseUrlProvider.get(), debugProvider.get());
  }
}
