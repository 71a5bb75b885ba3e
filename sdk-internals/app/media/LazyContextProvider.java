/*
 * Supplies a value on demand, chosen by kind. Kind 0 returns the owner's store or, when none is
 * set, a new NamedStore named by the provider, which is not kept on the owner. Any other kind
 * needs a ContextSource provider, prepares it, and returns the owner's non-null context.
 */
package app.media;

import android.content.Context;
import app.util.Checks;

public final class LazyContextProvider implements LazyValue {
  public final int kind;
  public final AppComponent owner;
  public final ValueSource provider;

  public LazyContextProvider(AppComponent owner, SharedSource provider, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        String name = (String) provider.get();
        NamedStore store = owner.store;
        return store == null ? new NamedStore(name) : store;
      default:
        ((ContextSource) provider).prepare();
        Context context = owner.context;
        Checks.checkNotNull(context);
        return context;
    }
  }
}
