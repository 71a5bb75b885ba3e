package app.media;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Exposes a connection's response body so that closing the stream also disconnects the connection.
 */
public final class HttpResponseStream extends FilterInputStream {
  public final HttpURLConnection connection;

  public HttpResponseStream(HttpURLConnection connection) throws IOException {
    super(open(connection));
    this.connection = connection;
  }

  // falls back to the error body when the request failed
  private static InputStream open(HttpURLConnection connection) throws IOException {
    // getErrorStream returns null when there is no error body, leaving the wrapped stream null.
    try {
      return connection.getInputStream();
    } catch (IOException ignored) {
      return connection.getErrorStream();
    }
  }

  @Override
  public final void close() throws IOException {
    super.close();
    // Disconnecting only after the stream closes lets the body finish closing first.
    connection.disconnect();
  }
}
