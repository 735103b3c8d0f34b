/*
 * Runs the GPT scan chat end to end under Robolectric against the class-rule server. The helper
 * solve confirms a task on the OCR result screen, and awaitAnswer waits for the chat's last bot
 * message. The helper solveAnotherTask presses the follow-up button and waits to leave the chat.
 * The first test builds chat history, reopens a chat, sends a photo, spends the free requests and
 * checks the paywall and reward flow. The second checks the close and back exits. Both read the
 * free-limit proto into limitsBefore at the start, so tearDown can write it back before ending the
 * app.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.scan

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.paging.PagingConfig
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.gpt.ScanChatAdapter
import app.datastore.proto.UsageLimits
import chat.messages.BotMathExpressionMessageItem
import chat.messages.ContentItem
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx.toList
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import java.io.File
import kotlinx.coroutines.flow.first
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: tasks confirmed on the OCR result screen open the GPT scan chat, which shows
 * the stand-in's answer to each and saves the chat to history; "Solve another task" leads to the
 * camera while free requests are left and to the paywall once they are used up, whose rewarded ad (none
 * here) is told back in the chat; a saved chat reopens with its messages. A photo task is sent as an image and answered from the text in it.
 */
@RunWith(RobolectricTestRunner::class)
class GptScanChatTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    /**
     * Stays null if a test never reads the store; tearDown then leaves the store alone.
     */
    private var limitsBefore: UsageLimits? = null

    /** The free-limit store outlives the app in this JVM (one DataStore per file): the used-up limit is given back. */
    @After
    fun tearDown() {
        // The whole saved proto is written back, including every request the test used, and this
        // happens before endAppProcess.
        limitsBefore?.let { before -> runOnMain { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { before } } }
        endAppProcess()
    }

    @Test
    fun confirmedTasksGetTheirAnswersAndSolveAnotherTaskLeadsToCameraThenPaywall() {
        val koin = GlobalContext.get()
        // These writes run on the main thread before the activity starts, so the first screen
        // already reads the zeroed counts and the settings flags.
        runOnMain {
            limitsBefore = koin.get<FreeLimitsDataStoreRepositoryImpl>().read { it }
            // Earlier tests' math chat solves used free requests: this start begins unused.
            koin.get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() }
            koin.get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            koin.get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }
        // The activity is returned once its nav controller has a current destination.
        val activity = startMainActivity { it.navController.currentDestination != null }
        val promptId = runOnMain { koin.get<GetMathPromptIdUseCaseImpl>()() }

        // The answer string is kept, because the reopened chat must show this exact text later.
        val answer = activity.solve(promptId, "What is 6*7?")
        assertTrue(answer.contains("6*7 = 42"))
        // The answer's math view, scrolled out of the list and back (detached, then attached again), runs again.
        val mathView = activity.findViewById<LatexMathView>(R.id.mathView)
        (mathView.parent as ViewGroup).run { val at = indexOfChild(mathView); removeView(mathView); addView(mathView, at) }
        assertEquals(Lifecycle.State.RESUMED, mathView.lifecycle.currentState)
        // Free requests are still left at this point, so the follow-up button leads to the camera.
        activity.solveAnotherTask()
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)

        assertTrue(activity.solve(promptId, "What is 9*9?").contains("9*9 = 81"))
        val history = koin.get<ChatHistoryInteractorImpl>()
        // Each call reads the first page (page size 15) of saved chats again; data holds each
        // chat's task text.
        val tasks = { runOnMain { history.getAllChats(PagingConfig(pageSize = 15)).first().toList().map { it.data } } }
        idleUntil(10) { tasks().size == 2 }
        // The list is newest first: the 9*9 chat comes before the 6*7 chat.
        assertEquals(listOf("What is 9*9?", "What is 6*7?"), tasks())
        // Reopened as History reopens it (its id, source HISTORY), a chat shows its task and answer and asks nothing again.
        val chatId = runOnMain { history.getAllChats(PagingConfig(pageSize = 15)).first().toList() }.last().chatId
        // A different action from navigate_to_scan_chat: the chat is opened by its chatId with
        // source HISTORY, and no task text is given.
        activity.navController.navigate(R.id.navigate_scan_chat, bundleOf("taskInput" to TaskInput.OpenAIInput(chatId, promptId, gptModel = GptModel.GPT4O, inputSource = InputSource.HISTORY)))
        activity.awaitAnswer()
        val reopened = (activity.findViewById<RecyclerView>(R.id.items).adapter as ScanChatAdapter).currentList
        // Exactly two items, the question and the earlier answer, so the reopened chat made no new
        // request.
        assertEquals(listOf("What is 6*7?", answer), reopened.map { (it as ContentItem).content })

        // A photo of a math task goes to the scan chat as an image (the camera's math path) and is solved.
        val photo = File.createTempFile("task", ".png").apply {
            writeBytes(GptScanChatTest::class.java.getResourceAsStream("/homework/helper/math/solver/answers/essay/writer/ai/lib/ocr-12-plus-30.png")!!.readBytes())
            deleteOnExit()
        }
        // Only imageUri carries the task here; no latex is given, so the answer must come from the
        // image.
        val photoTask = TaskInput.OpenAIInput(promptId = promptId, imageUri = Uri.fromFile(photo), gptModel = GptModel.GPT4O, inputSource = InputSource.CAMERA)
        activity.navController.navigate(R.id.navigate_to_scan_chat, bundleOf("taskInput" to photoTask))
        assertTrue(activity.awaitAnswer().contains("12 + 30 = 42"))

        val limits = koin.get<SubscriptionLimitRepositoryImpl>()
        // Each pass asks for the count again, so the loop stops as soon as it reaches 0. If none
        // are left at the start, no request is made.
        while (runOnMain { limits.getFreeRequestCount() } > 0) activity.solve(promptId, "What is 2+3?")
        activity.solveAnotherTask()
        // The paywall (sn_banner) hands the Limits placement on to the HTML banner.
        assertEquals(R.id.html_banner, activity.navController.currentDestination?.id)

        // The banner's "watch a video" answer goes back to the chat; AppLovin shows no ad here, so no request is given.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The fragment result is set on the nav host's child manager under the banner's request
        // key, as the banner would set it. navigateUp then returns to the chat, which handles the
        // result.
        navHost.childFragmentManager.setFragmentResult("SnBannerFragment.RequestKey.Subscription", bundleOf("SnBannerFragment.Args.BannerId" to "019"))
        activity.navController.navigateUp()
        val dialog = { navHost.childFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment? }
        // The dialog is found by its "AlertDialogFragment" tag; the test waits until its binding
        // exists before reading the title.
        idleUntil(20) { dialog()?.binding != null }
        assertEquals(activity.getString(R.string.no_reward_title), dialog()!!.binding!!.titleTextView.text.toString())
    }

    /**
     * The close icon of a camera task's chat asks before it leaves the chat (or cancels); back leaves at once. A rate
     * dialog on the way (after the answer, on close) is put off with "not now", which goes on with the close.
     */
    @Test
    fun closeAsksFirstAndBackLeavesTheChat() {
        val koin = GlobalContext.get()
        // Only reads the limits; this test does not reset them, so it runs on whatever free
        // requests are left.
        runOnMain { limitsBefore = koin.get<FreeLimitsDataStoreRepositoryImpl>().read { it } }
        val activity = startMainScreen()
        val promptId = runOnMain { koin.get<GetMathPromptIdUseCaseImpl>()() }
        // The task has source CAMERA, and the class documentation ties the close prompt to camera
        // tasks.
        val task = TaskInput.OpenAIInput(promptId = promptId, latex = "What is 6*7?", gptModel = GptModel.GPT4O, inputSource = InputSource.CAMERA)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        activity.navController.navigate(R.id.navigate_to_scan_chat, bundleOf("taskInput" to task))
        activity.awaitAnswer()
        // The toolbar is taken from the primary navigation fragment's own view, so a toolbar from
        // another screen is not picked up.
        val toolbar = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Any rate dialog is put off on each poll until the alert exists, because a rate dialog
        // can come up first.
        navHost.putOffRateDialogsUntil { navHost.childFragmentManager.findFragmentByTag("AlertDialogFragment") != null }
        // The alert is still open, so the chat has not been left yet.
        assertEquals(R.id.gptScanChatFragment, activity.navController.currentDestination?.id)
        val asked = (navHost.childFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment).binding!!
        // The negative button uses the history_delete_cancel string; the positive one confirms
        // leaving.
        assertEquals(activity.getString(R.string.history_delete_cancel), asked.negativeButton.text.toString())
        asked.positiveButton.performClick()
        idleUntil(5) { activity.navController.currentDestination?.id != R.id.gptScanChatFragment }
        assertTrue(activity.navController.currentDestination?.id != R.id.gptScanChatFragment)

        // The same task is opened again so that back can be checked on a fresh chat.
        activity.navController.navigate(R.id.navigate_to_scan_chat, bundleOf("taskInput" to task))
        activity.awaitAnswer()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back shows no alert; only rate dialogs are dismissed while waiting to leave.
        navHost.putOffRateDialogsUntil { activity.navController.currentDestination?.id != R.id.gptScanChatFragment }
        assertTrue(activity.navController.currentDestination?.id != R.id.gptScanChatFragment)
    }

    /**
     * On each poll, "not now" is clicked on every RateDialogFragment whose view exists, then
     * done() decides the poll. The value of idleUntil is returned as it stands.
     */
    private fun NavHostFragment.putOffRateDialogsUntil(done: () -> Boolean) = idleUntil(10) {
        childFragmentManager.fragments.filterIsInstance<RateDialogFragment>().mapNotNull { it.view }
            .forEach { it.findViewById<View>(R.id.rate_not_now_button).performClick() }
        done()
    }

    /** Confirms [task] on the OCR result screen and returns the scan chat's answer. */
    private fun MainActivity.solve(promptId: Int, task: String): String {
        // The task text is passed as latex with source CAMERA, as a confirmed scan would carry it.
        val taskInput = TaskInput.OpenAIInput(promptId = promptId, latex = task, gptModel = GptModel.GPT4O, inputSource = InputSource.CAMERA)
        navController.navigate(R.id.navigate_to_ocr_result, bundleOf("taskInput" to taskInput))
        // The OCR screen's button may not be laid out yet when navigate returns.
        idleUntil(20) { findViewById<View>(R.id.solveTaskButton) != null }
        findViewById<View>(R.id.solveTaskButton).performClick()
        return awaitAnswer()
    }

    private fun MainActivity.awaitAnswer(): String {
        // Idling once first keeps the search below from finding a list left from the previous
        // screen.
        shadowOf(Looper.getMainLooper()).idle() // the navigation replaces the screen first
        var answer: BotMathExpressionMessageItem? = null
        idleUntil(30) {
            val adapter = findViewById<RecyclerView>(R.id.items)?.adapter as? ScanChatAdapter
            // Only a BotMathExpressionMessageItem in last place counts, so a user message still in
            // last place keeps the wait going.
            answer = adapter?.currentList?.lastOrNull() as? BotMathExpressionMessageItem
            answer != null
        }
        // The answer is accepted only if the chat is still the current destination.
        assertEquals(R.id.gptScanChatFragment, navController.currentDestination?.id)
        // If the wait ran out with no answer, this !! throws.
        return answer!!.content
    }

    private fun MainActivity.solveAnotherTask() {
        // The button is clicked only once it is VISIBLE; then the test waits until the chat is no
        // longer current.
        idleUntil(10) { findViewById<View>(R.id.buttonSolveAnotherTask)?.visibility == View.VISIBLE }
        findViewById<View>(R.id.buttonSolveAnotherTask).performClick()
        idleUntil(10) { navController.currentDestination?.id != R.id.gptScanChatFragment }
    }
}
