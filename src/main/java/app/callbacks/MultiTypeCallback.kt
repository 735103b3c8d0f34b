/*
 * Routes callbacks from camera setup, Firebase Remote Config fetching, window insets, consent,
 * review launch and event storage through one class that implements all their listener interfaces.
 * The constructor's type code picks the branch inside the overrides that switch on it, and first
 * and second are cast to whatever that branch needs, so a wrong pair only fails with a
 * ClassCastException when the callback fires. The overrides then(result), updateInputFormat,
 * onComplete, onConsentInfoUpdateSuccess, forward and applyOnDatabase ignore type completely. No
 * state is kept between calls beyond the three constructor values; any shared state lives in the
 * objects passed as first and second.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.core.processing.util.GLUtils.InputFormat
import cameracore.CameraEvent
import cameracore.CameraStarter
import cameracore.InputFormatListener
import cameracore.InputFrame
import app.camera.ProcessingRequest
import cameraimpl.CaptureController
import cameraimpl.CaptureSurface
import cameraimpl.DispatchEvent
import cameraimpl.Dispatcher
import cameraimpl.ImageCaptureConfig
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import componentfactory.Evaluatable
import componentfactory.TracedComponent
import concurrent.FutureResult
import app.dialogs.ConditionCallback
import configfetch.ConfigCache
import configfetch.ConfigContainer
import configfetch.ConfigFetchClient
import configfetch.ConfigFetchHandler
import configfetch.FetchMetadata
import consent.ConsentDismissListener
import eventstore.DatabaseFunction
import eventstore.EventMetadata
import eventstore.EventRecord
import eventstore.EventStore
import executors.CameraExecutors
import forwarding.Forwarder
import forwarding.Payload
import futures.DelayedTask
import futures.ImmediateFuture
import futures.ImmediateFutures
import futures.ResultMapper
import futureutils.Futures
import glutils.GlChecks
import homework.helper.math.solver.answers.essay.writer.ai.ConsentFlow
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import insets.OnApplyWindowInsetsListener
import insets.WindowInsetsCompat
import logging.Logger2
import models.ModelFactoryHolder
import preview.ScanHistoryDirection
import processing.CompleterCallback
import processing.PictureTaker
import processing.SurfaceProvider
import resolvers.CompleterAttacher
import resolvers.ZoomSource
import camera.zoom.FragmentBinding
import runtime.ZoomCameraController
import tasks.TaskRunner
import transport.ClientInfo
import uploader.DroppedEventRecorder
import usecases.GetCompletionUseCaseImpl
import versioninfo.VersionComponent
import versioninfo.VersionProvider
import app.camera2.ImmutableZoomState
import zoomcontrol.ZoomCoordinator
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * One callback object for many call sites; [type] selects the behaviour and
 * [first] / [second] carry the values that behaviour works on.
 */
