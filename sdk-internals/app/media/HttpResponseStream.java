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
    // getErrorStream returns null when there is no error body: then the request's own error is
    // thrown, after disconnecting.
    try {
      return connection.getInputStream();
    } catch (IOException e) {
      InputStream errorStream = connection.getErrorStream();
      if (errorStream != null) {
        return errorStream;
      }
      connection.disconnect();
      throw e;
    }
  }

  @Override
  public final void close() throws IOException {
    super.close();
    // Disconnecting only after the stream closes lets the body finish closing first.
    connection.disconnect();
  }
}
