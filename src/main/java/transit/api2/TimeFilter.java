/*
 * Immutable holder of six values: a base timestamp, a forward and a backward time and count, and a
 * midnight flag. Equality, hashing and text form all cover these six fields, so two filters with
 * the same fields can be used in place of each other as map or set keys.
 */
package transit.api2;

public final class TimeFilter {
    public final int baseTimestamp;
    public final int backwardCount;
    public final int backwardTime;
    public final boolean continueMidnight;
    public final int forwardCount;
    public final int forwardTime;

    /**
     * Every field is zero and the flag is false, so hashCode of this instance is 0.
     */
    public TimeFilter() {
        this(0, 0, 0, 0, 0, false);
    }

    public TimeFilter(int baseTimestamp, int forwardTime, int forwardCount, int backwardTime, int backwardCount, boolean continueMidnight) {
        this.baseTimestamp = baseTimestamp;
        this.forwardTime = forwardTime;
        this.forwardCount = forwardCount;
        this.backwardTime = backwardTime;
        this.backwardCount = backwardCount;
        this.continueMidnight = continueMidnight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeFilter)) {
            return false;
        }
        TimeFilter timeFilter = (TimeFilter) obj;
        // Compares all six fields one by one; a new field has to be added here and in hashCode
        // together, or equal filters could hash differently.
        if (this.baseTimestamp != timeFilter.baseTimestamp || this.forwardTime != timeFilter.forwardTime || this.forwardCount != timeFilter.forwardCount || this.backwardTime != timeFilter.backwardTime || this.backwardCount != timeFilter.backwardCount || this.continueMidnight != timeFilter.continueMidnight) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 combination in int arithmetic, so overflow wraps silently; for example,
        // baseTimestamp 1 with every other field zero gives 31^5 = 28629151.
        return (((((((((this.baseTimestamp * 31) + this.forwardTime) * 31) + this.forwardCount) * 31) + this.backwardTime) * 31) + this.backwardCount) * 31) + (this.continueMidnight ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TimeFilter(baseTimestamp=" + this.baseTimestamp + ", forwardTime=" + this.forwardTime + ", forwardCount=" + this.forwardCount + ", backwardTime=" + this.backwardTime + ", backwardCount=" + this.backwardCount + ", continueMidnight=" + this.continueMidnight + ')';
    }
}
