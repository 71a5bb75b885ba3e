/*
 * Lite message holding a name and a list of attributes. The message runtime reaches its per-type
 * objects through dynamicMethod, which looks up the request number in ProfileMethodMap.index
 * before switching on the result. The static block creates the default instance and registers it,
 * and the schema case and the default-instance case both return objects built on that instance.
 */
package app.core;

public final class ProfileMessage extends LiteMessage {
   private static volatile MessageParser parser;
   private int bitField;
   private MessageList attributes;
   private String name = "";
   private static final ProfileMessage DEFAULT_INSTANCE;

   // Answers the message runtime's per-type requests (instance, builder, schema, parser, ...).
   @Override
   public final Object dynamicMethod(int method) {
      // Request numbers start at 1, so method-1 indexes the map, and a number past the array's
      // bounds throws ArrayIndexOutOfBoundsException.
      switch(ProfileMethodMap.index[method-1]) {
         case 1:
            return new ProfileMessage();
         case 2:
            return new SharedBuilder(14, (BuilderTag)null);
         case 3:
            // ProfileAttribute.class is passed in the schema object list along with the string
            // entries.
            Object[] objects = new Object[]{"", "", "", ProfileAttribute.class};
            return new MessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Double-checked locking: the volatile field makes a published parser visible to other
            // threads, and the second read inside the lock keeps two racing threads from each
            // installing a parser.
            MessageParser result = parser;
            if (result == null) {
               synchronized(ProfileMessage.class) {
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

   public final String getName() {
      return this.name;
   }

   public final MessageList getAttributes() {
      return this.attributes;
   }

   public static ProfileMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      ProfileMessage instance = new ProfileMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefaultInstance(ProfileMessage.class, instance);
   }

   public ProfileMessage() {
      // Starts attributes at the shared empty list, so getAttributes on a new instance does not
      // return null.
      this.attributes = ArrayMessageList.EMPTY;
   }
}
