/*
 * Supplies FirebaseAnalytics through the Provider interface, taking the context from its provider
 * only when get() is called.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Provider<FirebaseAnalytics> {
  public final AppContext module;

  public final Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(AppContext module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    Context context = contextProvider.get();
    // getInstance returns the library's shared instance, so repeated get() calls give the same
    // object.
    return FirebaseAnalytics.getInstance(context);
  }
}
