/*
 * A lite message with two strings, a nested PairDetail and a bit field. Its dispatch method maps
 * request codes through PairSwitchMap to a new instance, a builder, field info, the shared
 * default, a lazily built parser, a byte 1 or null.
 */
package app.core;

import app.media.StringUtil;

public final class StringPairMessage extends LiteMessage {

  private static final StringPairMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    StringPairMessage defaultInstance = new StringPairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(StringPairMessage.class, defaultInstance);
  }

  private int bitField;
  private String first;
  private String second;
  /**
   * Stays null until assigned, unlike the two strings, which the block below sets to empty.
   */
  private PairDetail nested;

  {
    first = "";
    second = "";
  }

  @Override
  public Object dispatch(int method) {
    switch (PairSwitchMap.ORDINALS[method - 1]) {
      case 1:
        return new StringPairMessage();
      case 2:
        // The typed null argument selects the MessageBuilder constructor overload.
        return new MessageBuilder(12, (StringUtil) null);
      case 3:
        Object[] info = {"", "", "", ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", info);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser p = PARSER;
        // The volatile read skips the lock once the parser exists; the second read inside the lock
        // keeps two threads from each creating one.
        if (p == null) {
          synchronized (StringPairMessage.class) {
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

  public static StringPairMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
