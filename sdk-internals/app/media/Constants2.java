package app.media;

public interface Constants2 {
  /**
   * One shared IndexedAction built with code 11, reused by every caller.
   */
  IndexedAction INSTANCE = new IndexedAction(11);
}
