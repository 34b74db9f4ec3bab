/*
 * Holds one widget's settings as WidgetStore loads them from preferences and saves them back: its
 * id, region, favorite folder and entry, and the time in milliseconds of its next update. Only
 * nextUpdate can change. WidgetStore sets it to 0 to mark the widget stale and plans its alarm
 * from the minimum over all widgets.
 */
package ui;

public final class WidgetData {

    public final int id;
    public final String regionId;
    public final long favoriteFolderId;
    public final long favoriteEntryId;
    public long nextUpdate;

    public WidgetData(int id, String regionId, long favoriteFolderId, long favoriteEntryId, long nextUpdate) {
        this.id = id;
        this.regionId = regionId;
        this.favoriteFolderId = favoriteFolderId;
        this.favoriteEntryId = favoriteEntryId;
        this.nextUpdate = nextUpdate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WidgetData)) return false;
        WidgetData other = (WidgetData) obj;
        if (this.id != other.id) return false;
        // regionId must be non-null, because both equals and hashCode call methods on it.
        if (!this.regionId.equals(other.regionId)) return false;
        if (this.favoriteFolderId != other.favoriteFolderId) return false;
        if (this.favoriteEntryId != other.favoriteEntryId) return false;
        if (this.nextUpdate != other.nextUpdate) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + regionId.hashCode();
        // Folds the 64-bit value into an int by XORing its high and low halves, so for example 1L
        // << 32 contributes 1.
        result = 31 * result + (int) (favoriteFolderId ^ (favoriteFolderId >>> 32));
        result = 31 * result + (int) (favoriteEntryId ^ (favoriteEntryId >>> 32));
        result = 31 * result + (int) (nextUpdate ^ (nextUpdate >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "WidgetData(id=" + id +
                ", regionId=" + regionId +
                ", favoriteFolderId=" + favoriteFolderId +
                ", favoriteEntryId=" + favoriteEntryId +
                ", nextUpdate=" + nextUpdate +
                ')';
    }

}
