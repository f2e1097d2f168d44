/*
 * Holds one Boolean LiveData, flagData, which has no value until something sets it.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class BooleanStateViewModel extends BaseViewModel {
   public MutableLiveData<Boolean> flagData;

   public BooleanStateViewModel() {
      new MutableLiveData<Boolean>();
      this.flagData = new MutableLiveData<>();
   }
}
