/*
 * Lite message with enabled, visible and locked flags, a revision, a label and nested settings
 * details, and it records field presence as bits in bitField. dynamicMethod answers runtime
 * requests the same way the profile message does, except that it returns a SettingsMessageBuilder
 * for the builder case. newBuilder starts from the registered default instance, and the static
 * setLabel mutates a given instance directly.
 */
package app.core;

public final class SettingsMessage extends LiteMessage {
   private static volatile MessageParser parser;
   private boolean enabled;
   private boolean locked;
   private SettingsDetails settings;
   private boolean visible;
   private int bitField;
   private int revision;
   private String label = "";
   private static final SettingsMessage DEFAULT_INSTANCE;

   // Answers the message runtime's per-type requests (instance, builder, schema, parser, ...).
   @Override
   public final Object dynamicMethod(int method) {
      switch(SettingsMethodMap.index[method-1]) {
         case 1:
            return new SettingsMessage();
         case 2:
            return new SettingsMessageBuilder();
         case 3:
            Object[] objects = new Object[]{"", "", "", "", "", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Same double-checked lazy parser creation as above: the volatile read comes first,
            // then a re-check under the class lock.
            MessageParser result = parser;
            if (result == null) {
               synchronized(SettingsMessage.class) {
                  result = parser;
                  if (result == null) {
                     result = new DefaultParser(null);
                     parser = result;
                  }
               }
            }

            return result;
         case 6:
            return (byte)1;
         case 7:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static void setLabel(SettingsMessage instance, String label) {
      // Dereferencing instance makes a null argument fail with NullPointerException before any
      // field is written.
      instance.getClass();
      // Value 2 marks the label as set. In the same field, hasRevision reads value 1 and hasExtra
      // reads value 32.
      instance.bitField |= 2;
      instance.label = label;
   }

   public static SettingsMessageBuilder newBuilder() {
      return (SettingsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final boolean hasRevision() {
      return (this.bitField & 1) != 0;
   }

   public final int getRevision() {
      return this.revision;
   }

   public final SettingsDetails getSettings() {
      SettingsDetails current = this.settings;
      // An unset details field reads as the SettingsDetails default instance rather than null.
      return current == null ? SettingsDetails.getDefaultInstance() : current;
   }

   public final String getLabel() {
      return this.label;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public final boolean isLocked() {
      return this.locked;
   }

   public final boolean hasExtra() {
      return (this.bitField & 32) != 0;
   }

   public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      // The default instance exists and is registered before any static method can hand it out.
      SettingsMessage instance = new SettingsMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefaultInstance(SettingsMessage.class, instance);
   }
}
