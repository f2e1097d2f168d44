package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 下面的类是通过 flow Collector  挂接 上流触发 ShowLanguageCodeCollector 的 emit 方法，
 * 而 ShowLanguageCodeCollector 在 接到 emit 的 value 值后通过 PreferencesKeys 获取拆包读取值，
 * 最后继续 为 下流调用 emit 方法
 *
 */
class ShowLanguageCodeFlow4<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T?
) : Flow<T?>
{

    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // The fallback here is the constructor's defaultValue. Passing null lets downstream see
        // null whenever "show_language_code" is unset.
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            ShowLanguageCodeCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "show_language_code",  // 2）从上流获取值
                defaultValue
            )
        )
    }
}
