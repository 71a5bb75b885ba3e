/*
 * Fans each incoming click, overlay, load, reward and lifecycle callback out to up to four
 * optional listeners, wrapping each call in an action object with its own numeric code. dispatch
 * skips any null listener, so an unset listener misses its events. Listeners are called in the
 * order written, one after another on the calling thread. Each listener gets a fresh action
 * instance, even when two listeners receive the same event.
 */
package app.media;

import app.actions.CodeAction;
import app.ads.AdEvent;
import app.ads.AdHelper;
import app.client.ClickListener;
import app.events.AppEventListener;
import app.model.ClientListener;
import app.model.ErrorRecord;
import app.model.LoadInfo;
import app.overlay.OverlayListener;

public final class PlaybackEventForwarder
    implements ClickListener,
        AppEventListener,
        RewardListener,
        ClientListener,
        ResultCallback,
        ImpressionListener,
        OpenListener,
        OverlayListener,
        LoadListener,
        ListenerTarget {
  public PlaybackTarget playbackListener;
  public SessionTarget sessionListener;
  public OverlayTarget adListener;
  public AnalyticsTarget analyticsListener;
  public final EventRelay dispatcher = new EventRelay(this);

  /**
   * Applies the action to the target at once, or does nothing when the target is null.
   */
  public static void dispatch(ListenerTarget target, ListenerAction action) {
    if (target != null) {
      action.apply(target);
    }
  }

  @Override
  public final void onClicked() {
    dispatch(playbackListener, new AdEvent(28));
  }

  @Override
  public final void onOverlayPaused() {
    dispatch(adListener, new AdHelper(0));
  }

  @Override
  public final void onOverlayResumed() {
    dispatch(adListener, new AdHelper(1));
  }

  @Override
  public final void onOverlayShown() {
    dispatch(adListener, new AdEvent(22));
  }

  @Override
  public final void onImpression() {
    dispatch(analyticsListener, new AdEvent(23));
  }

  @Override
  public final void onFailed(ErrorRecord record) {
    // A failure reaches analytics first, then playback, each with its own action code and the same
    // record.
    dispatch(analyticsListener, new FailureAction(3, record));
    dispatch(playbackListener, new FailureAction(4, record));
  }

  @Override
  public final void onOpened() {
    dispatch(playbackListener, new AdHelper(10));
    dispatch(analyticsListener, new AdHelper(11));
  }

  @Override
  public final void onClosed() {
    dispatch(playbackListener, new AdEvent(24));
    dispatch(analyticsListener, new AdEvent(25));
  }

  @Override
  public final void onLeftApplication() {
    dispatch(playbackListener, new AdEvent(19));
    dispatch(analyticsListener, new AdEvent(20));
  }

  @Override
  public final void onLoadInfo(LoadInfo info) {
    // The same info goes to three listeners, told apart by kind 0, 1 and 2.
    dispatch(playbackListener, new InfoAction(info, 0));
    dispatch(analyticsListener, new InfoAction(info, 1));
    dispatch(adListener, new InfoAction(info, 2));
  }

  @Override
  public final void onActivated() {
    dispatch(adListener, new AdHelper(4));
  }

  @Override
  public final void onRewarded(RewardItem source, String name, String value) {
    dispatch(playbackListener, new AdEvent());
    // With kind 1, DispatchAction calls AnalyticsTarget.onRewarded with the same source, name and
    // value. Playback gets an AdEvent that carries none of them.
    dispatch(analyticsListener, new DispatchAction(source, name, value, 1));
  }

  @Override
  public final void onLoaded() {
    // Loading is the only event sent to all four listeners.
    dispatch(playbackListener, new AdHelper(3));
    dispatch(sessionListener, new AdHelper(7));
    dispatch(analyticsListener, new AdHelper(8));
    dispatch(adListener, new AdHelper(9));
  }

  @Override
  public final void onAppEvent(String name, String info) {
    dispatch(playbackListener, new EventAction(1, name, info));
  }

  @Override
  public final void onStarted() {
    dispatch(playbackListener, new AdHelper(5));
    dispatch(analyticsListener, new AdHelper(6));
  }

  @Override
  public final void onOverlayOpened() {
    dispatch(adListener, new AdEvent(29));
  }

  @Override
  public final void onOverlayClosed(int errorCode) {
    // The overlay close code reaches only the ad listener, passed inside the action.
    dispatch(adListener, new CodeAction(errorCode, 5));
  }

  @Override
  public final void onCompleted() {
    dispatch(playbackListener, new AdEvent(21));
  }

  @Override
  public final void onShown() {
    dispatch(playbackListener, new AdEvent(16));
    dispatch(analyticsListener, new AdEvent(27));
  }

  @Override
  public final void onVisible() {
    dispatch(playbackListener, new AdEvent(17));
    dispatch(sessionListener, new AdEvent(18));
  }

  @Override
  public final void onOverlayHidden() {
    dispatch(adListener, new AdHelper(2));
  }
}
