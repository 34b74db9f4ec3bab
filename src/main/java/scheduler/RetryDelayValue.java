/*
 * A fixed RetryDelay: the wait given to the constructor is stored unchanged and returned by every
 * getNextRequestWaitMillis call, with no range check.
 */
package scheduler;

/**
 * The RetryDelay that RetryDelay.parse returns: it holds the wait it was read with.
 */
final class RetryDelayValue extends RetryDelay {
    private final long nextRequestWaitMillis;

    RetryDelayValue(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
