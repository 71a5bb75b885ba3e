/*
 * A lite message holding a name, an enabled flag and a repeated extras list. Its dispatch method
 * returns, by request code, a new instance, a builder, field info, the shared default, a lazily
 * built parser, a byte 1 or null.
 */
package app.core;

public final class NamedMessage extends LiteMessage {

  private static final NamedMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    NamedMessage defaultInstance = new NamedMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(NamedMessage.class, defaultInstance);
  }

  private int bitField;

  private boolean enabled;
  /**
   * The name starts empty and extras shares the common empty list, so neither field of a fresh
   * message is null.
   */
  private String name = "";
  private MessageList extras = GenericArrayList.EMPTY;

  @Override
  public Object dispatch(int method) {
    switch (ConfigSwitchMap.ORDINALS[method - 1]) {
      case 1:
        return new NamedMessage();
      case 2:
        return new MessageBuilder(6, (Object) null);
      case 3:
        Object[] info = {"", "", "", ExtraItem.class, ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", info);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser p = PARSER;
        // The parser is created once under the class lock; the volatile field lets later callers
        // skip the lock.
        if (p == null) {
          synchronized (NamedMessage.class) {
            p = PARSER;
            if (p == null) {
              p = new DefaultParser(null);
              PARSER = p;
            }
          }
        }
        return p;
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static NamedMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public String getName() {
    return name;
  }
}
