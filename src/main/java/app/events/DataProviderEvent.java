/*
 * Event wrapping a BasePlayer; two events are equal when their players are equal.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

import app.flow.BasePlayer;

public final class DataProviderEvent {

    public final BasePlayer player;

    @Override
    public final String toString(){
    	return "DataProviderEvent(player=" + player+ ")";
    }
    
public DataProviderEvent(BasePlayer provider){
	this.player = provider;
}

@Override
public final boolean equals(Object other){

if(this  == other)return true;
if(!(other instanceof DataProviderEvent))return  false;
DataProviderEvent event = (DataProviderEvent) other;
if(!Intrinsics.areEqual(player,event.player))return false;
return true;

}

@Override
public final int hashCode(){
	// The constructor does not check player, so with a null player this throws
	// NullPointerException, while equals still compares null-safely.
	return player.hashCode();
}

}
