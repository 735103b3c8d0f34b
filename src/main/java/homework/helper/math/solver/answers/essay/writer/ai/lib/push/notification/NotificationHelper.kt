package homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification

import androidx.core.graphics.drawable.IconCompat
import i0.m_2
import i0.t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun PushDispatcher.handleImage(builder: t_2, url: String): Unit = coroutineScope {
    // Loading runs on the IO dispatcher; a null bitmap returns early and leaves the builder
    // untouched.
    val bitmap = withContext(Dispatchers.IO) { imageLoader.load(url) } ?: return@coroutineScope

    builder.d(
        m_2(4).also { it.c = IconCompat(1).also { icon -> icon.b = bitmap } }
    )
}
