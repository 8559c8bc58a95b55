/*
 * Defines the events the social sign-in screen sends to its view model. Four field-less singletons
 * cover cancel, login, retry and signup, and three value types cover an activity result, a
 * recovery request and a required service change. Value types compare by content, so two events
 * built from the same data are equal, while the singletons rely on identity with their INSTANCE.
 * Some value types print toString labels that differ from their class names.
 */
package app.listeners;

import android.content.Intent;

import app.auth2.LoginProvider;
import app.handler.SkuInfoNonEmptyPredicate;
import app.marker.ViewEvent;

public interface SocialAction extends ViewEvent {
   public static final class ActivityResultAction implements SocialAction {
      /**
       * May be null; equals and hashCode both handle a null value.
       */
      public final Intent data;
      public final int requestCode;
      public final int resultCode;

      public ActivityResultAction(int requestCode, int resultCode, Intent data) {
         this.requestCode = requestCode;
         this.resultCode = resultCode;
         this.data = data;
      }

      /**
       * Equal when both codes match and the data is equal by Intrinsics.areEqual. The data may be null.
       */
      @Override
      public boolean equals(Object other) {
         // Starts as true so that the identity case and a full field match both reach the same
         // final return.
         boolean isEqual = true;
         if(this != other) {
            boolean result;
            if(other instanceof ActivityResultAction) {
               ActivityResultAction action = (ActivityResultAction)other;
               if(this.requestCode != action.requestCode) {
                  result = false;
                  return result;
               }

               if(this.resultCode != action.resultCode) {
                  result = false;
                  return result;
               }

               // The data comparison is passed through Intrinsics.areEqual.
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.data, action.data)) {
                  result = false;
                  return result;
               }
            } else {
               result = false;
               return result;
            }
         }

         return isEqual;
      }

      @Override
      public int hashCode() {
         // Combines the fields in declaration order with multiplier 31: a requestCode of 5
         // contributes 5 * 31 = 155 before combineHash mixes in resultCode, and null data adds 0.
         int hash = Integer.hashCode(this.requestCode) * 31;
         hash = SkuInfoNonEmptyPredicate.combineHash(this.resultCode, hash, 31);
         Intent data = this.data;
         int dataHash;
         if(data == null) {
            dataHash = 0;
         } else {
            dataHash = data.hashCode();
         }

         return hash + dataHash;
      }

      @Override
      public String toString() {
         // The label is SocialNetworkActivityResult, not the class name.
         StringBuilder builder = new StringBuilder("SocialNetworkActivityResult(requestCode=");
         builder.append(this.requestCode);
         builder.append(", resultCode=");
         builder.append(this.resultCode);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(')');
         return builder.toString();
      }
   }

   /**
    * A singleton with no fields; equality is identity, so callers compare against INSTANCE, as
    * with LoginAction, RetryAction and SignupAction.
    */
   public static final class CancelAction implements SocialAction {
      public static final SocialAction.CancelAction INSTANCE = new SocialAction.CancelAction();
   }

   public static final class LoginAction implements SocialAction {
      public static final SocialAction.LoginAction INSTANCE = new SocialAction.LoginAction();
   }

   public static final class RecoveryAction implements SocialAction {
      /**
       * The name entered for recovery; the constructor rejects null.
       */
      public final String userName;

      public RecoveryAction(String userName) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userName, "userName");
         this.userName = userName;
      }

      @Override
      public boolean equals(Object other) {
         boolean result;
         // Checks identity, then type, then compares the strings with Intrinsics.areEqual; an
         // action of any other type is never equal.
         if(this != other) {
            if(other instanceof SocialAction.RecoveryAction) {
               SocialAction.RecoveryAction action = (SocialAction.RecoveryAction)other;
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.userName, action.userName)) {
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
         return this.userName.hashCode();
      }

      @Override
      public String toString() {
         return new StringBuilder("RecoveryAction(userName=").append(this.userName).append(')').toString();
      }
   }

   public static final class RetryAction implements SocialAction {
      public static final SocialAction.RetryAction INSTANCE = new SocialAction.RetryAction();
   }

   public static final class ServiceChangeAction implements SocialAction {
      /**
       * The provider that needs a service change; the constructor accepts null.
       */
      public final LoginProvider provider;

      public ServiceChangeAction(LoginProvider provider) {
         this.provider = provider;
      }

      /**
       * Equal only to another ServiceChangeAction with an equal provider by Intrinsics.areEqual.
       */
      @Override
      public boolean equals(Object other) {
         boolean result;
         if(this != other) {
            if(other instanceof SocialAction.ServiceChangeAction) {
               SocialAction.ServiceChangeAction action = (SocialAction.ServiceChangeAction)other;
               if(!kotlin.jvm.internal.Intrinsics.areEqual(this.provider, action.provider)) {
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
         // Calls provider.hashCode() directly, so the provider must be non-null here.
         return this.provider.hashCode();
      }

      @Override
      public String toString() {
         // The label is OnServiceChangeRequired.
         StringBuilder builder = new StringBuilder("OnServiceChangeRequired(provider=");
         builder.append(this.provider);
         builder.append(')');
         return builder.toString();
      }
   }

   public static final class SignupAction implements SocialAction {
      public static final SocialAction.SignupAction INSTANCE = new SocialAction.SignupAction();
   }
}
