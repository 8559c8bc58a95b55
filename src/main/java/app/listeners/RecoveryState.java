/*
 * Models the states of the recovery and social-provider flow as a closed set of types. Idle and
 * loading are shared singletons, while the error, provider and success states each carry one
 * value. The value-carrying states compare by that value, so two states built from equal data are
 * equal and hash alike. Their toString labels differ from the class names, which matters when
 * searching logs.
 */
package app.listeners;


import app.auth2.LoginProvider;
import app.marker.Marker;

public interface RecoveryState extends Marker {
   /**
    * Holds a failure; the constructor rejects a null error with Kotlin's null-check exception.
    */
   public static final class ErrorState implements RecoveryState {
      public final Throwable error;

      public ErrorState(Throwable error) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
         this.error = error;
      }

      /**
       * Equal only to another ErrorState whose error compares equal by Intrinsics.areEqual.
       */
      @Override
      public boolean equals(Object other) {
         boolean result;
         if(this != other) {
            if(other instanceof RecoveryState.ErrorState) {
               RecoveryState.ErrorState state = (RecoveryState.ErrorState)other;
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.error, state.error)) {
                  result = false;
               } else {
                  result = true;
               }
            } else {
               result = false;
            }
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         // Delegates to the error's hash, which stays consistent with equals because equals also
         // compares the error.
         return this.error.hashCode();
      }

      @Override
      public String toString() {
         // Prints as RecoveryStateError(error=...) rather than with the class name.
         StringBuilder builder = new StringBuilder("RecoveryStateError(error=");
         builder.append(this.error);
         builder.append(')');
         return builder.toString();
      }
   }

   /**
    * A single shared instance with no equals override, so any comparison relies on identity with
    * INSTANCE.
    */
   public static final class IdleState implements RecoveryState {
      public static final RecoveryState.IdleState INSTANCE = new RecoveryState.IdleState();
   }

   /**
    * Uses the same identity-only equality as IdleState.
    */
   public static final class LoadingState implements RecoveryState {
      public static final RecoveryState.LoadingState INSTANCE = new RecoveryState.LoadingState();
   }

   public static final class ProviderState implements RecoveryState {
      /**
       * May be null; the constructor does not check it.
       */
      public final LoginProvider provider;

      public ProviderState(LoginProvider provider) {
         this.provider = provider;
      }

      @Override
      public boolean equals(Object other) {
         boolean result;
         // Checks identity first, then type, then Intrinsics.areEqual on the provider, which
         // treats two null providers as equal.
         if(this != other) {
            if(other instanceof RecoveryState.ProviderState) {
               RecoveryState.ProviderState state = (RecoveryState.ProviderState)other;
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.provider, state.provider)) {
                  result = false;
               } else {
                  result = true;
               }
            } else {
               result = false;
            }
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         LoginProvider provider = this.provider;
         int hash;
         // A null provider hashes to 0, which matches equals treating two null providers as equal.
         if(provider == null) {
            hash = 0;
         } else {
            hash = provider.hashCode();
         }

         return hash;
      }

      @Override
      public String toString() {
         // The label is SocialProviderState, not the class name.
         StringBuilder builder = new StringBuilder("SocialProviderState(provider=");
         builder.append(this.provider);
         builder.append(')');
         return builder.toString();
      }
   }

   public static final class SuccessState implements RecoveryState {
      /**
       * The user name the recovery succeeded for; unlike ErrorState, the constructor does not
       * null-check it.
       */
      public final String userName;

      public SuccessState(String userName) {
         this.userName = userName;
      }

      @Override
      public boolean equals(Object other) {
         boolean result;
         if(this != other) {
            if(other instanceof RecoveryState.SuccessState) {
               RecoveryState.SuccessState state = (RecoveryState.SuccessState)other;
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.userName, state.userName)) {
                  result = false;
               } else {
                  result = true;
               }
            } else {
               result = false;
            }
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         // Calls userName.hashCode() directly, so the user name must be non-null.
         return this.userName.hashCode();
      }

      @Override
      public String toString() {
         // Prints as RecoveryStateSuccess(userName=...).
         return "RecoveryStateSuccess(userName=" + this.userName + ')';
      }
   }
}
