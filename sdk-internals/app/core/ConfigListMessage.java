/*
 * A lite message with four repeated fields, a boolean and a bit field. Its dispatch method
 * returns, by request code, a new instance, a builder, field info, the shared default, a lazily
 * built parser, a byte 1 or null.
 */
package app.core;

import java.util.List;

public final class ConfigListMessage extends LiteMessage {

  private static final ConfigListMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    ConfigListMessage defaultInstance = new ConfigListMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(ConfigListMessage.class, defaultInstance);
  }

  private int bitField;
  private MessageList items = GenericArrayList.EMPTY;
  /**
   * Initializers run in textual order, so names, and through the block below values and keys,
   * start as the same shared empty list as items.
   */
  private MessageList names = items;
  private boolean enabled;
  private MessageList values;
  private MessageList keys;

  {
    values = names;
    keys = values;
  }

  @Override
  public Object dispatch(int method) {
    // Request codes are 1-based, and the table maps each one to a case; any code that maps to no
    // case reaches the exception.
    switch (ConfigSwitchMap.ORDINALS[method - 1]) {
      case 1:
        return new ConfigListMessage();
      case 2:
        return new MessageBuilder(2, (Object) null);
      case 3:
        Object[] info = {
          "", "", ConfigItem.class, "", ConfigKey.class, "", ConfigName.class, "", "", ConfigItem.class
        };
        return new MessageInfo(DEFAULT_INSTANCE, "", info);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser p = PARSER;
        // The volatile read skips the lock once a parser exists, and the second read inside the
        // lock keeps two threads from each creating one.
        if (p == null) {
          synchronized (ConfigListMessage.class) {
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

  public static ConfigListMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ConfigListMessage getDefault() {
    return DEFAULT_INSTANCE;
  }

  public MessageList getValues() {
    return values;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public List getItems() {
    return items;
  }

  public List getNames() {
    return names;
  }

  public boolean hasField() {
    // Bit 0 of bitField records whether the field is set.
    return (bitField & 0x1) != 0;
  }

  public List getKeys() {
    return keys;
  }
}
