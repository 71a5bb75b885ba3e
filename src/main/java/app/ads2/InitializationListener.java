/*
 * Receives the ads SDK's initialization result and ignores it.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Started with the ads SDK; nothing waits for its start-up to finish. */
public final class InitializationListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
