/*
 * Wraps OnBackPressedDispatcher.updateEnabledCallbacks on a given receiver as a zero-argument
 * Kotlin function reference, so the call can be passed wherever a Function0 is taken.
 */
package app.task;

import androidx.activity.OnBackPressedDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateEnabledAction extends FunctionReferenceImpl implements Function0 {
    /**
     * Read only by invoke's switches, and no value of it changes which method is called.
     */
    public final int kind;

    public UpdateEnabledAction(int kind, Object receiver) {
        // Arity 0 and the method name and signature are passed up to FunctionReferenceImpl together
        // with the receiver.
        super(0, receiver, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V");
        this.kind = kind;
    }

    /**
     * The receiver is cast to OnBackPressedDispatcher on each call, so a receiver of another type
     * fails with ClassCastException; a completed call returns Unit.INSTANCE.
     */
    @Override public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            default:
                switch (kind) {
                    case 0:
                        ((OnBackPressedDispatcher)this.receiver).updateEnabledCallbacks();
                        break;
                    default:
                        ((OnBackPressedDispatcher)this.receiver).updateEnabledCallbacks();
                        break;
                }
                return unit;
            case 0:
                switch (kind) {
                    case 0:
                        ((OnBackPressedDispatcher)this.receiver).updateEnabledCallbacks();
                        break;
                    default:
                        ((OnBackPressedDispatcher)this.receiver).updateEnabledCallbacks();
                        break;
                }
                return unit;
        }
    }
}
