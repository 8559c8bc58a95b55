/*
 * Applies a Boolean to the switch while isProgrammaticChange is true, so a checked-change listener
 * sharing the flag can skip changes it did not cause; the flag is cleared right after. A null
 * value fails on unboxing.
 */
package app.hub2;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

public final class ProgrammaticSwitchObserver
  implements Observer
{
  public final Ref.BooleanRef isProgrammaticChange;
  public final SwitchCompat switchView;
  
  public ProgrammaticSwitchObserver(Ref.BooleanRef isProgrammaticChange, SwitchCompat switchView)
  {
    this.isProgrammaticChange = isProgrammaticChange;
    this.switchView = switchView;
  }
  
  @Override
  public final void onChanged(Object o)
  {
    Ref.BooleanRef isProgrammaticChange = this.isProgrammaticChange;
    SwitchCompat switchView = this.switchView;
    Boolean value = (Boolean) o;
    isProgrammaticChange.element = true;
    switchView.setChecked(value);
    isProgrammaticChange.element = false;
  }
}
