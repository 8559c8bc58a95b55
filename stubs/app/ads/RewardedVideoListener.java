// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the listener of a mediated rewarded video ad
// (IMediationRewardedVideoAdListener), each event with the adapter's wrapped object.
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.WrappedObject;

import com.google.android.gms.internal.ads.zzccl;

public interface RewardedVideoListener extends IInterface {
    void onRewardedVideoAdOpened(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoAdLeftApplication(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoAdClosed(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoCompleted(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoAdLoaded(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoStarted(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoAdImpression(WrappedObject wrapper) throws RemoteException;

    void onRewardedVideoAdFailedToLoad(WrappedObject wrapper, int errorCode) throws RemoteException;

    void onRewardedVideoAdMetadata(WrappedObject wrapper, zzccl rewardItem) throws RemoteException;
}
