/*
 * Runnable that, when run, adds the amount given at construction to the totalCount of the
 * PlaybackStats held in the owner's v field.
 */
package app.ads4;

public final class IncrementTask implements Runnable {
    public final androidx.appcompat.widget.c0_2 owner;

    public final int amount;

    public IncrementTask(androidx.appcompat.widget.c0_2 owner, int amount, long time) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ((PlaybackStats) this.owner.v).totalCount += this.amount;
    }
}
