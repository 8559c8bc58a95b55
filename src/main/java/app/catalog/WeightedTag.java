/*
 * Represents an immutable value with an integer id, a non-null name and a double weight. equals
 * and hashCode use all three fields, and toString prints them.
 */
package app.catalog;

import app.auth.NoOpConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class WeightedTag {
   public final int id;
   public final String name;
   public final double weight;

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.id) * 31;
      return Double.hashCode(this.weight) + (NoOpConsumer.hashKey(this.name, result, 31));
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Tag(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", weight=");
      builder.append(this.weight);
      builder.append(')');
      return builder.toString();
   }

   public WeightedTag(int id, String name, double weight) {
      // A null name throws here, so name is never null afterwards.
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
      this.weight = weight;
   }

   @Override
   public final boolean equals(Object o) {
      // The same instance returns true at once; otherwise every field must match in turn.
      if (this != o) {
         if (!(o instanceof WeightedTag)) {
            return false;
         }

         WeightedTag other = (WeightedTag) o;
         if (this.id != other.id) {
            return false;
         }

         if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         }

         // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
         // which agrees with Double.hashCode.
         if (Double.compare(this.weight, other.weight) != 0) {
            return false;
         }
      }

      return true;
   }
}
