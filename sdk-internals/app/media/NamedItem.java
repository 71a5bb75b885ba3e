/*
 * Parcelable base whose string form is its label; it reports no special contents and writes
 * nothing by default.
 */
package app.media;

public abstract class NamedItem implements ParcelableItem {
    public final String label;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.label;
    }

    @Override
    public void writeTo(ParcelWriter writer) {
    }

    public NamedItem(String label) {
        this.label = label;
    }
}
