/*
 * Reads TelemetryData from a SafeParcel-encoded parcel. Field 1 is the version and field 2 a typed
 * list of MethodInvocation. Any other field id is skipped until the header's end position.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int version = 0;
      // If field 2 is absent, the list stays null and is passed to TelemetryData as null.
      ArrayList invocations = null;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 1:
            version = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            invocations = SafeParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if reading did not stop exactly at the end position.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new TelemetryData(version, invocations);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TelemetryData[size];
   }
}
