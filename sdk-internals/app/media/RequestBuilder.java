/*
 * Builder whose starting message is the default RequestProto instance.
 */
package app.media;

public final class RequestBuilder extends MessageBuilder {
    public RequestBuilder() {
        super(RequestProto.getDefaultInstance());
    }
}