class MultiTypeCallback(
    val type: Int,
    val first: Any?,
    val second: Any?
) : CompleterAttacher,
    Dispatcher,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    InputFormatListener,
    ResultMapper,
    OnApplyWindowInsetsListener,
    OnCompleteListener<Void>,
    Evaluatable,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    Forwarder,
    TaskRunner,
    DatabaseFunction {

    /**
     * Each branch hands the completer to work that finishes later and returns a string tag naming
     * the operation. The else branch covers every type other than 1, 3, 8 and 23.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.b_2): Any? {
        when (type) {
            1 -> {
                val cameraX = first as androidx.camera.core.b_2
                // The timestamp is taken on the calling thread, before the work is queued, and is
                // passed to the task together with the context, the CameraX object, the completer
                // and the executor.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val context = second as Context
                val executor = cameraX.d
                executor.execute(androidx.camera.core.a_2(1, elapsedRealtime, context, cameraX, completer, executor))
                return "CameraX initInternal"
            }

            3 -> {
                val request = first as ProcessingRequest
                (second as AtomicReference<Any?>).set(completer)
                // Adding the request's hashCode gives each request its own tag.
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }

            8 -> {
                val direction = first as ScanHistoryDirection
                val request = direction.surfaceRequest
                // With a direct executor, the release callback runs on whichever thread reports
                // the surface result.
                val executor = CameraExecutors.directExecutor()
                // The completer is not completed here; it is wrapped in the callback that
                // provideSurface receives below.
                val surfaceReleaseCallback = CompleterCallback(completer, 2)
                val destinationSurface = second as Surface
                request.provideSurface(destinationSurface, executor, surfaceReleaseCallback)
                return "provideSurface[request=" + direction.surfaceRequest + " surface=" + destinationSurface + "]"
            }

            23 -> {
                val controller = first as ZoomCameraController
                // The flash work is queued to the main thread and receives the snapshot holder and
                // the completer.
                val executor = CameraExecutors.mainThreadExecutor()
                val snapshotHolder = second as AtomicReference<*>
                executor.execute(com.unity3d.services.ads.operation.load.b_2(controller, snapshotHolder, completer, 14))
                return "OnScreenFlashStart"
            }

            else -> {
                // This covers any type not listed above; the zoom task runs on the coordinator's
                // own executor.
                val coordinator = first as ZoomCoordinator
                val options = second as ImmutableZoomState
                val task = com.unity3d.services.ads.operation.load.b_2(coordinator, completer, options, 15)
                (coordinator.executor as androidx.camera.core.impl.utils.executor.b_2).execute(task)
                return "setZoomRatio"
            }
        }
    }

    /**
     * Type 12 builds a VersionComponent from the name in first and the version that the provider
     * extracts from the container's Context. Every other type delegates to the traced component's
     * factory.
     */
    override fun create(container: FragmentBinding): Any? {
        when (type) {
            12 -> {
                val context = container.get(Context::class.java) as Context
                val version = (second as VersionProvider).extract(context)
                return VersionComponent(first as String, version)
            }

            else -> {
                val sectionName = first as String
                val component = second as TracedComponent
                try {
                    // The try/finally ensures endSection runs even when the factory throws, so
                    // begin and end always stay paired on this thread.
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Type and result are ignored here. The cache's task is replaced by an already-completed task
     * holding the container, and a second completed task with the same container is returned.
     */
    override fun then(result: Any?): Task<Any?> {
        val cache = first as ConfigCache
        val container = second as ConfigContainer
        synchronized(cache) {
            cache.cachedContainerTask = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    /**
     * Type 14 records how a fetch ended, type 15 starts a fetch, and any other type handles the
     * outcome of opening a connection.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            14 -> {
                val client = first as ConfigFetchClient
                val currentTime = second as Date

                // Status codes written: success gives -1 plus the fetch time, throttling gives 2
                // and any other exception gives 1. A failed task whose exception is null writes
                // nothing at all.
                if (task.isSuccessful) {
                    val metadata = client.metadata
                    synchronized((metadata).lock) {
                        (metadata).preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", currentTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadata2 = client.metadata
                            val lock = (metadata2).lock
                            synchronized(lock) {
                                (metadata2).preferences.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata3 = client.metadata
                            synchronized((metadata3).lock) {
                                (metadata3).preferences.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The original task is returned unchanged, so later continuations see the same
                // result or failure.
                return task
            }

            // The completed task, 0L and the string map taken from second are passed straight to
            // fetch, and whatever fetch returns is returned as is.
            15 -> return (first as ConfigFetchClient).fetch(task, 0L, second as HashMap<String, String>)

            else -> {
                val handler = first as ConfigFetchHandler
                val connectionTask = second as Task<*>
                var connection: HttpURLConnection? = null
                var responseCode: Int? = null
                try {
                    // Turning a failed connection task into an IOException sends it down the same
                    // finally path as a network error. responseCode stays null in that case, so it
                    // counts as retryable.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    // The flag is raised only while a connection is being handled; the finally
                    // block always lowers it again, whatever the outcome.
                    synchronized(handler) {
                        handler.isConnectionRunning = true
                    }
                    connection = connectionTask.result as HttpURLConnection
                    val code = connection.responseCode
                    responseCode = code
                    // On a 200 response the retry counter is reset to 8 and the backoff is cleared
                    // before listening starts. The connection is closed in finally once listen
                    // returns.
                    if (code == 200) {
                        synchronized(handler) {
                            handler.retriesRemaining = 8
                        }
                        handler.metadata.setBackoff(0, FetchMetadata.NO_BACKOFF)
                        handler.startAutoFetch(connection).listen()
                    }
                } catch (e: IOException) {
                    // Handled below: the connection is closed and a retry is scheduled.
                } finally {
                    ConfigFetchHandler.closeConnection(connection)
                    synchronized(handler) {
                        handler.isConnectionRunning = false
                    }
                    // Worked cases: a null code, meaning the exception came before the code was
                    // read, is retryable, so a failed connection is recorded and a retry
                    // scheduled. A 403 that isRetryable rejects leads to reportError with the
                    // parsed body. A 200 always reaches scheduleRetry, because the error branch
                    // excludes it.
                    val retryable = responseCode == null || ConfigFetchHandler.isRetryable(responseCode)
                    if (retryable) {
                        handler.recordFailedConnection(Date((handler.clock).currentTimeMillis()))
                    }
                    if (!retryable && responseCode != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // Only a 403 reads the server's error stream for the message; every other
                        // code uses the generic text above.
                        val format = if (responseCode == 403) ConfigFetchHandler.parseErrorMessage(connection!!.errorStream) else message
                        handler.reportError(FirebaseRemoteConfigServerException(responseCode!!, format, 0))
                    } else {
                        handler.scheduleRetry()
                    }
                }
                // The returned task always succeeds with null; failures are reported through the
                // handler and not through this task.
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Type 7 takes a picture, type 22 starts the session, type 24 waits on the zoom source, and
     * any other type checks a list of surfaces.
     */
    override fun apply(input: Any?): FutureResult {
        when (type) {
            7 -> {
                val captureController = first as CaptureController
                val configs = second as ArrayList<*>
                val qualityOptions = (configs.get(0) as ImageCaptureConfig).implementationOptions
                val qualityKey = ImageCaptureConfig.JPEG_QUALITY_OPTION
                // 100 and, further down, 0 are the values used when retrieveOption throws
                // IllegalArgumentException. requireNonNull still throws if the option exists but
                // holds null.
                var quality: Any? = 100
                try {
                    quality = qualityOptions.retrieveOption(qualityKey)
                } catch (e: IllegalArgumentException) {
                    // Keep the default quality.
                }
                val jpegQuality: Int = Objects.requireNonNull<Int>(quality as Int?)
                val rotationOptions = (configs.get(0) as ImageCaptureConfig).implementationOptions
                val rotationKey = ImageCaptureConfig.ROTATION_OPTION
                var rotation: Any? = 0
                try {
                    rotation = rotationOptions.retrieveOption(rotationKey)
                } catch (e: IllegalArgumentException) {
                    // Keep the default rotation.
                }
                val rotationDegrees: Int = Objects.requireNonNull<Int>(rotation as Int?)
                // Only the first capture config is read. A missing pipeline becomes a failed
                // future instead of an exception thrown to the caller.
                val pipeline = ((captureController.callback as ConditionCallback).delegate as GetCompletionUseCaseImpl).pipeline
                val result: FutureResult
                if (pipeline != null) {
                    result = (pipeline.handler as PictureTaker).takePicture(jpegQuality, rotationDegrees)
                } else {
                    val e = Exception("Failed to take picture: pipeline is not ready.")
                    // The exception is wrapped in a future that is already complete, so callers
                    // see the failure through the future.
                    result = ImmediateFuture(e, 1)
                }
                return result
            }

            22 -> {
                val session = first as androidx.camera.camera2.internal.m_2
                session.a()
                (second as CameraStarter).start()
                return session.m()
            }

            24 -> {
                val controller = first as ZoomCameraController
                // The timeout is 3 seconds, which converts to 3000 ms, and the delayed task runs
                // on the controller's executor.
                val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
                val source = second as ZoomSource
                val executor = controller.executor
                return Futures.getFuture(DelayedTask(source, executor, timeoutMillis, 1))
            }

            else -> {
                // The input list and the list in second are matched by position. For example, with
                // [s0, null, s2] indexOf gives 1, so the error names the CaptureSurface at
                // position 1 of second. Only the first null is reported.
                val surfaces = input as List<*>
                Objects.toString(surfaces)
                val result: FutureResult
                if (surfaces.isEmpty()) {
                    val e = IllegalArgumentException("Unable to open capture session without surfaces")
                    result = ImmediateFuture(e, 1)
                } else if (surfaces.contains(null)) {
                    val index = surfaces.indexOf(null)
                    val surface = (second as ArrayList<*>).get(index) as CaptureSurface
                    val e = SurfaceClosedException(surface, "Surface closed")
                    result = ImmediateFuture(e, 1)
                } else {
                    // Only a non-empty list with no null entries is passed on as a successful
                    // result.
                    result = ImmediateFutures.of(surfaces)
                }
                return result
            }
        }
    }

    /**
     * YUV is chosen only when the spec requires it and the frame supports it; otherwise the format
     * stays DEFAULT. This must run on the renderer's GL thread after the renderer has been
     * initialized, which is what the two checks test.
     */
    override fun updateInputFormat(frame: InputFrame) {
        val provider = first as SurfaceProvider
        var format = InputFormat.DEFAULT
        if ((second as ProcessingRequest).spec.requiresYuv() && frame.supportsYuv) {
            format = InputFormat.YUV
        }
        val renderer = provider.renderer
        GlChecks.checkInitialized(true, renderer.initialized)
        GlChecks.checkThread(renderer.glThread)
        // The shader program is rebuilt only when the format actually changes, not on every call.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format
            renderer.configureProgram(renderer.textureId)
        }
    }

    /**
     * The incoming event is ignored. The object held in first is dispatched to the Dispatcher in
     * second instead.
     */
    override fun dispatch(event: DispatchEvent) {
        when (type) {
            2 -> {
                (second as Dispatcher).dispatch(first as CameraEvent)
                return
            }

            else -> {
                (second as Dispatcher).dispatch(first as ModelFactoryHolder)
                return
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            9 -> {
                val fragment = first as EdgeToEdgeFragment
                // Status bar, navigation bar, caption bar, IME and display cutout.
                val systemInsets = insets.mImpl.getInsets(143)
                val topFromInsets = systemInsets.top
                val bottomFromInsets = systemInsets.bottom
                // The fragment's stored insets serve as the last values seen, so the callback
                // fires only when top or bottom changes. Returning CONSUMED stops the insets from
                // reaching child views.
                if (topFromInsets != (fragment).topInset || bottomFromInsets != (fragment).bottomInset) {
                    (fragment).topInset = topFromInsets
                    (fragment).bottomInset = bottomFromInsets
                    (second as Function2<Int, Int, Unit>).invoke(topFromInsets, bottomFromInsets)
                }
                return WindowInsetsCompat.CONSUMED
            }

            else -> {
                // Status bar, navigation bar, caption bar and IME.
                val bottomFromInsets = insets.mImpl.getInsets(15).bottom
                val fragment2 = first as EdgeToEdgeBottomSheetDialogFragment
                // The same rule applies here, but only the bottom inset is tracked and passed to
                // the callback.
                if (bottomFromInsets != (fragment2).bottomInset) {
                    (fragment2).bottomInset = bottomFromInsets
                    (second as Function1<Int, Unit>).invoke(bottomFromInsets)
                }
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * On success the no-argument callback in first runs. On failure the callback in second always
     * receives an exception; a generic one is supplied when the task holds none.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            (first as Function0<Unit>).invoke()
        } else {
            val exception = task.exception
            (second as Function1<Exception, Unit>)
                .invoke(
                    if (exception != null) exception else Exception("Unknown error during review launch")
                )
            val topic = LogTopic.NONE
            val threshold = Logger2.level
            Logger2.isEnabled(LogLevel.ERROR)
        }
    }

    /**
     * This runs once consent info has been updated. first must be an Activity because the form may
     * be shown over it, and the listener is built around the flow in second.
     */
    override fun onConsentInfoUpdateSuccess() {
        val listener = ConsentDismissListener(second as ConsentFlow)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(first as Activity, listener)
    }

    /**
     * The payload goes to first and then to second. If first throws, second never receives it.
     */
    override fun forward(payload: Payload) {
        (first as Forwarder)
            .forward(payload)
        (second as Forwarder)
            .forward(payload)
    }

    override fun execute(): Any? {
        when (type) {
            18 -> {
                val eventStore = (first as DroppedEventRecorder).eventStore as EventStore
                val ids = second as Iterable<*>
                // An empty id set skips the statement, which avoids running a DELETE with an empty
                // IN list.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    eventStore.openDatabase().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                val recorder = first as DroppedEventRecorder
                // Each entry maps a log source to a count. For example, {"src" → 3} records 3
                // events dropped from "src", all with the INVALID_PAYLOD reason.
                for (entry in (second as HashMap<*, *>).entries) {
                    val eventCount = (entry.value as Int).toLong()
                    val reason = Reason.INVALID_PAYLOD
                    val logSource = entry.key as String
                    (recorder.metricsStore as EventStore).recordDroppedEvents(eventCount, reason, logSource)
                }
                return null
            }
        }
    }

    /**
     * Events matching the client's own priority are loaded first. The other priorities then fill
     * the rest of the batch in the order of Priority.values(). For example, with a batch size of
     * 100 and 60 events found first, the next priority can add up to 40, and the loop stops once
     * no room remains.
     */
    override fun applyOnDatabase(eventStoreAccess: Any?): Any {
        val readableDatabase = eventStoreAccess as SQLiteDatabase
        val eventStore = first as EventStore
        val settings = eventStore.settings
        val maxItemsPerRequest = settings.loadBatchSize
        val clientInfo = second as ClientInfo
        val events = eventStore.loadEvents(readableDatabase, clientInfo, maxItemsPerRequest)
        for (priority in Priority.values()) {
            if (priority != clientInfo.priority) {
                val remainingCount = settings.loadBatchSize - events.size
                if (remainingCount <= 0) {
                    break
                }
                events.addAll(eventStore.loadEvents(readableDatabase, clientInfo.withPriority(priority), remainingCount))
            }
        }
        val map = HashMap<Long, MutableSet<EventMetadata>>()
        // This builds a clause such as "event_id IN (4,7,9)", with commas only between ids.
        val sb2 = StringBuilder("event_id IN (")
        var j = 0
        while (j < events.size) {
            sb2.append((events.get(j) as EventRecord).id)
            if (j < events.size - 1) {
                sb2.append(',')
            }
            j++
        }
        sb2.append(')')
        val query = readableDatabase.query(
            "event_metadata", arrayOf("event_id", "name", "value"),
            sb2.toString(), null, null, null, null
        )
        try {
            while (query.moveToNext()) {
                val eventId = query.getLong(0)
                // Metadata rows are grouped into one set per event id, and each set is created the
                // first time its id appears.
                var soFar = map.get(eventId)
                if (soFar == null) {
                    soFar = HashSet()
                    map.put(eventId, soFar)
                }
                soFar.add(EventMetadata(query.getString(1), query.getString(2)))
            }
        } finally {
            query.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val eventRecord = iterator.next() as EventRecord
            // Events that have no metadata rows stay in the list as they were.
            if (!map.containsKey(eventRecord.id)) {
                continue
            }
            val builder = eventRecord.event.toBuilder()
            val key = eventRecord.id
            for (metadata in map.get(key)!!) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            val event = builder.build()
            // listIterator.set replaces the record in place, which keeps the list order, the id
            // and the clientInfo while swapping in the event rebuilt with its metadata.
            iterator.set(EventRecord(key, eventRecord.clientInfo, event))
        }
        return events
    }
}
