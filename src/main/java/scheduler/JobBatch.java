/*
 * Immutable value type generated by AutoValue, describing a batch of job requests with its spec,
 * size, token, network type, minimum latency and deadline.
 */
package scheduler;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class JobBatch {
  public abstract JobSpec getRequest();

  public abstract List<JobRequest> getJobs();

  public abstract Integer getSize();

  public abstract String getToken();

  public abstract NetworkType getNetworkType();

  public abstract long getMinLatencyMillis();

  public abstract long getDeadlineMillis();
}
