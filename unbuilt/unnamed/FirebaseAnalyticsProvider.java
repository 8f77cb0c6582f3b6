package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

/**
 * Supplies the app-wide FirebaseAnalytics instance, resolving the Context from its provider on
 * each get.
 */
public final class FirebaseAnalyticsProvider implements Provider {
  public final AppContext module;

  public final Provider<Context> contextProvider;

  public FirebaseAnalyticsProvider(AppContext module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return FirebaseAnalytics.getInstance(context);
  }
}
