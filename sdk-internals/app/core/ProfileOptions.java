package app.core;

public interface ProfileOptions extends MessageList {
}
