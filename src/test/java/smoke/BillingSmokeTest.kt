package smoke

import android.app.Application
import org.robolectric.RuntimeEnvironment
import billingconfigimpl.DefaultBillingConfig
import chat.entity.ChatEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import subscription.hasActiveSubscription

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
class BillingSmokeTest {
    @Test
    fun all() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val tree = PromptsManagerImpl(app).getPromptsTree()
        assertEquals(3, tree.categories.size)

        val db = Room.databaseBuilder(app, ChatHistoryDatabase::class.java, "t").build()
        val dao = db.chatDao()
        dao.insertChat(ChatEntity("a", 2, "file:///nope.jpg", ContentType.IMAGE, 1L, false))
        dao.insertChat(ChatEntity("b", 2, "hi", ContentType.TEXT, 1L, false))
        assertEquals(1, dao.getImageChats().size)
        dao.deleteChats(listOf("a"))
        assertEquals(0, dao.getImageChats().size)
        assertEquals("hi", dao.getChat("b")?.firstMessage)

        val scope = CoroutineScope(Dispatchers.IO)
        val repo = BillingRepositoryImpl(scope, BillingManagerImpl(app, scope, DefaultBillingConfig), DefaultBillingConfig)
        val states = withTimeout(20_000) { repo.billingConnectionState.toList() }
        println("billing states: $states")
        repo.syncPurchases()
        assertFalse(repo.hasActiveSubscription())
    }
}
