/*
 * Adapts ServiceInterface onto a single CoreBridge. Four methods call the bridge's own method and
 * return its value as is. Five wrap their arguments in a task that also receives the bridge, pass
 * it to execute and return nothing. Four string getters build a QueryTask around a fresh
 * ResultHolder, queue it, and then read the answer from that holder with a bounded wait. The
 * bridge given to the constructor is the only state.
 */
package app.service;

import android.os.Bundle;

import app.ads.ServiceInterface;
import app.core.AdUnitExposureTask;
import app.core.CoreBridge;
import app.core.DefaultParamsTask;
import app.core.LogEventTask;
import app.core.LogEventWithOriginTask;
import app.core.QueryTask;
import app.core.ResultHolder;

import java.util.List;
import java.util.Map;

// Forwards calls to the core bridge; writes are queued as tasks, string queries wait for a result with a timeout.
public final class ServiceBridge implements ServiceInterface {
    public final CoreBridge delegate;

    public ServiceBridge(CoreBridge coreBridge) {
        this.delegate = coreBridge;
    }

    @Override
    public final void onAdUnitShown(String adUnitId) {
        // Shown and clicked use the same task type and differ only in the trailing int: 1 here and
        // 0 in onAdUnitClicked.
        this.delegate.execute(new AdUnitExposureTask(this.delegate, adUnitId, 1));
    }

    @Override
    public final void onAdUnitClicked(String adUnitId) {
        this.delegate.execute(new AdUnitExposureTask(this.delegate, adUnitId, 0));
    }

    @Override
    public final List queryConditionalProperties(String origin, String filter) {
        return this.delegate.queryConditionalProperties(origin, filter);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        this.delegate.execute(new DefaultParamsTask(this.delegate, bundle, 0));
    }

    @Override
    public final Map getUserProperties(String origin, String filter, boolean includeInternal) {
        return this.delegate.getUserProperties(origin, filter, includeInternal);
    }

    @Override
    public final long getCurrentTimeMillis() {
        return this.delegate.getCurrentTimeMillis();
    }

    @Override
    public final void logEvent(String origin, String filter, Bundle bundle) {
        this.delegate.execute(new LogEventTask(this.delegate, origin, filter, bundle));
    }

    @Override
    public final void logEventWithOrigin(String origin, String name, Bundle bundle) {
        this.delegate.execute(new LogEventWithOriginTask(this.delegate, origin, name, bundle, 0));
    }

    @Override
    public final String getAppInstanceId() {
        // Each call makes its own holder, so concurrent queries write to separate holders. The
        // same holder goes into the task and is then read with awaitString, which is how the
        // task's answer gets back to this caller.
        ResultHolder holder = new ResultHolder();
        this.delegate.execute(new QueryTask(this.delegate, holder, 2));
        // This getter waits with 50, a tenth of the 500 that the other three string getters pass.
        return holder.awaitString(50L);
    }

    @Override
    public final String getGmpAppId() {
        ResultHolder holder = new ResultHolder();
        // Only the trailing int differs between the four query getters: 0 here, 2 for the app
        // instance id, 4 for the screen class and 3 for the screen name.
        this.delegate.execute(new QueryTask(this.delegate, holder, 0));
        return holder.awaitString(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        ResultHolder holder = new ResultHolder();
        this.delegate.execute(new QueryTask(this.delegate, holder, 4));
        return holder.awaitString(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        ResultHolder holder = new ResultHolder();
        this.delegate.execute(new QueryTask(this.delegate, holder, 3));
        return holder.awaitString(500L);
    }

    @Override
    public final int getMaxUserProperties(String filter) {
        // Like the other non-string reads, this goes straight to the bridge with no task and no
        // wait.
        return this.delegate.getMaxUserProperties(filter);
    }
}
