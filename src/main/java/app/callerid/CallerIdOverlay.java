/*
 * Adds nothing to the platform Dialog except a constructor taking the context.
 */
package app.callerid;

import android.app.Dialog;
import android.content.Context;

/** The caller-ID pop-up; its close button dismisses it (ClickDispatcher 13). */
public final class CallerIdOverlay extends Dialog {

    public CallerIdOverlay(Context context) {
        super(context);
    }
}
