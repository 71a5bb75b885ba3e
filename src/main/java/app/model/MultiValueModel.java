/*
 * Pairs a non-null string value with an int type, with equality and hashing over both.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class MultiValueModel {
    public final int type;
    public final String value;

    public MultiValueModel(String value, int type) {
        // value is required to be non-null, which lets hashCode call value.hashCode() directly.
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.type = type;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiValueModel) || !Intrinsics.areEqual(this.value, ((MultiValueModel) obj).value)) {
            return false;
        }
        return this.type == ((MultiValueModel) obj).type;
    }

    public final int hashCode() {
        // The hash is value's hash times 31 plus type. For example, value "a" (hash 97) with type
        // 2 gives 97 * 31 + 2 = 3009.
        return Integer.hashCode(this.type) + (this.value.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MultiValueModel(value=");
        sb.append(this.value);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
