/*
 * Follows the free-request limit through one app session. The stored counters are reset and
 * MainActivity is started with onboarding marked as done. The ProButton text is read to watch the
 * remaining count fall as a math task is solved. The test then spends the rest through
 * SubscriptionLimitRepositoryImpl and replaces ChatRouter in Koin to capture the paywall request.
 * It also replaces the rewarded-video use case so that an ad counts as watched. Every step shares
 * the global Koin container, so overrides loaded here apply to everything resolved afterwards.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription

import android.view.View
import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.probutton.ProButton
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import mathchat.MathChatFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import router.ChatRouter
import ads.AdsManager
import android.app.Activity
import app.ads.model.RewardAdRewarded
import chat.messages.BotMessageItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.onShowRewardedAdClicked
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import org.junit.Assert.assertTrue

/**
 * A fresh install shows the free requests (Remote Config default 3) on the pro plate; a solved math
 * task uses one; with none left the math chat asks for the limits paywall instead of the server; a
 * rewarded ad (reported as watched by the test) gives the GPT chat one request.
 */
@RunWith(RobolectricTestRunner::class)
class FreeRequestLimitTest {

    companion object {
        /**
         * One server serves the whole class, and the solve and chat requests below go to it.
         */
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    /** The free-limit store outlives an app start in this JVM: each start here begins unused, with no invite bonus. */
    private fun unusedLimits() = runOnMain {
        // Both counters are set in one update, so no reader sees only one of them reset.
        GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() }
    }

    @After
    fun tearDown() {
        // This runs first because unusedLimits reaches the repository through GlobalContext.
        unusedLimits()
        endAppProcess()
    }

    @Test
    fun solvedTasksUseTheFreeRequestsUntilThePaywall() {
        val koin = GlobalContext.get()
        runOnMain {
            // These flags are written before the activity starts, so its first launch already
            // reads them.
            koin.get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            koin.get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }
        // The counters are reset again after the settings writes and before the start, since an
        // earlier test in this JVM may have used requests.
        unusedLimits()
        val activity = startMainActivity { it.navController.currentDestination != null }
        val plate = { activity.findViewById<ProButton>(R.id.proButton)?.buttonText?.toString() }
        // The count can appear after the activity is shown, so the plate text is polled. The
        // assert then reports the last text seen.
        idleUntil(10) { plate() == "3" }
        assertEquals("3", plate())

        val prompt = Prompt("1", "Math", "Math", "", null, 0, "#4F7CFF", "")
        // solve opens the math chat with the same fixed 2+3 task each time. The first and second
        // calls therefore differ only in how many requests are left.
        val solve = {
            val task = TaskSolverData.WolframSolverData(asciiMath = "2+3", mathMl = null, latex = "2+3")
            activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())
        }
        // Looks for a pod title inside the chat's list. A non-null result means the server's
        // solution was shown.
        val pods = { activity.findViewById<View>(R.id.recyclerView)?.findViewById<View>(R.id.mathChatPodTitle) }
        solve()
        idleUntil(20) { pods() != null }
        // Leaving the chat returns to the main screen, where the plate should go from 3 to 2 after
        // the one solved task.
        activity.navController.popBackStack()
        idleUntil(10) { plate() == "2" }
        assertEquals("2", plate())

        // Two more uses take the count from 2 to 0, so the next solve hits the limit.
        runOnMain { repeat(2) { koin.get<SubscriptionLimitRepositoryImpl>().updateSolveTaskLimits() } }
        val paywalls = mutableListOf<HtmlRouterPlacement>()
        // The paywall screen (SN banner) is another job: the test's router notes the request.
        loadKoinModules(module {
            // This is loaded before the second solve so that the chat opened there gets this
            // router.
            single<ChatRouter> {
                object : ChatRouter {
                    override fun openLimitsPaywall(fragment: Fragment, placement: HtmlRouterPlacement) {
                        paywalls += placement
                    }
                    /**
                     * This test does not use dislike options, so the override does nothing.
                     */
                    override fun openDislikeOptions(fragment: Fragment, solutionId: String, taskType: String) = Unit
                }
            }
        })
        solve()
        idleUntil(10) { paywalls.isNotEmpty() }
        // Its condition never holds, so this just idles for the full limit of 2. That gives a late
        // second paywall request, or a server answer, time to show before the asserts.
        idleUntil(2) { false }
        // Exactly one request, with the placement solve_another_task, shows the chat asked once
        // and for the limit.
        assertEquals(listOf("solve_another_task"), paywalls.map { it.name })
        // No pod title means the task never reached the server once the limit was spent.
        assertEquals(null, pods())

        // A watched rewarded ad gives one free request back, and the chat's request goes through.
        // AppLovin shows no ad here: the test reports the rewarded ad as watched.
        val ads = koin.get<AdsManager>()
        loadKoinModules(module {
            factory {
                // Delegates everything else to the real AdsManager and only replaces showAd. As a
                // factory, each resolution builds a new use case around this manager.
                ShowRewardedVideoUseCaseImpl(object : AdsManager by ads {
                    override suspend fun showAd(activity: Activity, requestModel: AdUnit) = RewardAdRewarded(1, "request")
                }, get())
            }
        })
        val left = { runOnMain { koin.get<GetFreeRequestLeftUseCaseImpl>()() } }
        // 0 left confirms the limit is spent before the ad is watched.
        assertEquals(0, left())

        // The view model is resolved after the override above, so it gets the replaced
        // rewarded-video use case.
        val chat = koin.get<GptChatViewModel> {
            parametersOf(TaskInput.OpenAIInput(promptId = 2, gptModel = GptModel.GPT4O, inputSource = InputSource.CHATS))
        }
        // currentChat must exist before the ad click, so the test waits for the view model to set
        // up its chat.
        idleUntil(10) { chat.currentChat != null }
        runOnMain { chat.onShowRewardedAdClicked("banner") }
        // The watched ad restores one request, so the count goes from 0 to 1.
        assertEquals(1, left())

        runOnMain { chat.runFreeChat("What is 6*7?", emptyList()) }
        // Takes the last bot message from the view model's state. This is null if no answer came.
        val answer = chat.currentState.items.filterIsInstance<BotMessageItem>().lastOrNull()?.content
        // 42 is 6*7, so the answer shows the free-chat request went through once the ad had been
        // watched.
        assertTrue("$answer", answer?.contains("42") == true)
    }
}
