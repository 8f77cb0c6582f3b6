// Stand-in for the AppDynamics EUM agent (not served by any registry): only the members the app
// calls.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

/**
 * Builds an immutable configuration holding an app key and an Android context, set through the
 * builder.
 */
public final class AgentConfiguration {
    public final String appKey;
    public final Context context;

    private AgentConfiguration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;
        private Context context;

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public AgentConfiguration build() {
            return new AgentConfiguration(appKey, context);
        }
    }
}
