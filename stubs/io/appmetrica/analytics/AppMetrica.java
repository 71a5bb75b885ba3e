// Stand-in for the AppMetrica analytics SDK (not served by the registry): activation does nothing
// and nothing is ever recorded or sent.
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetrica {
    private AppMetrica() {
    }

    /**
     * Empty body, unlike AppMetrica, which starts the SDK here.
     */
    public static void activate(Context context, AppMetricaConfig config) {
    }
}
