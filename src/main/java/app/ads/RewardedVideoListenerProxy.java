/*
 * A client-side Binder proxy that forwards rewarded video listener events to a remote object with
 * the interface descriptor given to RemoteProxy. Each method writes the wrapped object into a
 * parcel from obtainParcel, adds any extra argument, and calls transact with a fixed code that
 * picks the method on the remote side. The codes and the order of written values must match what
 * the remote side reads, or an event ends up at the wrong method or is read wrongly.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.wrapper.WrappedObject;

import com.google.android.gms.internal.ads.zzccl;

public final class RewardedVideoListenerProxy extends RemoteProxy implements RewardedVideoListener {
    public RewardedVideoListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final void onRewardedVideoAdOpened(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(3, parcel);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(8, parcel);
    }

    @Override
    public final void onRewardedVideoAdClosed(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(5, parcel);
    }

    @Override
    public final void onRewardedVideoCompleted(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(6, parcel);
    }

    @Override
    public final void onRewardedVideoAdLoaded(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(1, parcel);
    }

    @Override
    public final void onRewardedVideoStarted(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transact(4, parcel);
    }

    @Override
    public final void onRewardedVideoAdImpression(WrappedObject wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        // The codes used here are 1, 3 to 9 and 11, not in the order the methods are declared, so
        // check each code by its method when editing.
        transact(11, parcel);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(WrappedObject wrapper, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        // The error code goes after the wrapper, the order in which the remote side reads them.
        parcel.writeInt(i);
        transact(9, parcel);
    }

    @Override
    public final void onRewardedVideoAdMetadata(WrappedObject wrapper, zzccl rewardItem) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        // The reward item is written as a Parcelable after the wrapper, in the order the remote
        // method reads its arguments.
        ParcelHelper.writeParcelable(parcel, rewardItem);
        transact(7, parcel);
    }
}
