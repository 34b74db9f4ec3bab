package scheduler;

/**
 * The request that a JobBatch was made for; its jobs are listed by the batch itself.
 */
public abstract class JobSpec {
}
