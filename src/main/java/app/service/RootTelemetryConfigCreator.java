/*
 * Reads a RootTelemetryConfiguration from a SafeParcel-encoded parcel. It validates the object
 * header to get the end position, then reads field headers until that end. Each known field is
 * stored by id and the rest are skipped.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields absent from the parcel keep these defaults of zero and false.
      int version = 0;
      boolean methodInvocationTelemetryEnabled = false;
      boolean methodTimingTelemetryEnabled = false;
      int batchPeriodMillis = 0;
      int maxMethodInvocationsInBatch = 0;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits as the field id, so a header of 0x00040003
         // selects case 3.
         switch((char)header) {
         case 1:
            version = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 3:
            methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            batchPeriodMillis = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            maxMethodInvocationsInBatch = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are skipped so that extra fields in the parcel do not stop parsing.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // ensureAtEnd throws if reading did not stop exactly at the end position.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new RootTelemetryConfiguration(version, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, batchPeriodMillis, maxMethodInvocationsInBatch);
   }

   @Override
   public final Object[] newArray(int size) {
      return new RootTelemetryConfiguration[size];
   }
}
