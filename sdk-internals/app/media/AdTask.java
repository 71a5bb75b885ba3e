/*
 * A single Runnable that runs one of many unrelated small jobs, chosen by taskId in run(); each
 * case casts target and payload to the types that job expects. The jobs include recording
 * monitoring events, applying player playback updates, starting adapter initialization from a JSON
 * config, building inspector JSON, forwarding load failures, copying a stream into a file
 * descriptor, finishing a service binding, delivering a future's result and installing a media
 * seek map. Callers must pair each id with a target and payload of the matching types, or the
 * casts throw ClassCastException. Only id 18 gets its own toString text.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdLog;
import app.core.Checks;
import app.core.FutureUtil;
import client.AdError;
import client.FlagStore;
import client.OverlayOptions;
import concurrent.ObservableFuture;
import device.DeviceInfo;
import futures.FutureCombiner;
import playback.PlaybackInfoUpdate;
import services.Services;
import streams.StreamCopier;
import support.ManifestUtil;
import support.TestDeviceState;
import tasks.TaskCompletion;
import wrappers.PackageInfoReader;

public final class AdTask implements Runnable {

    /**
     * Selects the case in run(); any value outside 0 to 21 falls into the default seek-map case,
     * so an unknown id is not rejected.
     */
    public final int taskId;
    public final Object target;
    public final Object payload;


    /**
     * Fixes id 13, which runs the message as script in the given WebView.
     */
    public AdTask(WebView webview, String message) {
        this.taskId = 13;
        this.target = webview;
        this.payload = message;
    }

    /**
     * General form: the caller supplies the id and must match target and payload to what that case
     * casts them to.
     */
    public AdTask(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes id 14, which destroys the holder's WebView; target is read from the holder at
     * construction time, so a later change to holder.webView is not seen.
     */
    public AdTask(WebViewHolder holder) {
        this.taskId = 14;
        this.payload = holder;
        this.target = holder.webView;
    }

    /**
     * Runs in two phases: one-time setup under INIT_LOCK, then appending the event to the shared
     * batch under EVENT_LOCK.
     */
    private final void initializeMonitor() {
        CuiMonitor monitor = (CuiMonitor) target;
        CuiEvent event = (CuiEvent) payload;

        synchronized (CuiMonitor.INIT_LOCK) {
            // initialized is set before the enabled check, so a monitor that is disabled on its
            // first call is never set up later, even if it becomes enabled.
            if (!monitor.initialized) {
                monitor.initialized = true;
                if (CuiMonitor.isEnabled()) {
                    try {
                        // A failure to read the app id is reported and setup goes on, leaving
                        // appId unchanged.
                        monitor.appId = ManifestUtil.getAppId(monitor.context);
                    } catch (RemoteException | RuntimeException e) {
                        Services.INSTANCE.appState.reportException("CuiMonitor.gettingAppIdFromManifest", e);
                    }
                    monitor.appVersion = PackageInfoReader.read(monitor.context);
                    FlagStore flags = FlagStore.INSTANCE;
                    // The same interval is both the initial delay and the period; with 60000 the
                    // first run comes 60 s after setup and then about every 60 s.
                    int intervalMs = ((Integer) flags.reader.get(Flags.CUI_MONITOR_INTERVAL_MS)).intValue();
                    // Fixed delay waits the interval after each run ends; fixed rate aims at start
                    // times a whole interval apart.
                    if (((Boolean) flags.reader.get(Flags.CUI_MONITOR_FIXED_DELAY)).booleanValue()) {
                        AdExecutors.SCHEDULED.scheduleWithFixedDelay(monitor, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
                    } else {
                        AdExecutors.SCHEDULED.scheduleAtFixedRate(monitor, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }

        // The event part runs on every call, not only the first one, and a null event only
        // triggers setup.
        if (CuiMonitor.isEnabled()) {
            if (event != null) {
                synchronized (CuiMonitor.EVENT_LOCK) {
                    int eventCount = ((CuiEventBatch) monitor.batchBuilder.instance).eventCount();
                    FlagStore flags = FlagStore.INSTANCE;
                    // When the batch already holds the maximum number of pending events, the new
                    // event is dropped without any report.
                    if (eventCount < ((Integer) flags.reader.get(Flags.CUI_MAX_PENDING_EVENTS)).intValue()) {
                        MessageBuilder builder = CuiEventProto.newBuilder();
                        int eventType = event.eventType;
                        // Each setter call on builder.instance is preceded by ensureMutable(), the
                        // pattern this builder follows before every write.
                        builder.ensureMutable();
                        CuiEventProto.setEventType((CuiEventProto) builder.instance, eventType);
                        boolean isSuccess = event.isSuccess;
                        builder.ensureMutable();
                        CuiEventProto.setSuccess((CuiEventProto) builder.instance, isSuccess);
                        long startTime = event.startTime;
                        builder.ensureMutable();
                        CuiEventProto.setStartTime((CuiEventProto) builder.instance, startTime);
                        builder.ensureMutable();
                        CuiEventProto.setPlatform((CuiEventProto) builder.instance);
                        String sessionId = monitor.session.id;
                        builder.ensureMutable();
                        CuiEventProto.setSessionId((CuiEventProto) builder.instance, sessionId);
                        String appId = monitor.appId;
                        builder.ensureMutable();
                        CuiEventProto.setAppId((CuiEventProto) builder.instance, appId);
                        String osVersion = Build.VERSION.RELEASE;
                        builder.ensureMutable();
                        CuiEventProto.setOsVersion((CuiEventProto) builder.instance, osVersion);
                        int sdkInt = Build.VERSION.SDK_INT;
                        builder.ensureMutable();
                        CuiEventProto.setSdkInt((CuiEventProto) builder.instance, sdkInt);
                        int sequence = event.sequence;
                        builder.ensureMutable();
                        CuiEventProto.setSequence((CuiEventProto) builder.instance, sequence);
                        int status = event.status;
                        builder.ensureMutable();
                        CuiEventProto.setStatus((CuiEventProto) builder.instance, status);
                        long appVersion = monitor.appVersion;
                        builder.ensureMutable();
                        CuiEventProto.setAppVersion((CuiEventProto) builder.instance, appVersion);
                        int errorCode = event.errorCode;
                        builder.ensureMutable();
                        CuiEventProto.setErrorCode((CuiEventProto) builder.instance, errorCode);
                        String adUnitId = event.adUnitId;
                        builder.ensureMutable();
                        CuiEventProto.setAdUnitId((CuiEventProto) builder.instance, adUnitId);
                        String requestId = event.requestId;
                        builder.ensureMutable();
                        CuiEventProto.setRequestId((CuiEventProto) builder.instance, requestId);
                        String adapterName = event.adapterName;
                        builder.ensureMutable();
                        CuiEventProto.setAdapterName((CuiEventProto) builder.instance, adapterName);
                        AdapterEntry entry = monitor.adapterRegistry.find(event.adapterName);
                        // The adapter version is an empty string when the registry has no entry
                        // for the adapter or the entry has no version, so the field is never null.
                        String adapterVersion = (entry == null || entry.version == null) ? "" : entry.version.toString();
                        builder.ensureMutable();
                        CuiEventProto.setAdapterVersion((CuiEventProto) builder.instance, adapterVersion);
                        String adFormat = event.adFormat;
                        builder.ensureMutable();
                        CuiEventProto.setAdFormat((CuiEventProto) builder.instance, adFormat);
                        CuiOutcome outcome = event.outcome;
                        builder.ensureMutable();
                        CuiEventProto.setOutcome((CuiEventProto) builder.instance, outcome);
                        String networkName = event.networkName;
                        builder.ensureMutable();
                        CuiEventProto.setNetworkName((CuiEventProto) builder.instance, networkName);
                        String errorMessage = event.errorMessage;
                        builder.ensureMutable();
                        CuiEventProto.setErrorMessage((CuiEventProto) builder.instance, errorMessage);
                        String errorDetail = event.errorDetail;
                        builder.ensureMutable();
                        CuiEventProto.setErrorDetail((CuiEventProto) builder.instance, errorDetail);
                        long latency = event.latency;
                        builder.ensureMutable();
                        CuiEventProto.setLatency((CuiEventProto) builder.instance, latency);
                        // Recent events are copied into the event only while this flag is on.
                        if (((Boolean) flags.reader.get(Flags.CUI_INCLUDE_RECENT_EVENTS)).booleanValue()) {
                            AbstractCollection recentEvents = monitor.recentEvents;
                            builder.ensureMutable();
                            CuiEventProto.addAllRecentEvents((CuiEventProto) builder.instance, recentEvents);
                        }
                        // The event is built, wrapped, and appended to the monitor's shared batch,
                        // which is the batch whose size the limit check above counts.
                        MessageBuilder batchBuilder = monitor.batchBuilder;
                        MessageBuilder wrapperBuilder = CuiEventWrapper.newBuilder();
                        wrapperBuilder.ensureMutable();
                        CuiEventWrapper.setEvent((CuiEventWrapper) wrapperBuilder.instance, (CuiEventProto) builder.build());
                        batchBuilder.ensureMutable();
                        CuiEventBatch.addEvent((CuiEventBatch) batchBuilder.instance, (CuiEventWrapper) wrapperBuilder.build());
                    }
                }
            }
        }
    }

    /**
     * Applies a playback update only once all pending operation acknowledgements are accounted
     * for; earlier updates just reduce the count and record a discontinuity.
     */
    private final void applyTimelineUpdate() {
        PlayerImpl player = (PlayerImpl) target;
        PlaybackInfoUpdate update = (PlaybackInfoUpdate) payload;

        // Example: with 2 pending acks and an update carrying 1, the count drops to 1 and nothing
        // but the discontinuity flag and reason is applied.
        int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
        boolean positionChanged = true;
        if (update.positionDiscontinuity) {
            // A later update overwrites the reason of an earlier one that has not been applied
            // yet.
            player.pendingDiscontinuityReason = update.discontinuityReason;
            player.pendingDiscontinuity = true;
        }
        if (pendingAcks == 0) {
            Timeline timeline = ((PlaybackInfo) update.playbackInfo).timeline;
            // Going from a non-empty timeline to an empty one resets the masking window to index
            // -1 at position 0.
            if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                player.maskingWindowIndex = -1;
                player.maskingWindowPositionMs = 0L;
            }
            if (!timeline.isEmpty()) {
                List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                // Child timelines must correspond one-to-one with the media source holders; a size
                // mismatch fails the state check before any holder is updated.
                Checks.checkState(timelines.size() == player.mediaSourceHolders.size());
                for (int i = 0; i < timelines.size(); i++) {
                    ((MediaSourceHolder) player.mediaSourceHolders.get(i)).timeline = (Timeline) timelines.get(i);
                }
            }
            // Long.MIN_VALUE + 1 marks an unset position
            long discontinuityPositionUs = -9223372036854775807L;
            if (player.pendingDiscontinuity) {
                PlaybackInfo newInfo = (PlaybackInfo) update.playbackInfo;
                // The same period starting at the recorded discontinuity start position counts as
                // no position change, so no new position is reported.
                if (newInfo.periodId.equals(player.playbackInfo.periodId) && newInfo.startPositionUs == player.playbackInfo.discontinuityStartPositionUs) {
                    positionChanged = false;
                }
                if (positionChanged) {
                    // Only content periods in a non-empty timeline fill player.period; they report
                    // startPositionUs plus the period's offset in its window.
                    if (!timeline.isEmpty() && !newInfo.periodId.isAd()) {
                        MediaPeriodId periodId = newInfo.periodId;
                        discontinuityPositionUs = newInfo.startPositionUs;
                        // Example: a start position of 2,000,000 us in a period whose window
                        // offset is 500,000 us gives 2,500,000 us.
                        discontinuityPositionUs += timeline.getPeriodByUid(periodId.periodUid, player.period).getPositionInWindowUs();
                    } else {
                        discontinuityPositionUs = newInfo.startPositionUs;
                    }
                }
            } else {
                // With no pending discontinuity the position stays at the unset marker and no
                // change is reported.
                positionChanged = false;
            }
            // The flag is cleared before updatePlaybackInfo so the next update starts without a
            // pending discontinuity.
            player.pendingDiscontinuity = false;
            player.updatePlaybackInfo((PlaybackInfo) update.playbackInfo, 1, positionChanged, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
        }
    }

    /**
     * Marks the web view as loaded, applies the presenter's overlay options, and, when the flag is
     * set, pauses a web view that is not attached to a window.
     */
    private final void prepareAdWebView() {
        AdViewPresenter presenter = (AdViewPresenter) target;
        AdWebView webView = (AdWebView) payload;

        webView.onAdLoaded();
        AdOverlay overlay = webView.getOverlay();
        OverlayOptions options = presenter.adConfig.overlayOptions;
        // Options are applied only when both the config's options and the view's overlay exist;
        // otherwise the overlay is left as it is.
        if (options != null && overlay != null) {
            overlay.applyOptions(options);
        }
        if (((Boolean) FlagStore.INSTANCE.reader.get(Flags.PAUSE_DETACHED_WEB_VIEW)).booleanValue()) {
            // Only detached views are paused and suspended; views already attached keep running.
            if (!webView.isAttachedToWindow()) {
                webView.onPause();
                webView.suspend();
            }
        }
    }

    /**
     * Parses the initializer config and starts the initialization of every adapter listed in it.
     */
    private final void initializeAdapters() {
        AdapterInitializer initializer = (AdapterInitializer) ((InitCallback) target).initializer;
        String response = (String) payload;

        // This event covers the whole run; it is reported through TaskRunnable id 3 once every
        // adapter's timed future completes, or in the catch block when the config cannot be
        // parsed.
        CuiEventBuilder initEvent = AdUtils.newCuiEvent(initializer.context, 5);
        initEvent.start();
        try {
            ArrayList timedResults = new ArrayList();
            // Expects initializer_settings.config in the response; a missing key or invalid JSON
            // throws here, before any adapter is started, so the combiner is never created.
            JSONObject config = new JSONObject(response).getJSONObject("initializer_settings").getJSONObject("config");
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String adapterName = keys.next();
                CuiEventBuilder adapterEvent = AdUtils.newCuiEvent(initializer.context, 5);
                adapterEvent.start();
                adapterEvent.setAdapter(adapterName);
                Object lock = new Object();
                ResultFuture result = new ResultFuture();
                // Each adapter's result is wrapped with a timeout in seconds read from a flag, so
                // every timed future completes even if the adapter never answers.
                ObservableFuture timedResult = FutureUtil.withTimeout(result, ((Long) FlagStore.INSTANCE.reader.get(Flags.ADAPTER_INIT_TIMEOUT_SECONDS)).longValue(), TimeUnit.SECONDS, initializer.timeoutExecutor);
                initializer.eventLog.logInitStart(adapterName);
                initializer.initLogger.onAdapterInitStarted(adapterName);
                long startTime = SystemClock.elapsedRealtime();
                // The timeout listener and the callback share the same start time, result future,
                // event and lock object, created anew for each adapter.
                InitTimeoutListener timeoutListener = new InitTimeoutListener(startTime, result, initializer, adapterEvent, lock, adapterName);
                timedResult.addListener(timeoutListener, initializer.callbackExecutor);
                timedResults.add(timedResult);
                InitCallbackStub callback = new InitCallbackStub(startTime, result, initializer, adapterEvent, lock, adapterName);
                JSONObject adapterSettings = config.optJSONObject(adapterName);
                ArrayList configs = new ArrayList();
                // Example: {"data":[{"format":"banner","data":{"k":"v"}}]} gives one AdapterConfig
                // with format banner and a bundle holding k=v; a missing format or value becomes
                // an empty string.
                if (adapterSettings != null) {
                    try {
                        JSONArray entries = adapterSettings.getJSONArray("data");
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject entry = entries.getJSONObject(i);
                            String format = entry.optString("format", "");
                            JSONObject data = entry.optJSONObject("data");
                            Bundle bundle = new Bundle();
                            if (data != null) {
                                Iterator<String> dataKeys = data.keys();
                                while (dataKeys.hasNext()) {
                                    String key = dataKeys.next();
                                    bundle.putString(key, data.optString(key, ""));
                                }
                            }
                            configs.add(new AdapterConfig(bundle, format));
                        }
                    } catch (JSONException ignored) {
                    }
                }
                // Status is reset before creation so that every adapter named in the config has an
                // entry, even if creation fails.
                initializer.updateAdapterStatus(adapterName, 0, "", false);
                try {
                    AdapterWrapper adapter = initializer.adapterFactory.create(adapterName, new JSONObject());
                    initializer.backgroundExecutor.execute(new AdapterInitTask(initializer, adapterName, callback, adapter, configs));
                } catch (AdapterCreationException ignored) {
                    try {
                        callback.onInitializationFailed("Failed to create Adapter.");
                    } catch (RemoteException e) {
                        AdLog.logWarning("", e);
                    }
                }
            }
            // The combiner waits on every timed future, completed or timed out, then runs the
            // final step on the callback executor with a copy of the list.
            new FutureCombiner(false, FrozenList.copyOf(timedResults)).runWhenDone(new TaskRunnable(initializer, 3, initEvent), initializer.callbackExecutor);
        } catch (JSONException e) {
            // Parse failure path: log it, record a failure event only while the flag is set,
            // notify the error sink, report the exception and send initEvent as unsuccessful.
            AdLog.logError("Malformed CLD response", e);
            initializer.initLogger.onInitFailed("MalformedJson");
            AdapterEventLog eventLog = initializer.eventLog;
            synchronized (eventLog) {
                if (((Boolean) FlagStore.INSTANCE.reader.get(Flags.ADAPTER_INIT_EVENT_LOGGING)).booleanValue()) {
                    HashMap map = eventLog.newEventMap();
                    map.put("action", "aaia");
                    map.put("aair", "MalformedJson");
                    eventLog.events.add(map);
                }
            }
            initializer.errorSink.onError(e);
            Services.INSTANCE.appState.reportException("AdapterInitializer.updateAdapterStatus", e);
            CuiMonitor monitor = initializer.cuiMonitor;
            initEvent.setError(e);
            initEvent.setSuccess(false);
            monitor.report(initEvent.toEvent());
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                initializeAdapters();
                break;
            // Builds a JSON snapshot of inspector state under the state lock and publishes it to
            // the page as window.inspectorInfo.
            case 1: {
                AdInspector inspector = (AdInspector) target;
                String redirectUrl = (String) payload;
                InspectorState state = inspector.state;
                JSONObject json;
                synchronized (state) {
                    json = new JSONObject();
                    try {
                        json.put("platform", "ANDROID");
                        // sdkVersion is included only when set, prefixed with a fixed tag.
                        if (!TextUtils.isEmpty(state.sdkVersion)) {
                            json.put("sdkVersion", "afma-sdk-a-v" + state.sdkVersion);
                        }
                        json.put("internalSdkVersion", state.internalSdkVersion);
                        json.put("osVersion", Build.VERSION.RELEASE);
                        json.put("adapters", state.adapterRegistry.toJsonArray());
                        FlagStore flags = FlagStore.INSTANCE;
                        if (((Boolean) flags.reader.get(Flags.INSPECTOR_PLUGIN_ENABLED)).booleanValue()) {
                            String plugin = Services.INSTANCE.appState.pluginName;
                            if (!TextUtils.isEmpty(plugin)) {
                                json.put("plugin", plugin);
                            }
                        }
                        long expiry = state.networkExtrasExpiry;
                        // Expiry is in epoch seconds; with an expiry of 1000 and a current time of
                        // 1001 s the stored extras are replaced by "{}" in the state itself, not
                        // only in this output.
                        if (expiry < System.currentTimeMillis() / 1000L) {
                            state.networkExtras = "{}";
                        }
                        json.put("networkExtras", state.networkExtras);
                        json.put("adSlots", state.adSlotsJson());
                        json.put("appInfo", state.appInfo.toJsonObject());
                        String cld = Services.INSTANCE.appState.settings().appSettings().cldJson;
                        if (!TextUtils.isEmpty(cld)) {
                            // An invalid cld string throws here, so every field after it is
                            // missing from the output.
                            json.put("cld", new JSONObject(cld));
                        }
                        if (((Boolean) flags.reader.get(Flags.INSPECTOR_SERVER_DATA_ENABLED)).booleanValue()) {
                            JSONObject serverData = state.serverData;
                            if (serverData != null) {
                                AdLog.logDebug("Server data: " + serverData.toString());
                                json.put("serverData", state.serverData);
                            }
                        }
                        if (((Boolean) flags.reader.get(Flags.INSPECTOR_GESTURES_ENABLED)).booleanValue()) {
                            json.put("openAction", state.openAction);
                            json.put("gesture", state.gesture);
                        }
                        TestDeviceState testDeviceState = Services.INSTANCE.testDeviceState;
                        boolean registeredTestDevice;
                        // The test-device flag is read under its own lock, nested inside the state
                        // lock.
                        synchronized (testDeviceState.lock) {
                            registeredTestDevice = testDeviceState.registeredTestDevice;
                        }
                        json.put("isGamRegisteredTestDevice", registeredTestDevice);
                        json.put("isSimulator", DeviceInfo.isSimulator());
                        if (((Boolean) flags.reader.get(Flags.INSPECTOR_UI_STORAGE_ENABLED)).booleanValue()) {
                            json.put("uiStorage", new JSONObject(state.uiStorage));
                        }
                        // Disk contents are included only when the flag holds a non-empty key
                        // string.
                        if (!TextUtils.isEmpty((CharSequence) flags.reader.get(Flags.INSPECTOR_GMA_DISK_KEY))) {
                            json.put("gmaDisk", state.gmaDisk.contents);
                        }
                        if (!TextUtils.isEmpty((CharSequence) flags.reader.get(Flags.INSPECTOR_USER_DISK_KEY))) {
                            json.put("userDisk", state.userDisk.contents);
                        }
                    } catch (JSONException e) {
                        Services.INSTANCE.appState.recordException("Inspector.toJson", e);
                        AdLog.logSevere("Ad inspector encountered an error", e);
                    }
                }
                // The redirect URL is added outside the state lock and even after a partial
                // failure.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    try {
                        json.put("redirectUrl", redirectUrl);
                    } catch (JSONException ignored) {
                    }
                }
                inspector.bridge.setVariable("window.inspectorInfo", json.toString());
                break;
            }
            // Reads the value under the holder's lock and delivers it after releasing the lock.
            case 2: {
                StateHolder holder = (StateHolder) target;
                ValueReceiver receiver = ((ValueSink) payload).receiver;
                int value;
                synchronized (holder.lock) {
                    value = holder.value;
                }
                ValueReceiver.deliver(receiver, value);
                break;
            }
            // Reports NOT_VISIBLE for the payload view to every tracked view that is not detached,
            // then to the tracker's own listener.
            case 3: {
                VisibilityTracker tracker = (VisibilityTracker) target;
                VisibilityState visibility = VisibilityState.NOT_VISIBLE;
                View view = (View) payload;
                Iterator it = tracker.trackedViews.values().iterator();
                while (it.hasNext()) {
                    TrackedView trackedView = (TrackedView) it.next();
                    if (!trackedView.detached) {
                        trackedView.listener.onVisibilityChanged(view, visibility);
                    }
                }
                tracker.listener.onVisibilityChanged(view, visibility);
                break;
            }
            // Stops every tracked view, then runs the timeout task once after 1000 ms on a new
            // Timer, which is handed to the task.
            case 4: {
                VisibilityTracker tracker = (VisibilityTracker) target;
                VisibilityCallback callback = (VisibilityCallback) payload;
                Iterator it = tracker.trackedViews.values().iterator();
                while (it.hasNext()) {
                    ((TrackedView) it.next()).stop();
                }
                Timer timer = new Timer();
                timer.schedule(new VisibilityTimeoutTask(tracker, callback, timer), 1000L);
                break;
            }
            case 5:
                prepareAdWebView();
                break;
            // Ids 6 to 8 pass the AdError to a failure listener, each reached through a different
            // delegate type of the relay.
            case 6:
                ((AdEventForwarder) ((LinkedHolder) ((ComponentHolder) ((AdListenerRelay) target).delegate).primary).last).onAdFailedToLoad((AdError) payload);
                break;
            case 7:
                ((AdLoaderTask) ((AdListenerRelay) target).delegate).failureListener.onAdFailedToLoad((AdError) payload);
                break;
            case 8:
                ((AdLoaderSession) ((AdListenerRelay) target).delegate).errorListener.onAdFailedToLoad((AdError) payload);
                break;
            case 9: {
                // The try-with-resources closes both the input stream and the descriptor's output
                // stream, and closing that stream also closes the descriptor.
                InputStream inputStream = (InputStream) target;
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) payload;
                // Copies the stream into the descriptor; I/O failures are ignored
                try (InputStream input = inputStream;
                        OutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)) {
                    StreamCopier.copy(input, autoCloseOutputStream, false);
                } catch (IOException ignored) {
                }
                break;
            }
            case 10: {
                // Posts a GestureTask with id 2 for the event to the component's reporter.
                GestureReporter reporter = ((GestureComponent) ((ComponentHolder) target).secondary).reporter;
                GestureEvent event = (GestureEvent) payload;
                ((GestureReporterImpl) reporter).post(new GestureTask(event, 2));
                break;
            }
            case 11:
                initializeMonitor();
                break;
            case 12:
                ((MessageRelay) target).channel.send((String) payload);
                break;
            case 13:
                AdUtils.runScript((WebView) this.target, (String) payload);
                break;
            case 14:
                ((WebView) this.target).destroy();
                break;
            // The result is set on the completion from a read of client info for the given
            // context.
            case 15:
                ((TaskCompletion) payload).setResult(ClientInfoReader.read((Context) target, "GLAS"));
                break;
            case 16: {
                // A binder from the same process yields its local interface; any other binder gets
                // a proxy.
                IBinder binder = (IBinder) payload;
                OverlayServiceInterface service = null;
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
                    service = local instanceof OverlayServiceInterface ? (OverlayServiceInterface) local : new OverlayServiceProxy(binder);
                }
                ServiceConnectionHandler handler = (ServiceConnectionHandler) target;
                ServiceManager manager = handler.manager;
                manager.service = service;
                manager.logger.debug("linkToDeath");
                // Registers the death recipient on the new service; a failure is logged and the
                // pending tasks still run.
                try {
                    ((IInterface) handler.manager.service).asBinder().linkToDeath(handler.manager.deathRecipient, 0);
                } catch (RemoteException e) {
                    handler.manager.logger.error(e, "linkToDeath failed");
                }
                ServiceManager current = handler.manager;
                // Binding is marked finished, then queued tasks run in order under the
                // pendingTasks lock and the list is cleared, so each queued task runs once.
                current.binding = false;
                synchronized (current.pendingTasks) {
                    for (Runnable runnable : (ArrayList<Runnable>) handler.manager.pendingTasks) {
                        runnable.run();
                    }
                    handler.manager.pendingTasks.clear();
                }
                break;
            }
            case 17:
                ((AggregateFuture) target).addInput((InputFuture) payload);
                break;
            case 18: {
                // Delivers a finished future's outcome to the callback: exactly one of onFailure
                // or onSuccess is called.
                Future future = (Future) target;
                ResultCallback callback = (ResultCallback) payload;
                // Fast path: an InternalFuture that already holds a failure reports it without
                // calling get.
                if (future instanceof InternalFuture) {
                    Throwable failure = ((InternalFuture) future).failureOrNull();
                    if (failure != null) {
                        callback.onFailure(failure);
                        break;
                    }
                }
                Object result;
                try {
                    result = FutureUtil.getDone(future);
                } catch (ExecutionException e) {
                    // An ExecutionException is unwrapped so the callback sees the original cause;
                    // any other throwable, such as a cancellation, is passed on as is.
                    callback.onFailure(e.getCause());
                    break;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    break;
                }
                callback.onSuccess(result);
                break;
            }
            case 19:
                applyTimelineUpdate();
                break;
            case 20: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                AnalyticsCollector analytics = (AnalyticsCollector) ((PlayerComponent) dispatcher.listener).player.analytics;
                // Sends an analytics event stamped with the collector's current event time.
                analytics.sendEvent(analytics.currentEventTime(), 1012, new ListenerEvent(29, null));
                break;
            }
            case 21: {
                EventDispatcher dispatcher = ((RendererHolder) target).renderer.eventDispatcher;
                RendererEvent event = (RendererEvent) payload;
                Handler handler = (Handler) dispatcher.handler;
                // Without a handler the renderer event is dropped.
                if (handler != null) {
                    handler.post(new EventTask(dispatcher, event, 1));
                }
                break;
            }
            default: {
                // Installs a seek map on the media period and either reports refreshed source info
                // or continues preparation.
                MediaPeriodImpl period = (MediaPeriodImpl) target;
                SeekMap seekMap = (SeekMap) payload;
                // With pending metadata the period gets an unseekable map with an unset duration,
                // but the duration and seekability below still come from the given map.
                period.seekMap = period.pendingMetadata == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L, 0L);
                period.durationUs = seekMap.durationUs();
                boolean isLive;
                // Live means the period has no known length and the map's duration is the unset
                // marker.
                if (!period.hasLength && seekMap.durationUs() == -9223372036854775807L) {
                    isLive = true;
                } else {
                    isLive = false;
                }
                period.isLive = isLive;
                period.dataType = isLive ? 7 : 1;
                // An already prepared period reports new info to its listener; otherwise
                // preparation is given a chance to finish.
                if (period.prepared) {
                    long durationUs = period.durationUs;
                    boolean seekable = seekMap.isSeekable();
                    boolean live = period.isLive;
                    period.listener.onSourceInfoRefreshed(durationUs, seekable, live);
                } else {
                    period.maybeFinishPrepare();
                }
                break;
            }
        }
    }

    @Override
    public final String toString() {
        // Only id 18 gets a custom description: the class's simple name followed by the callback;
        // every other id uses Object.toString.
        switch (this.taskId) {
            case 18: {
                LinkedHolder description = new LinkedHolder(AdTask.class.getSimpleName(), 0);
                ResultCallback callback = (ResultCallback) payload;
                Node node = new Node(24, null);
                ((Node) description.last).next = node;
                description.last = node;
                node.value = callback;
                return description.toString();
            }
            default:
                return super.toString();
        }
    }
}
