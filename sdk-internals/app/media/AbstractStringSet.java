/*
 * Set base that routes removeAll through CollectionHelper and makes retainAll fail fast on a null
 * collection before AbstractSet's own pass.
 */
package app.media;

import app.core.CollectionHelper;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class AbstractStringSet extends AbstractSet {

  @Override
  public boolean removeAll(Collection collection) {
    return CollectionHelper.removeAll(this, collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    Objects.requireNonNull(collection);
    return super.retainAll((Collection) collection);
  }
}
