/*
 * Adapts a success callback for AppUpdateInfo to a Kotlin Function1 and passes the result on
 * unchanged; both mode branches invoke the same function, so the mode does not change behaviour.
 */
package app.contacts.ui;



import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import kotlin.jvm.functions.Function1;

public final class SuccessCallbackAdapter implements OnSuccessListener<AppUpdateInfo> {
    public final int mode;
    public final Function1 callback;

    /**
     * callback must not be null, because onSuccess invokes it without a check.
     */
    public SuccessCallbackAdapter(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        int i = mode;
        Function1 handler = callback;
        switch (i) {
            case 0:
                handler.invoke(result);
                break;
            default:
                handler.invoke(result);
                break;
        }
    }
}
