/*
 * A BaseStub with no behaviour of its own, constructed with 0.
 */
package app.media;

public final class EmptyTask extends BaseStub {
    protected EmptyTask() {
        super(0);
    }
}
