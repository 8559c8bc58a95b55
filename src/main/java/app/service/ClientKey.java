/*
 * Api options value whose equality and hash depend only on its name field. That field is always
 * null, so any two instances compare equal and hash alike.
 */
package app.service;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class ClientKey implements Api.ApiOptions {

   public static final ClientKey EMPTY_KEY = new ClientKey();
   public final String name = null;

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof ClientKey)) {
         return false;
      } else {
         ClientKey otherKey = (ClientKey)other;
         return com.google.android.gms.common.internal.Objects.equal(this.name, otherKey.name);
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.name});
   }
}
