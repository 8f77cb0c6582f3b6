package unnamed;

import android.content.Context;

import com.auth0.android.Auth0;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

import nz.co.qualatix.R;

/**
 * The Auth0 account: client id and domain from the strings com_auth0_client_id / com_auth0_domain;
 * the remote-config value "auth0_domain", when set, replaces the domain.
 */
public final class AuthConfigFactory implements Provider<Auth0> {
    public final AppContext module;
    public final Provider<Context> contextProvider;

    public AuthConfigFactory(AppContext module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Auth0 get() {
        Context context = contextProvider.get();
        String domain = FirebaseRemoteConfig.getInstance().getString("auth0_domain");
        if (domain.isEmpty()) {
            domain = context.getString(R.string.com_auth0_domain);
        }
        Auth0 account = new Auth0(context.getString(R.string.com_auth0_client_id), domain);
        account.setOIDCConformant(true);
        return account;
    }
}
