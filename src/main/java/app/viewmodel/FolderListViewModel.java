/*
 * View model holding the folder list as observable live data of list items.
 */
package app.viewmodel;

import model.ListItem;

import java.util.List;

public final class FolderListViewModel extends BaseViewModel {
   public final androidx.lifecycle.MutableLiveData<List<ListItem>> foldersLiveData = new androidx.lifecycle.MutableLiveData<>();
}
