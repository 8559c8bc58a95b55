/*
 * Parses a SafeParcel-encoded zzj. It walks the fields by id until the header's end position and
 * checks that reading stopped there. It then rewinds to the start and builds the returned object
 * with zzj.CREATOR.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzj;

public final class ServiceRequestCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The start position is kept because zzj.CREATOR must read the object again from its header.
      int start = parcel.dataPosition();
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ConnectionTelemetryConfiguration configuration = null;
      Bundle bundle = null;
      int code = 0;
      Feature[] features = null;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id, so a header of
         // 0x00080002 picks the features case.
         switch((char)header) {
         case 1:
            bundle = SafeParcelReader.createBundle(parcel, header);
            break;
         case 2:
            features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
            break;
         case 3:
            code = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            configuration = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
            break;
         default:
            // Any id other than 1 to 4 is skipped, so extra fields do not stop the walk.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // zzj's constructor is package-private: its own creator builds it from the same fields.
      parcel.setDataPosition(start);
      return zzj.CREATOR.createFromParcel(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzj[size];
   }
}
