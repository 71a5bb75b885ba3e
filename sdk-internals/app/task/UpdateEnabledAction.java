package app.task;

import fc.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every kind value, including 0, ends in the same updateEnabledCallbacks() call on the receiver
 * and returns Unit.INSTANCE. So kind does not change behaviour.
 */
public final class UpdateEnabledAction extends h_2 implements Function0 {
    public final int kind;

    public UpdateEnabledAction(int kind, Object receiver) {
        // Arity 0 and the method name and signature are passed up to h_2 together with the
        // receiver.
        super(0, receiver, EnabledCallbackOwner.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V");
        this.kind = kind;
    }

    @Override public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            default:
                switch (kind) {
                    case 0:
                        ((EnabledCallbackOwner)this.receiver).updateEnabledCallbacks();
                        break;
                    default:
                        ((EnabledCallbackOwner)this.receiver).updateEnabledCallbacks();
                        break;
                }
                return unit;
            case 0:
                switch (kind) {
                    case 0:
                        ((EnabledCallbackOwner)this.receiver).updateEnabledCallbacks();
                        break;
                    default:
                        ((EnabledCallbackOwner)this.receiver).updateEnabledCallbacks();
                        break;
                }
                return unit;
        }
    }
}
