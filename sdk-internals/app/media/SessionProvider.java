/*
 * Supplies the session in the holder, read anew and cast on each call.
 */
package app.media;

public final class SessionProvider implements SessionSupplier {
    public final Holder holder;

    @Override
    public final Object getSession() {
        return (Session) holder.value;
    }

    public SessionProvider(Holder holder) {
        this.holder = holder;
    }
}
