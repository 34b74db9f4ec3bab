/*
 * Records metadata for queued media samples in parallel arrays used as a circular buffer. Each
 * committed sample stores its timestamp, offset, size, flags, crypto data, the current upstream
 * format and a source id of 0 at writeIndex. The stored samples begin at relativeFirstIndex and
 * span length slots. When they fill the arrays, every array grows by 1000 and is rewritten oldest
 * first. Both methods synchronize on the instance.
 */
package app.ads4;

import com.google.common.base.Preconditions;

public final class RingBuffer {
    public SampleFormat upstreamFormat;

    /**
     * Number of stored samples. When commitSample returns it is always below capacity, because
     * reaching capacity triggers growth.
     */
    public int length;

    /**
     * Slot where the next sample is written. It wraps to 0 at the end of the arrays.
     */
    public int writeIndex;

    /**
     * Array index of the oldest stored sample. Growth resets it to 0.
     */
    public int relativeFirstIndex;

    public int absoluteFirstIndex;

    /**
     * Shared length of all seven parallel arrays. It starts at 1000 and grows by 1000 each time
     * the ring fills.
     */
    public int capacity = 1000;

    public int[] sourceIds = new int[1000];

    public long[] offsets = new long[1000];

    public int[] sizes = new int[1000];

    public long[] timesUs = new long[1000];

    public int[] flags = new int[1000];

    public SampleCryptoData[] cryptoDatas = new SampleCryptoData[1000];

    public SampleFormat[] formats = new SampleFormat[1000];

    public long largestDiscardedTimestampUs = Long.MIN_VALUE;

    /**
     * Highest committed timestamp. Long.MIN_VALUE means none yet, so the first commit's Math.max
     * always takes that sample's time.
     */
    public long largestQueuedTimestampUs = Long.MIN_VALUE;

    /**
     * Must be false before any sample is accepted, or commitSample throws IllegalStateException.
     */
    public boolean upstreamFormatRequired = true;

    public boolean upstreamKeyframeRequired = true;

    public final synchronized void commitSample(long timeUs, int sampleFlags, long offset, int size, SampleCryptoData cryptoData) {
        // Until the first keyframe arrives, samples without the keyframe flag are dropped.
        if (!this.upstreamKeyframeRequired || (sampleFlags & 1) != 0) {
            // After one keyframe is accepted, later non-keyframes are stored too.
            this.upstreamKeyframeRequired = false;
            // The keyframe flag is already cleared when this check runs, so a missing upstream
            // format throws even though the keyframe requirement is now gone.
            Preconditions.checkState(!this.upstreamFormatRequired);
            synchronized (this) {
                this.largestQueuedTimestampUs = Math.max(this.largestQueuedTimestampUs, timeUs);
            }
            long[] times = this.timesUs;
            int index = this.writeIndex;
            times[index] = timeUs;
            this.offsets[index] = offset;
            this.sizes[index] = size;
            this.flags[index] = sampleFlags;
            this.cryptoDatas[index] = cryptoData;
            this.formats[index] = this.upstreamFormat;
            this.sourceIds[index] = 0;
            int newLength = this.length + 1;
            this.length = newLength;
            int oldCapacity = this.capacity;
            // Example: with capacity 1000 and relativeFirstIndex 300, the ring fills. Slots
            // 300-999 are copied to 0-699 and slots 0-299 to 700-999. writeIndex and length then
            // become 1000 and capacity becomes 2000. The sample just written is part of the copy.
            if (newLength == oldCapacity) {
                // Grow the buffer and unroll the ring so the oldest sample lands at index 0.
                int newCapacity = oldCapacity + 1000;
                long[] newTimesUs = new long[newCapacity];
                long[] newOffsets = new long[newCapacity];
                int[] newFlags = new int[newCapacity];
                int[] newSizes = new int[newCapacity];
                SampleCryptoData[] newCryptoDatas = new SampleCryptoData[newCapacity];
                SampleFormat[] newFormats = new SampleFormat[newCapacity];
                int[] newSourceIds = new int[newCapacity];
                int start = this.relativeFirstIndex;
                int beforeWrap = oldCapacity - start;
                System.arraycopy(this.timesUs, start, newTimesUs, 0, beforeWrap);
                System.arraycopy(this.offsets, this.relativeFirstIndex, newOffsets, 0, beforeWrap);
                System.arraycopy(this.flags, this.relativeFirstIndex, newFlags, 0, beforeWrap);
                System.arraycopy(this.sizes, this.relativeFirstIndex, newSizes, 0, beforeWrap);
                System.arraycopy(this.cryptoDatas, this.relativeFirstIndex, newCryptoDatas, 0, beforeWrap);
                System.arraycopy(this.formats, this.relativeFirstIndex, newFormats, 0, beforeWrap);
                System.arraycopy(this.sourceIds, this.relativeFirstIndex, newSourceIds, 0, beforeWrap);
                int afterWrap = this.relativeFirstIndex;
                System.arraycopy(this.timesUs, 0, newTimesUs, beforeWrap, afterWrap);
                System.arraycopy(this.offsets, 0, newOffsets, beforeWrap, afterWrap);
                System.arraycopy(this.flags, 0, newFlags, beforeWrap, afterWrap);
                System.arraycopy(this.sizes, 0, newSizes, beforeWrap, afterWrap);
                System.arraycopy(this.cryptoDatas, 0, newCryptoDatas, beforeWrap, afterWrap);
                System.arraycopy(this.formats, 0, newFormats, beforeWrap, afterWrap);
                System.arraycopy(this.sourceIds, 0, newSourceIds, beforeWrap, afterWrap);
                this.timesUs = newTimesUs;
                this.offsets = newOffsets;
                this.flags = newFlags;
                this.sizes = newSizes;
                this.cryptoDatas = newCryptoDatas;
                this.formats = newFormats;
                this.sourceIds = newSourceIds;
                this.relativeFirstIndex = 0;
                // Both fields take the old capacity before it is updated, so the next write goes
                // to the first new slot.
                this.length = this.writeIndex = this.capacity;
                this.capacity = newCapacity;
                // Returning skips the advance below, because growth has already placed writeIndex.
                return;
            }
            int next = index + 1;
            this.writeIndex = next;
            // Wrap to slot 0 once the end of the arrays is reached.
            if (next == oldCapacity) {
                this.writeIndex = 0;
            }
        }
    }

    public final synchronized boolean hasSamples() {
        boolean result;
        if (this.length != 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
