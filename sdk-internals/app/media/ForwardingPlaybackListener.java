/*
 * Passes each overlay callback to the delegate. On open and close it then broadcasts an AdHelper
 * event to the registry, after the delegate has run.
 */
package app.media;

import app.ads.AdHelper;
import app.overlay.OverlayListener;

public final class ForwardingPlaybackListener implements OverlayListener {
  public final OverlayDelegate delegate;
  public final OverlayRegistry holder;

  public ForwardingPlaybackListener(OverlayDelegate delegate, OverlayRegistry holder) {
    this.delegate = delegate;
    this.holder = holder;
  }

  @Override
  public final void onOverlayPaused() {
    delegate.onOverlayPaused();
  }

  @Override
  public final void onOverlayResumed() {
    delegate.onOverlayResumed();
  }

  @Override
  public final void onOverlayShown() {
    delegate.onOverlayShown();
  }

  @Override
  public final void onOverlayOpened() {
    delegate.onOverlayOpened();
    holder.broadcast(new AdHelper(22));
  }

  @Override
  public final void onOverlayClosed(int code) {
    // The close code reaches only the delegate; the broadcast carries only code 21.
    delegate.onOverlayClosed(code);
    holder.broadcast(new AdHelper(21));
  }

  @Override
  public final void onOverlayHidden() {
    delegate.onOverlayHidden();
  }
}
