/*
 * A BaseStub constructed with 0 whose initialize submits a new AdHelper built with 16.
 */
package app.media;

import app.ads.AdHelper;

public final class ResetTask extends BaseStub implements TaskCallback {
    @Override
    public final void initialize() {
        submit(new AdHelper(16));
    }

    protected ResetTask() {
        super(0);
    }
}
