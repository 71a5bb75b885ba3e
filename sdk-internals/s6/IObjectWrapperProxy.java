/*
 * Binds a remote IObjectWrapper interface over an IBinder, passing the interface descriptor to the
 * superclass.
 */
package s6;

import android.os.IBinder;

import app.media.nd;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Proxy over the given binder, declared with the IObjectWrapper interface descriptor.
 */
public final class IObjectWrapperProxy extends nd
  implements IObjectWrapper
{
  public IObjectWrapperProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper", 2);
  }
}
