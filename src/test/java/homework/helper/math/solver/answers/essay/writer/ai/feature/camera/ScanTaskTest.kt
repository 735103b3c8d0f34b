package homework.helper.math.solver.answers.essay.writer.ai.feature.camera

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller.StandInCapture
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropView
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The scan button opens the camera screen with the task categories; a picture picked from the
 * gallery, or taken with the shutter, is cropped and recognised by the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// A phone screen of 1080 px: the picked picture is loaded no smaller than it is.
@Config(qualifiers = "xxhdpi", shadows = [ShadowFileImageDecoder::class])
class ScanTaskTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        StandInCapture.picture = null
        endAppProcess()
    }

    /** From the app's start, the scan button opens the camera screen with the task categories. */
    private fun openCamera(): MainActivity {
        runOnMain {
            GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }
        val activity = startMainActivity { it.navController.currentDestination != null }
        // The bar holds Discover, Chats, the scan button's slot, History and Settings, in that order.
        (activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        idleUntil(10) { (activity.findViewById<RecyclerView>(R.id.promptsRecycler)?.childCount ?: 0) > 0 }
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
        val strip = activity.findViewById<RecyclerView>(R.id.promptsRecycler)
        assertEquals(
            listOf("Math Solver", "AI Chat", "Homework Helper"),
            (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() },
        )
        return activity
    }

    /** The camera screen's gallery pick of [picture] (media document [id]), [frame] on the crop view, then "crop". */
    private fun pickAndCrop(picture: ByteArray, id: Int, frame: (CropView) -> Unit = {}): MainActivity {
        val activity = openCamera()
        // The picker hands back a content Uri of the picked picture (a media document).
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A$id")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { picture.inputStream() }
        shadowOf(activity).nextStartedActivityForResult // the camera permission's request, made as the screen opened
        activity.findViewById<View>(R.id.cameraGallery).performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The crop area starts as the whole picture once the picture is loaded.
        idleUntil(20) { activity.findViewById<CropView>(R.id.cropView)?.cropRect?.isEmpty == false }
        assertFalse(activity.findViewById<CropView>(R.id.cropView).cropRect.isEmpty)
        frame(activity.findViewById(R.id.cropView))
        activity.findViewById<View>(R.id.cropButton).performClick()
        return activity
    }

    @Test
    fun aPickedPictureOfPrintedTextIsCroppedRecognisedAndShownOnTheOcrResultScreen() {
        val picture = ScanTaskTest::class.java.getResourceAsStream("/homework/helper/math/solver/answers/essay/writer/ai/feature/ocr/result/ocr-printed-text.png")!!.readBytes()
        val activity = pickAndCrop(picture, 1)

        idleUntil(60) { activity.findViewById<LatexMathView>(R.id.recognizedContent) != null }
        assertEquals(R.id.ocrResultFragment, activity.navController.currentDestination?.id)
        val content = activity.findViewById<LatexMathView>(R.id.recognizedContent)
        idleUntil(10) { content.inputText.isNotEmpty() }
        assertEquals("Name the capital of France", content.inputText.trim())
    }

    /** A one-finger drag over the view from [from] to [to]. */
    private fun View.drag(from: PointF, to: PointF) {
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEachIndexed { i, (action, at) ->
            val event = MotionEvent.obtain(0L, i * 10L, action, at.x, at.y, 0)
            dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun theCornerResizesTheCropAreaADragMovesThePictureUnderItAndBackFromTheResultGoesToTheCamera() {
        // Two printed lines, one in each half of the picture.
        val lines = BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB)
        with(lines.createGraphics()) {
            background = java.awt.Color.WHITE; clearRect(0, 0, 900, 300)
            color = java.awt.Color.BLACK; font = font.deriveFont(48f)
            listOf("Name the capital of France", "Name the largest ocean").forEachIndexed { i, line -> drawString(line, 40, 100 + 130 * i) }
            dispose()
        }
        val activity = pickAndCrop(ByteArrayOutputStream().also { ImageIO.write(lines, "png", it) }.toByteArray(), 3) { cropView ->
            val whole = RectF(cropView.cropRect)
            // The corner dragged up to the middle frames the first line alone.
            cropView.drag(PointF(whole.right, whole.bottom), PointF(whole.right, whole.centerY()))
            assertEquals(RectF(whole.left, whole.top, whole.right, whole.centerY()), cropView.cropRect)
            // The picture dragged up further than it reaches stops with its second line framed.
            cropView.drag(PointF(whole.centerX(), whole.centerY()), PointF(whole.centerX(), whole.top - whole.height()))
        }

        idleUntil(60) { activity.findViewById<LatexMathView>(R.id.recognizedContent) != null }
        val content = activity.findViewById<LatexMathView>(R.id.recognizedContent)
        idleUntil(10) { content.inputText.isNotEmpty() }
        assertEquals("Name the largest ocean", content.inputText.trim())
        // The crop screen is off the stack: back returns to the camera.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil(10) { activity.navController.currentDestination?.id != R.id.ocrResultFragment }
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aPictureWithoutTextShowsTheGenericError() {
        val blank = BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run { color = java.awt.Color.WHITE; fillRect(0, 0, 300, 100); dispose() }
        }
        val activity = pickAndCrop(ByteArrayOutputStream().also { ImageIO.write(blank, "png", it) }.toByteArray(), 2)

        idleUntil(60) { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(R.id.imageCropFragment, activity.navController.currentDestination?.id)
        assertEquals(
            activity.getString(R.string.error_generic_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title,
        )
        // Its "Try again" retakes the photo: back on the camera screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.cameraFragment }
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun withNoFreeRequestLeftTheShutterOpensThePaywallWhoseUnwatchedAdGivesNoRequest() {
        val activity = openCamera()
        val koin = GlobalContext.get()
        runOnMain { repeat(3) { koin.get<SubscriptionLimitRepositoryImpl>().updateSolveTaskLimits() } }
        try {
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            activity.findViewById<View>(R.id.cameraTakePhoto).performClick()
            idleUntil(10) { activity.navController.currentDestination?.id == R.id.html_banner }
            assertEquals(R.id.html_banner, activity.navController.currentDestination?.id)
            // The banner's "watch a video" answer: its id under the subscription key, then back.
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .setFragmentResult("SnBannerFragment.RequestKey.Subscription", bundleOf("SnBannerFragment.Args.BannerId" to "019"))
            activity.navController.navigateUp()
            // AppLovin shows no ad here, so no request is given back.
            idleUntil(20) { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals(activity.getString(R.string.no_reward_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        } finally {
            runOnMain { koin.get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() } }
        }
    }

    @Test
    fun aPhotoOfAMathExpressionOpensTheScanChat() {
        // Under Robolectric there is no camera: the shutter's photo is this picture of "12 + 30".
        val picture = BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run {
                color = java.awt.Color.WHITE; fillRect(0, 0, 600, 200)
                color = java.awt.Color.BLACK; font = java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 72)
                drawString("12 + 30", 60, 130); dispose()
            }
        }
        StandInCapture.picture = File.createTempFile("photo", ".png").apply { deleteOnExit(); ImageIO.write(picture, "png", this) }
        val activity = openCamera()
        val limits = GlobalContext.get().get<SubscriptionLimitRepositoryImpl>()
        val freeRequests = runOnMain { limits.getFreeRequestCount() }

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.cameraTakePhoto).performClick()

        idleUntil(60) { activity.navController.currentDestination?.id == R.id.gptScanChatFragment }
        assertEquals(R.id.gptScanChatFragment, activity.navController.currentDestination?.id)
        // Its answer uses a free request (a count still being written at the test's end would stall the next test's).
        idleUntil(60) { runOnMain { limits.getFreeRequestCount() } < freeRequests }
        assertEquals(freeRequests - 1, runOnMain { limits.getFreeRequestCount() })
    }

    @Test
    fun withoutTheCameraPermissionTheCameraScreenAsksForItAgainAfterADenialAndOnceGrantedTheShutterTakesThePhoto() {
        StandInCapture.picture = File.createTempFile("photo", ".png").apply {
            deleteOnExit(); writeBytes(ScanTaskTest::class.java.getResourceAsStream("/homework/helper/math/solver/answers/essay/writer/ai/feature/ocr/result/ocr-printed-text.png")!!.readBytes())
        }
        val activity = openCamera()
        val first = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), first.requestedPermissions.toList())
        // Denied where the system still asks: the dialog's OK asks again.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil(5) { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(activity.getString(R.string.camera_permission_rationale_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(5) { shadowOf(activity).lastRequestedPermission !== first }
        val request = shadowOf(activity).lastRequestedPermission

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The grant binds the camera; none can be bound here, so the shutter takes the stand-in picture.
        val camera = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as CameraFragment
        idleUntil(20) { camera.cameraController?.imageCapture != null }
        activity.findViewById<View>(R.id.cameraTakePhoto).performClick()

        idleUntil(60) { activity.navController.currentDestination?.id == R.id.ocrResultFragment }
        assertEquals(R.id.ocrResultFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theCameraCropAreasTopAndRightEdgesAreGrabbedWithinTheirHandlesReach() {
        val activity = openCamera()
        val overlay = activity.findViewById<CropAreaOverlayView>(R.id.cropOverlayView)
        overlay.selectedArea = RectF(overlay.width * 0.2f, overlay.height * 0.3f, overlay.width * 0.8f, overlay.height * 0.8f)
        val area = RectF(overlay.selectedArea)
        // 20dp inside an edge's middle: the touch area (48dp) still reaches the edge's band (8dp each side).
        val inside = 20 * activity.resources.displayMetrics.density
        overlay.drag(PointF(area.centerX(), area.top + inside), PointF(area.centerX(), area.top + 2 * inside))
        overlay.drag(PointF(area.right - inside, area.centerY()), PointF(area.right - 2 * inside, area.centerY()))
        assertEquals(RectF(area.left, area.top + inside, area.right - inside, area.bottom), overlay.selectedArea)
    }

    /** The category the strip shows as chosen (in its prompt colour, the others white). */
    private fun chosenCategory(activity: MainActivity): String {
        val strip = activity.findViewById<RecyclerView>(R.id.promptsRecycler)
        return (0 until strip.childCount).map { strip.getChildAt(it) as TextView }
            .single { it.currentTextColor != Color.WHITE }.text.toString()
    }

    @Test
    fun aFlingOutsideTheCropAreaPicksTheNeighbouringCategory() {
        val activity = openCamera()
        assertEquals("Math Solver", chosenCategory(activity))
        // The crop area is the top third; the fling goes right to left below it.
        val overlay = activity.findViewById<CropAreaOverlayView>(R.id.cropOverlayView)
        overlay.selectedArea = RectF(0f, 0f, overlay.width.toFloat(), overlay.height / 3f)
        val y = overlay.height * 0.8f
        val xs = listOf(0.8f, 0.65f, 0.5f, 0.35f, 0.2f).map { it * overlay.width }
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(0L, i * 10L, action, x, y, 0)
            overlay.dispatchTouchEvent(event)
            event.recycle()
        }
        idleUntil(5) { chosenCategory(activity) != "Math Solver" }
        assertEquals("AI Chat", chosenCategory(activity))
    }
}
