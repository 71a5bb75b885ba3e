/*
 * Interface constant, created once when the interface is first initialized.
 */
package app.media;

public interface SharedIndexedAction {
  /**
   * One shared IndexedAction built with code 11, reused by every caller.
   */
  IndexedAction INSTANCE = new IndexedAction(11);
}
