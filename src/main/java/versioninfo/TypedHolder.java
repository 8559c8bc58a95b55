/*
 * Holds one value together with an int type code fixed at construction, and branches on that code.
 * The int constructor creates an empty collection chosen by the code, the View constructor keeps
 * the view's overlay with code 5, and the two-argument constructor stores any value with any code.
 * b hands the value to the target method that the code selects, and zza reports a fixed error
 * message through the value.
 */
package versioninfo;

import android.view.View;

import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzccl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.ads.gn0;
import app.ads.hn0;
import app.ads.vh_2;
import app.ads.w50;
import app.ads.y50;
import app.ads.zu_2;


public final class TypedHolder implements y50,
        hn0 {
    public static volatile TypedHolder instance;
    public final int type;
    /**
     * Not final; LibraryInfoSource reads it as a Set and also locks on it.
     */
    public Object value;


    @Override
    public final void b(Object target) {
        // Code 3 hands the value to the target's H method, and any other code hands it to z; the
        // casts must match what the holder was built with, or ClassCastException is thrown.
        switch (type){
            case 3:
                vh_2 payload = (vh_2) value;
                ((gn0) target).H(payload);
                return;
            default:
                zzccl event = (zzccl) value;
                ((zu_2) target).z(event);
                return;
        }

    }

    public TypedHolder(View view) {
        this.type = 5;
        this.value = view.getOverlay();
    }

    // Type 1 holds a map, type 6 a list, every other type a set.
    public TypedHolder(int type) {
        this.type = type;
        if (type!=1) {
            if (type!=6) {
                value = new HashSet();
            } else {
                value = new ArrayList();
            }
        }else{
            this.value = new HashMap();
        }
    }

    /**
     * Requires a value that can be cast to w50; that value receives a zzbtv built with the fixed
     * message text.
     */
    @Override
    public final void zza()
    {
        ((w50)this.value).b(new zzbtv("Cannot get Javascript Engine"));
    }

    public TypedHolder(Object value, int type) {
        this.type=type;
        this.value = value;
    }
}
