package s6;

import android.os.IBinder;

import app.media.nd;

/**
 * Proxy over the given binder, declared with the IObjectWrapper interface descriptor.
 */
public final class d_2 extends nd
  implements a_2
{
  public d_2(IBinder binder)
  {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper", 2);
  }
}
