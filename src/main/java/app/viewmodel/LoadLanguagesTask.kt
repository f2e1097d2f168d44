/*
 * Runs queryLanguages on the IO dispatcher and stores the result in the view model's languages
 * value; when the context is null, nothing happens.
 */
package app.viewmodel

import android.content.Context
import repository.queryLanguages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLanguagesTask(
    private val mContext: Context?,
    private val viewModel: LanguageViewModel
) {
    suspend fun getData() {
        mContext?.let {
            val languages = withContext(Dispatchers.IO) {
                queryLanguages(it)
            }
            viewModel.languages.value = (languages)
        }
    }
}
