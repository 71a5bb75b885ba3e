/*
 * Immutable value for a group: id, title, item count and colour index, with equals, hashCode and
 * toString over all four. The constructor takes itemCount before colorIndex and puts title last,
 * unlike the field order, so callers must pass arguments in that order.
 */
package app.model;

import app.util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import app.media.HashUtil;

public final class GroupModel {
    public final String id;
    public final int colorIndex;
    public final int itemCount;
    public final String title;

    public GroupModel(String id, int itemCount, int colorIndex, String title) {
        this.id = id;
        this.title = title;
        this.itemCount = itemCount;
        this.colorIndex = colorIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupModel)) {
            return false;
        }
        GroupModel groupModel = (GroupModel) obj;
        String otherId = groupModel.id;
        // Strings compare through Intrinsics.areEqual, so a null title matches only another null
        // title.
        if (!Intrinsics.areEqual(this.id, otherId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, groupModel.title)) {
            return false;
        }
        if (this.itemCount != groupModel.itemCount) {
            return false;
        }
        return this.colorIndex == groupModel.colorIndex;
    }

    public final int hashCode() {
        // Seeds with id.hashCode() times 31, mixes in title and then itemCount through the helpers
        // with multiplier 31, and adds colorIndex last. Integer.hashCode leaves colorIndex
        // unchanged, so two groups that differ only by colorIndex 2 and 5 hash exactly 3 apart.
        return Integer.hashCode(this.colorIndex) + HashCombiner.hashInt(this.itemCount, HashUtil.hashString(this.title, this.id.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        String id = this.id;
        String title = this.title;
        int itemCount = this.itemCount;
        int colorIndex = this.colorIndex;
        StringBuilder sb = new StringBuilder("GroupModel(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", itemCount=");
        sb.append(itemCount);
        sb.append(", colorIndex=");
        sb.append(colorIndex);
        sb.append(")");
        return sb.toString();
    }
}
