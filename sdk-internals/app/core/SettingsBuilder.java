package app.core;

public final class SettingsBuilder extends MessageBuilder {
   public SettingsBuilder() {
      super(SettingsRecord.getDefaultInstance());
   }
}
