package app.contacts.ui;

import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.Activity.MainActivity;

import functions.UnaryFunction;
import tasks.SuccessListener;

/**
 * Forwards a task's success result unchanged to the wrapped handler. Both modes behave
 * identically, so the mode has no effect on what the handler receives.
 */
public final class SuccessCallbackAdapter implements SuccessListener {
    public final int mode;
    public final UnaryFunction callback;

    public SuccessCallbackAdapter(int mode, SuccessResultHandler callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        int i = mode;
        UnaryFunction handler = callback;
        switch (i) {
            case 0:
                Toolbar toolbar = MainActivity.toolbar;
                handler.invoke(result);
                break;
            default:
                Toolbar toolbar2 = MainActivity.toolbar;
                handler.invoke(result);
                break;
        }
    }
}
