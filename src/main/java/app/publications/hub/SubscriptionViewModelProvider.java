/*
 * Provider that returns a new SubscriptionViewModel on every get; Holder keeps one shared provider
 * instance, created when Holder is first used.
 */
package app.publications.hub;

public final class SubscriptionViewModelProvider implements javax.inject.Provider {
   @Override
   public final Object get() {
      return new SubscriptionViewModel();
   }

   public static final class Holder {
      public static final SubscriptionViewModelProvider INSTANCE = new SubscriptionViewModelProvider();
   }
}
