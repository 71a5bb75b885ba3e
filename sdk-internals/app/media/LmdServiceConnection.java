/*
 * Android service connection that logs each connect and disconnect through the owning manager's
 * logger and passes the follow-up work to the manager as posted tasks: a binder task carrying the
 * received binder on connect, and a disconnect task on disconnect.
 */
package app.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class LmdServiceConnection implements ServiceConnection {
    public final LmdServiceConnectionManager owner;

    @Override
    public final void onServiceConnected(ComponentName name, final IBinder binder) {
        LmdServiceConnectionManager owner = this.owner;
        owner.logger.info("LmdServiceConnectionManager.onServiceConnected(%s)", name);
        owner.post(new BinderTask(this, 16, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        LmdServiceConnectionManager owner = this.owner;
        owner.logger.info("LmdServiceConnectionManager.onServiceDisconnected(%s)", name);
        owner.post(new DisconnectTask(18, this));
    }

    public LmdServiceConnection(LmdServiceConnectionManager owner) {
        this.owner = owner;
    }
}
