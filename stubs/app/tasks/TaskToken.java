// Stands in for: Play Billing's internal token of one pending billing request, which the code
// passes to BillingCallable (which does not keep it). No billing request runs here.
package app.tasks;

public final class TaskToken {
}
