/*
 * Turns a PagingData snapshot into a plain list by reading its private flow. It suspends until the
 * first insert event, then flattens every page's data and ignores later events.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx

import androidx.paging.PageEvent
import androidx.paging.PagingData
import androidx.paging.TransformablePage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> PagingData<T>.toList(): List<T> {
    // Private fields are looked up by name, so renaming them in the paging library makes this
    // throw NoSuchFieldException.
    val flowField = PagingData::class.java.getDeclaredField("flow")
    flowField.isAccessible = true
    val flow = flowField.get(this) as Flow<Any?>

    // Wait for the first insert event of the paging flow
    val insertEvent = flow.filter { it is PageEvent.Insert<*> }.first()

    // 反射读取 pages 字段
    val pagesField = PageEvent.Insert::class.java.getDeclaredField("pages")
    pagesField.isAccessible = true
    val pages = pagesField.get(insertEvent) as List<Any?>

    // 反射读取 TransformablePage.data 字段
    val dataField = TransformablePage::class.java.getDeclaredField("data")
    dataField.isAccessible = true

    // Items keep page order, and the cast to List<T> is unchecked.
    return pages.flatMap { page -> dataField.get(page) as List<*> } as List<T>
}
