/*
 * Declares no members of its own; a registration is used wherever an AsyncValue is.
 */
package app.media;

import app.concurrent.AsyncValue;

public interface ListenerRegistration extends AsyncValue {}
