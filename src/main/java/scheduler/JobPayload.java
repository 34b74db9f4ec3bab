package scheduler;

/**
 * The data that a JobRequest carries to the job it schedules.
 */
public abstract class JobPayload {
}
