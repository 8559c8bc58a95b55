/*
 * Pushes the service chosen in a spinner into the view model's currentService LiveData. postValue
 * delivers it asynchronously on the main thread, and a cleared selection leaves the current
 * service unchanged.
 */
package app.hub2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evsanor.pressreader.android.core.Service;

import app.publications.hub.PublicationViewModel;

public final class ServiceSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  public final ArrayAdapter<Service> adapter;
  public final PublicationViewModel viewModel;
  
  public ServiceSelectionListener(ArrayAdapter<Service> adapter, PublicationViewModel viewModel)
  {
    this.adapter = adapter;
    this.viewModel = viewModel;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    Service item = adapter.getItem(position);
    viewModel.currentService.postValue(item);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
