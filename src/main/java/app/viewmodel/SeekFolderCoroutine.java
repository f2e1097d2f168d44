/*
 * Loads the folder entries for folderName from the view model's repository and gives them to the
 * view model's sortFolders. It then passes folderName to currentPath.l. The whole body runs in one
 * pass without suspending. invoke builds a fresh instance with the same view model and name and
 * runs it with Unit.
 */
package app.viewmodel;

import continuation.Continuation;
import core.Unit;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import app.data.repo.FolderItem;
import functions.Function2;
import result.CoroutineUtils;

import java.util.List;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.FolderViewModel$seekFolder$1",
   f = "FolderViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SeekFolderCoroutine extends CoroutineBase implements Function2 {
   public final FolderViewModel viewModel;
   public final String folderName;

   public SeekFolderCoroutine(FolderViewModel viewModel, String folderName, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.folderName = folderName;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new SeekFolderCoroutine(this.viewModel, this.folderName, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((SeekFolderCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // The lookup uses folderName exactly as given; nothing here checks it for null or empty
      // text.
      List<FolderItem> folders = this.viewModel.repository.findFolders(this.folderName);
      this.viewModel.sortFolders(folders);
      // This step comes only after findFolders and sortFolders have returned, so it is skipped if
      // either of them throws.
      this.viewModel.currentPath.l(this.folderName);
      return Unit.INSTANCE;
   }
}
