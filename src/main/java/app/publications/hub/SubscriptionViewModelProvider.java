package app.publications.hub;

/**
 * Stateless provider; the shared Holder.INSTANCE is enough.
 */
public final class SubscriptionViewModelProvider implements xp.a_2 {
   @Override
   public final Object get() {
      return new SubscriptionViewModel();
   }

   public static final class Holder {
      public static final SubscriptionViewModelProvider INSTANCE = new SubscriptionViewModelProvider();
   }
}
