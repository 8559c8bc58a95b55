package app.status;

/** How two onboarding statuses (the signed-in account's and the service's) are combined into one. */
public interface StatusStrategy {
}
