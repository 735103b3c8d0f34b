/*
 * Routes many unrelated callback and helper roles through one class: each method casts the untyped
 * target field to the type that role needs, so an instance only works for the methods that match
 * what its constructor stored, and any other call fails with a cast error. The roles fall into
 * groups: naming, writing and finding files in a network cache directory; looking up, validating
 * and keying image memory-cache entries and building decode options; delegating reads, writes and
 * defaults to a DataSerializer; resuming a suspended call or releasing a latch from task
 * listeners; and walking descriptors and package fragments. The integer kind changes behaviour
 * only in onFailure(Throwable) and onSuccess; everywhere else the runtime type of target decides
 * the result. buildTraceMetric recurses by wrapping each subtrace in a new instance of this class.
 */
package app.util

import app.camera.CaptureUseCase
import app.camera.NullChecks

import app.dispatch3.NetworkCacheProvider
import app.dispatch3.PopupShowTask

import datastore.impl.DataSerializer
import datastore.impl.ModeOutputStream
import datastore.impl.SinkSerializer

import app.futures.BotMathViewHolder
import app.futures.FutureList

import app.io.ByteSink
import app.io.ByteSource
import app.io.SourceInputStream

import app.emoji.NamedThreadFactory
import app.emoji.UserSettingsDataStoreRepositoryImpl

import app.loading.LoadCallback

import app.billing.BillingResponse
import app.billing.BillingStatus
import app.billing.ResponseListener

import app.inject.ProvidedValue

import app.modules.AppModule

import app.reflect.DeclarationContainer

import app.descriptors.DescriptorVisitor
import app.descriptors.FunctionDescriptor
import app.descriptors.PackageFragmentProvider

import app.descriptorimpl.ConstructorDescriptor
import app.descriptorimpl.PropertyDescriptor
import app.descriptorimpl.PropertyGetterDescriptor
import app.descriptorimpl.PropertySetterDescriptor

import app.result.DecodeOptions
import app.result.ErrorImageResult
import app.result.ImageRequest
import app.result.SuccessImageResult

import app.di3.CompletableValue
import app.di3.DeferredSink
import app.di3.SuspendedCall

import app.chat.GptChatViewModel

import app.perfproto.TraceRecord

import app.savedstate.ToolbarMenuHost

import app.menu.AppMenu
import app.menu.MemberCallerBase

import app.widget.ToolbarCallback

import app.ads.AdLoadListener
import app.ads.AdSlot

import app.adstate.AdLoadState
import app.adcache.AdRegistry
import app.adview.LoadedAd

import app.concurrent.CompleterResolver

import app.deserialization.ClassData
import app.deserialization.ClassDataLookup

import app.activity.ResultCallback

import app.provider.ValueSource

import app.supply.Supplier

import app.storage.CorruptionHandler

import app.checks.StateChecks
import app.checks.ValueHolder

import app.size.PixelDimension
import app.geometry.Size2
import app.size.UndefinedDimension

import app.names.ClassIdentifier

import app.image.CacheKeyResolver

import app.events.ImageEventListener

import app.tasks.PendingTask

import app.helpers.SharedHelpers

import url.UrlCount

import app.memory.CachedValue
import app.memory.MemoryCacheImpl
import app.memory.WeakEntry

import app.imageutil.NetworkCallbacks
import app.imageutil.RequestUtils

import app.coroutines.ResumeHandle

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.datastore.core.CorruptionException
import androidx.profileinstaller.ProfileInstallReceiver

import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Scale

import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.gson.JsonIOException
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.exception.SnException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * target is a mutable var, so one instance can be pointed at a different object later, while kind
 * is fixed at construction; every secondary constructor pairs a target with a fixed kind number.
 */
open class TaskListenerRunnable2(@JvmField var target: Any?, @JvmField val kind: Int) :
    BotMathViewHolder,
    AdLoadListener,
    CompleterResolver,
    SinkSerializer,
    GptChatViewModel,
    ClassDataLookup,
    UserSettingsDataStoreRepositoryImpl,
    ResponseListener,
    ResultCallback,
    DescriptorVisitor<Any, Unit>,
    ValueSource,
    Supplier,
    AdViewParentApi,
    com.google.gson.internal.h_2<Any>,
    CorruptionHandler,
    ToolbarCallback,
    MemberCallerBase,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener {

    /**
     * With a null target, every method that casts target throws; load, onMenuItemSelected,
     * onFailure(Throwable) with kind 2 and the companion functions are the ones that do not read
     * it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * parseUrlCounts casts target to LoggerImpl on its error path, so the logger passed here must
     * be that implementation for malformed entries to be logged rather than throw
     * ClassCastException.
     */
    constructor(logger: Logger) : this(logger, 21)

    /**
     * Stores the container for the descriptor visitor methods and visitProperty, which cast target
     * back to DeclarationContainer.
     */
    constructor(container: DeclarationContainer) : this(container, 14)

    /**
     * The image loader argument is not stored; only the callbacks become target, which is what
     * disableNetworkIfOffline locks on and queries.
     */
    constructor(imageLoader: coil.a_2, callbacks: NetworkCallbacks) : this(callbacks, 17)

    /**
     * The provider becomes the target that findClassData searches for package fragments.
     */
    constructor(packageFragmentProvider: PackageFragmentProvider) : this(packageFragmentProvider, 8)

    /**
     * The second argument is ignored; the loader becomes target, which getCachedValue and
     * newCacheKey read their memory cache and keyer list from.
     */
    constructor(imageLoader: coil.a_2, other: TaskListenerRunnable2?) : this(imageLoader, 16)

    /**
     * The function is what handleCorruption invokes with the CorruptionException to produce
     * replacement data.
     */
    constructor(produceNewData: Function1<CorruptionException, Any?>) : this(produceNewData, 6)

    /**
     * The delegate serves writeTo, readFrom and getDefaultValue, which wrap the streams before
     * forwarding.
     */
    constructor(delegate: DataSerializer) : this(delegate, 5)

    /**
     * Stores the application context taken from the argument instead of the argument itself.
     */
    constructor(context: Context) : this(context.applicationContext, 10)

    /**
     * The latch starts at one, so a single countDown from onCanceled, onFailure(Exception) or the
     * default branch of onSuccess releases every thread waiting on it.
     */
    constructor() : this(CountDownLatch(1), 29)

    /**
     * Builds a dedicated executor for one background load, hands it to the task together with the
     * callback so the task can reach both, and returns without waiting.
     */
    override fun load(callback: LoadCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val THREAD_POOL_KEEP_ALIVE_SECONDS: Int = 15
        // With zero core threads, at most one thread and an unbounded queue, submitted tasks run
        // one after another on a single worker that is created on demand.
        val executor = ThreadPoolExecutor(
            0,
            1,
            THREAD_POOL_KEEP_ALIVE_SECONDS.toLong(),
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            threadFactory
        )
        // Lets the worker thread exit after the 15-second keep-alive once the queue is idle, so
        // the executor holds no thread after the load finishes.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(PopupShowTask(this, callback, executor, 4))
    }

    private fun ignoreFailure(throwable: Throwable?) {}

    /**
     * The completer may be attached only once: checkState fails when futureList already has one,
     * so a second call throws instead of replacing the first.
     */
    override fun attachCompleter(future: androidx.concurrent.futures.b_2<List<Any?>>): Any {
        val futureList = target as FutureList
        StateChecks.checkState("The result can only set once!", futureList.completer == null)
        futureList.completer = future
        return "ListFuture[${this}]"
    }

    /**
     * Parses entries of the form "count|url", "ignore|url" or a bare url into UrlCount objects, in
     * input order; a null list yields an empty list, and a null entry throws NullPointerException
     * out of the method because only IndexOutOfBoundsException is caught.
     */
    fun parseUrlCounts(urls: List<String?>?): ArrayList<UrlCount> {
        val canPreload = ArrayList<UrlCount>()
        if (urls != null) {
            urls.forEach { url ->
                try {
                    val counterpart: UrlCount
                    if (url!!.contains("|")) {
                        // Only the first two pieces are used, so "2|a|b" becomes url "a" with
                        // count 2 and "b" is dropped.
                        val split = url.split("|").toTypedArray()
                        // The "ignore" marker is compared before trimming, so "ignore| u " gives
                        // url "u" with count 0, while " ignore|u" falls through to the numeric
                        // parse.
                        if (split[0] == "ignore") {
                            counterpart = UrlCount(split[1].trim().toString(), 0)
                            canPreload.add(counterpart)
                            return@forEach
                        }else {
                            try {
                                // toInt does not accept surrounding spaces, so " 3|u" fails here
                                // and takes the fallback count.
                                val count_info = split[0].toInt()
                                counterpart = UrlCount(split[1].trim().toString(), count_info)
                                canPreload.add(counterpart)
                                return@forEach
                            } catch (e: NumberFormatException) {
                                // A non-numeric prefix such as "abc|u" still produces an entry,
                                // with the default count of 1.
                                counterpart = UrlCount(
                                    split[1].trim().toString(),
                                    1
                                )
                                canPreload.add(counterpart)
                                return@forEach
                            }
                        }
                    }
                    else{
                        // An entry without a separator, such as " u ", becomes url "u" with count
                        // 1.
                        counterpart = UrlCount(url.trim().toString(), 1)
                        canPreload.add(counterpart)
                        return@forEach
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // A malformed entry is logged and skipped; the remaining entries are still
                    // parsed.
                    val e = SnException.MalformedConfigException("Unable to parse url: $url")
                    (target as LoggerImpl).b("UrlCountMapper", e)
                }
            }
        }
        return canPreload
    }

    /**
     * Takes and clears the locked flash mode atomically under a lock on that same holder, then
     * reapplies the flash mode only when a locked value existed and differs from the current one;
     * with nothing locked it does nothing.
     */
    fun unlockFlashMode() {
        val useCase = target as CaptureUseCase
        synchronized(useCase.lockedFlashMode) {
            val lockedFlashMode = useCase.lockedFlashMode.getAndSet(null) as Int?
            if (lockedFlashMode != null && lockedFlashMode != useCase.currentFlashMode()) {
                useCase.applyFlashMode()
            }
        }
    }

    /**
     * Returns the request unchanged unless the network cache policy's b flag is set and a fresh
     * connectivity check reports offline, in which case it returns a copy whose network policy is
     * DISABLED.
     */
    fun disableNetworkIfOffline(request: DecodeOptions): DecodeOptions {
        var networkCachePolicy = request.networkCachePolicy
        val disabled: Boolean
        if (networkCachePolicy.b) {
            val online = (target as NetworkCallbacks).let { lock ->
                synchronized(lock) {
                    // Refreshing and reading isOnline under the callbacks' lock means the returned
                    // state comes from this refresh and not from a concurrent update between the
                    // two calls.
                    lock.refresh()
                    lock.isOnline
                }
            }
            if (!online) {
                networkCachePolicy = CachePolicy.DISABLED
                disabled = true
            } else {
                disabled = false
            }
        } else {
            disabled = false
        }
        if (disabled) {
            // Every field is copied as is, except the network policy, so only that one setting
            // differs from the input.
            return DecodeOptions(
                request.context,
                request.config,
                request.colorSpace,
                request.size,
                request.scale,
                request.allowInexactSize,
                request.allowRgb565,
                request.premultipliedAlpha,
                request.diskCacheKey,
                request.headers,
                request.tags,
                request.parameters,
                request.memoryCachePolicy,
                request.diskCachePolicy,
                networkCachePolicy
            )
        }
        return request
    }

    /**
     * Copies the stream into a file named with the temporary flag, so findCachedFile, which looks
     * up non-temporary names, does not match it.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, extension: FileExtension): File {
        val fileName = cacheFileName(url, extension, true)
        val file = File(cacheDirectory(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Reads in 1 KB chunks until read returns -1, writing only the bytes actually read
                // on each pass.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Forwards the result code to the receiver; codes 6 to 8 are the ones whose data is cast to
     * Throwable first.
     */
    override fun onResult(resultCode: Int, resultData: Serializable?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            // these codes carry the failure as their data
            val failure = resultData as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Wraps the sink in a ModeOutputStream before delegating; the suspension marker is returned
     * unchanged so the caller suspends, and any other completion is reported as Unit whatever the
     * delegate returned.
     */
    @Throws(IOException::class)
    override fun writeTo(data: Any?, output: ByteSink, transform: ResumeHandle<Unit>): Any? {
        val result = (target as DataSerializer).writeTo(data, ModeOutputStream(output, 2), transform)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Derives a billing response code from the result intent, sends it with the intent extras to
     * the activity's receiver when one is set, logs any outcome other than RESULT_OK (-1) with
     * response code 0, and always finishes the activity.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = activityResult.c
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver = activity.f
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.b
        // Example: a cancelled dialog has resultCode 0, so it is logged even when the response
        // code is 0.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * When the overflow menu is showing, the change closes the action bar panel; otherwise the
     * panel opens only if the options panel first accepts preparation.
     */
    override fun onMenuModeChange(menu: AppMenu) {
        val host = target as ToolbarMenuHost
        val overflowShowing = host.decorToolbar.toolbar.isOverflowMenuShowing()
        val windowCallback = host.windowCallback
        // 108 is the support action bar panel, 0 the options panel
        if (overflowShowing) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    /**
     * Wraps the source in a SourceInputStream before the delegate reads it, and returns the
     * delegate's result, including any suspension marker, unchanged.
     */
    override fun readFrom(
        source: ByteSource,
        transform: ResumeHandle<Any?>
    ): Any? {
        return (target as DataSerializer).readFrom(SourceInputStream(source, 1), transform)
    }

    /**
     * Completes the deferred value with the status and list; a null status throws
     * NullPointerException before anything completes, while a null list is passed through.
     */
    override fun onResponse(status: BillingStatus?, list: ArrayList<*>?) {
        val deferred: DeferredSink = target as CompletableValue
        deferred.complete(BillingResponse(status!!, list))
    }

    /**
     * The value is checked by checkProvided before it is returned, so callers get the checked
     * value or an exception.
     */
    override fun get(): Any {
        val value = (target as AppModule).value as ProvidedValue
        NullChecks.checkProvided(value)
        return value
    }

    override fun getDefaultValue(): Any {
        return (target as DataSerializer).getDefaultValue()
    }

    /**
     * Resolves the cache directory under the context's cache dir on every call; a regular file
     * occupying that name is deleted first, then the directory is created when missing.
     */
    fun cacheDirectory(): File {
        val provider = target as NetworkCacheProvider
        val file = File(provider.context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * The cast to a function type cannot check its parameter types at run time, so a mismatch
     * appears only when the function runs.
     */
    override fun handleCorruption(corruptionException: CorruptionException): Any? {
        return (target as Function1<CorruptionException, Any?>).invoke(corruptionException)
    }

    /**
     * Getter, setter and constructor descriptors all reach this same method, so every
     * function-like descriptor gets its result from one call on the container.
     */
    override fun visitFunction(
        descriptor: FunctionDescriptor,
        data: Unit
    ): Any {
        return (target as DeclarationContainer).let { container ->
            kotlin.reflect.jvm.internal.h_2(container, descriptor)
        }
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Unit): Any {
        return visitFunction(descriptor, data)
    }

    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Unit): Any {
        return visitFunction(descriptor, data)
    }

    /**
     * Picks one of six results from mutability and receiver count; for example a var declared as
     * an extension inside a class has both receivers, so receiverCount is 2.
     */
    override fun visitProperty(descriptor: PropertyDescriptor, data: Unit): Any {
        val container = target as DeclarationContainer
        // number of receivers the property is declared with
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
                (if (descriptor.extensionReceiver != null) 1 else 0)
        return if (descriptor.isVar)
            when (receiverCount) {
                0 -> kotlin.reflect.jvm.internal.i(container, descriptor)
                1 -> kotlin.reflect.jvm.internal.j(container, descriptor)
                2 -> kotlin.reflect.jvm.internal.k_2(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        else
            when (receiverCount) {
                0 -> kotlin.reflect.jvm.internal.o_2(container, descriptor)
                1 -> kotlin.reflect.jvm.internal.p_2(container, descriptor)
                2 -> kotlin.reflect.jvm.internal.q_2(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
    }

    /**
     * Reports every menu item as not handled.
     */
    override fun onMenuItemSelected(menu: AppMenu?, item: MenuItem?): Boolean {
       return false
    }

    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Unit): Any {
        return visitFunction(descriptor, data)
    }

    /**
     * Searches the fragments of the class's package in the order SharedHelpers returns them,
     * consulting only fragments of type c_2, and returns the first non-null class data, or null
     * when none matches.
     */
    override fun findClassData(classId: ClassIdentifier): ClassData? {
        val packageFqName = classId.packageFqName()
        val drumkids = (target as PackageFragmentProvider)
        drumkids.let { packageFragmentsJJ ->
            for (packageFragment in SharedHelpers.packageFragments(
                packageFragmentsJJ,
                packageFqName
            )) {
                if (packageFragment is kotlin.reflect.jvm.internal.impl.serialization.deserialization.c_2) {
                    val adlevelApi =
                        packageFragment.l
                            .findClassData(classId)
                    if (adlevelApi != null) {
                        return adlevelApi
                    }
                }
            }
            return null
        }
    }

    /**
     * Records the loaded ad in the registry under its slot's key, so later lookups by that key
     * find it.
     */
    override fun onAdLoaded() {
        val state = target as AdLoadState
        (state.registry as AdRegistry)
            .loadedAds.put(
                (state.slot as AdSlot).key,
                state.ad as LoadedAd
            )
    }

    /**
     * Cancellation releases the latch the same way success or failure does.
     */
    override fun onCanceled() {
        val latch = target as CountDownLatch
        latch.countDown()
    }

    /**
     * The exception is checked first, so a task with an exception resumes with failure; a task
     * with no exception is cancelled when it was cancelled and otherwise resumes with its result.
     */
    override fun onComplete(
        task: Task<Any?>
    ) {
        val exception = task.exception
        val continuation = target as SuspendedCall
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * With kind 2 failures are ignored; otherwise a TimeoutException is passed to the completer's
     * b, and every other failure is turned into a call to a with an empty list.
     */
    override fun onFailure(throwable: Throwable) {
        when (kind) {
            2 -> {
            }
            else -> {
                val completer = target as androidx.concurrent.futures.b_2<List<Any?>>
                if (throwable is TimeoutException) {
                    completer.b(throwable)
                } else {
                    completer.a(Collections.emptyList())
                }
            }
        }
    }

    /**
     * Any failure releases the latch regardless of kind, so a waiter cannot tell failure from
     * success by the latch alone.
     */
    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 2 runs the pending task, kind 4 passes the completer a new ArrayList holding the
     * result's elements (so the result must be a List), and every other kind counts down the
     * latch.
     */
    override fun onSuccess(result: Any?) {
        val f = when (kind) {
            2 -> {
                (target as PendingTask).run()
            }
            4 -> {
                (target as androidx.concurrent.futures.b_2<List<Any?>>).a(
                    ArrayList(
                        result as List<Any?>
                    )
                )
            }
            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Creates an empty EnumSet for the first type argument; for EnumSet<Scale> that is
     * noneOf(Scale.class), while a raw EnumSet or an element type that is not a Class throws
     * JsonIOException.
     */
    override fun x(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: $type")
        } else {
            val elementType = type.actualTypeArguments[0]
            return if (elementType is Class<*>)
                // the cast is unchecked; the set is created for the runtime element class
                EnumSet.noneOf(elementType as Class<Scale>)
            else
                throw JsonIOException("Invalid EnumSet type: $type")
        }
    }

    /**
     * Builds a record from the trace's name, start time and duration, each counter's current
     * value, each subtrace built recursively, the attributes and the non-null sessions; nesting
     * depth of the record equals nesting depth of the subtraces.
     */
    fun buildTraceMetric(): TraceRecord {
        val newBuilder = TraceRecord.newBuilder()
        val cyum = target as Trace
        newBuilder.setName(cyum.f)
        newBuilder.setStartTime(cyum.m.b)
        newBuilder.setDuration(cyum.m.d(cyum.n))
        for (counter in (target as Trace).g.values) {
            val name = counter.b
            val value = counter.c.get()
            newBuilder.putCounter(name, value)
        }
        val suitNumber = (target as Trace).j
        if (!suitNumber.isEmpty()) {
            for (trace in suitNumber) {
                // Each subtrace is wrapped in a new instance with kind 20 only to reuse this
                // method on it.
                newBuilder.addSubtrace(TaskListenerRunnable2(trace, 20).buildTraceMetric())
            }
        }
        newBuilder.putAttributes((target as Trace).getAttributes())
        val commuteLocal = target as Trace
        // The session list is copied under its own lock, skipping nulls, so later additions cannot
        // change the list being converted.
        val PUCommonTree = synchronized(commuteLocal.i) {
            val arrayList: MutableList<PerfSession> = ArrayList()
            for (perfSession in commuteLocal.i) {
                if (perfSession != null) {
                    arrayList.add(perfSession)
                }
            }
            Collections.unmodifiableList(arrayList)
        }
        val array = PerfSession.d(PUCommonTree) // converts the sessions into their record form
        // Sessions are added only when the conversion returns an array.
        if (array != null) {
            newBuilder.addSessions(Arrays.asList(*array))
        }
        return newBuilder.build() as TraceRecord
    }

    override fun getValue(): Any {
        return (target as ValueHolder).value
    }

    /**
     * Looks up the strong cache first, then the weak cache, and returns the entry only if its
     * bitmap suits this request's hardware setting, size and scale; a disabled memory read policy
     * or a missing cache returns null.
     */
    fun getCachedValue(
        request: ImageRequest,
        key: MemoryCache.Key,
        size: Size2,
        scale: Scale
    ): CachedValue? {
        // Check if the request disabled reading from the memory cache.
        if (!request.memoryCachePolicy.b) return null
        // Check if the memory cache contains the key.
        val memoryCache = (target as coil.a_2).c.value as MemoryCacheImpl?
        var cached: CachedValue?
        if (memoryCache != null) {
            cached = memoryCache.strongCache.get(key)
            if (cached == null) {
                val weakCache = memoryCache.weakCache
                // The weak cache is read under its own lock; the first entry whose bitmap is still
                // referenced wins, and cleared references are skipped.
                synchronized(weakCache) {
                    val entries = (weakCache.cache as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                    cached = null
                    if (entries != null) {
                        val count = entries.size
                        for (i in 0 until count) {
                            val entry = entries[i] as WeakEntry
                            val bitmap = entry.bitmap.get() as Bitmap?
                            val candidate = if (bitmap != null) CachedValue(bitmap, entry.extras) else null
                            if (candidate != null) {
                                cached = candidate
                                break
                            }
                        }
                        // clean up cleared references once enough lookups have passed
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        } else {
            cached = null
        }
        val found = cached
        if (found != null) {
            // Check if the hardware bitmap is allowed for this request.
            val bitmap = found.bitmap
            val config = bitmap.config
            val valid: Boolean
            // A null config counts as ARGB_8888, so only an explicit HARDWARE bitmap is rejected
            // when the request disallows hardware bitmaps.
            if ((config ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE && !request.allowHardware) {
                valid = false
            } else {
                val isSampled = (found.extras["coil#is_sampled"] as? Boolean) ?: false
                // For ORIGINAL size, any entry that was not sampled is valid and a sampled one is
                // not.
                if (size != Size2.ORIGINAL) {
                    val transformationSize = key.c["coil#transformation_size"] as String?
                    if (transformationSize != null) {
                        // A transformed entry must match the exact size string it was produced
                        // for; no tolerance applies.
                        valid = transformationSize == size.toString()
                    } else {
                        val width = bitmap.width
                        val height = bitmap.height
                        val widthDimension = size.width
                        // A dimension that is not in pixels becomes Int.MAX_VALUE, which the exact
                        // check treats as unbounded.
                        val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                        val multiplier = SharedHelpers.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                        val allowInexactSize = RequestUtils.allowInexactSize(request)
                        val sizeMatches = if (allowInexactSize) {
                            // The multiplier is capped at 1, so larger cached bitmaps may scale
                            // down but never up; for example a multiplier of 0.5 makes a 200-pixel
                            // width 100, matching a 100-pixel target within the one-pixel
                            // tolerance.
                            val downsample = if (multiplier > 1.0) 1.0 else multiplier
                            abs(dstWidth - width * downsample) <= 1.0 || abs(dstHeight - downsample * height) <= 1.0
                        } else {
                            (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                        }
                        valid = if (sizeMatches) {
                            true
                        } else {
                            // A size mismatch is still accepted unless scaling is needed while
                            // inexact sizes are not allowed, or the bitmap would have to grow
                            // (multiplier above 1) and was sampled.
                            !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                        }
                    }
                } else {
                    valid = !isSampled
                }
            }
            if (valid) {
                return found
            }
        }
        return null
    }

    /**
     * Checks the JSON, ZIP and GZIP names in that order and returns the first existing file, so a
     * JSON file hides zip files for the same url.
     */
    fun findCachedFile(url: String): File? {
        val file = File(cacheDirectory(), cacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val zipFile = File(cacheDirectory(), cacheFileName(url, FileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(cacheDirectory(), cacheFileName(url, FileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    fun newCacheKey(
        request: ImageRequest,
        data: Any,
        options: DecodeOptions,
        eventListener: ImageEventListener
    ): MemoryCache.Key? {
        val keyers = (target as coil.a_2).f.c
        val size = keyers.size
        var key: String? = null
        for (i in 0 until size) {
            val pair = keyers[i] as Pair<*, *>
            val cacheKeyResolver = pair.first as CacheKeyResolver<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = cacheKeyResolver.key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        // The first keyer whose registered class accepts the data's class and returns a non-null
        // key supplies the key; when none does, no cache key is produced.
        val cacheKey = key ?: return null

        val parameters = request.parameters.entryMap
        val extras: Map<String, String>
        if (parameters.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // no parameter entry has the type expected for a cache key
                iterator.next().value
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            return MemoryCache.Key(cacheKey, emptyMap())
        }
        return MemoryCache.Key(cacheKey, extras.toMutableMap())
    }

    /**
     * Downgrades HARDWARE to ARGB_8888 when hardware bitmaps are not allowed, falls back to
     * Scale.FIT unless both dimensions are defined, disables RGB_565 for ALPHA_8 configs, and
     * leaves colour space and disk cache key null.
     */
    fun newOptions(request: ImageRequest, size: Size2): DecodeOptions {
        var config = request.bitmapConfig
        if (config == Bitmap.Config.HARDWARE && !request.allowHardware) {
            config = Bitmap.Config.ARGB_8888
        }
        val undefined = UndefinedDimension.INSTANCE
        val scale = if (size.width != undefined && size.height != undefined) request.scale else Scale.FIT
        val allowRgb565 = request.allowRgb565 && config != Bitmap.Config.ALPHA_8
        return DecodeOptions(
            request.context,
            config,
            null,
            size,
            scale,
            RequestUtils.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy
        )
    }

    companion object {

        /**
         * A NullRequestDataException shows the fallback drawable, or the error drawable when no
         * fallback is set; every other failure shows the error drawable.
         */
        @JvmStatic
        fun errorResult(request: ImageRequest, throwable: Throwable) =
            ErrorImageResult(
                if (throwable is NullRequestDataException) {
                    val defaults = request.defaults
                    defaults.fallback ?: defaults.error
                } else {
                    request.defaults.error
                },
                request,
                throwable)

        @JvmStatic
        fun cacheFileName(docId: String, extension: FileExtension, isTemp: Boolean): String {
            var extension = extension.b
            if (isTemp) {
                extension = ".temp$extension"
            }
            var fileName = docId.replace("\\W+".toRegex(), "")
            // 13 is the length of the "lottie_cache_" prefix, so names that fit stay within 255
            // characters; a 10-character extension leaves 232 characters for the stripped id.
            val maxFileNameLength = 255 - extension.length - 13
            if (fileName.length > maxFileNameLength) {
                try {
                    // A longer id is replaced by its MD5 digest as 32 hex digits, two per byte; if
                    // MD5 is unavailable the id is cut to the maximum length instead.
                    val digest = MessageDigest.getInstance("MD5")
                    val result = digest.digest(fileName.toByteArray())
                    val sb = StringBuilder()
                    for (b in result) {
                        sb.append(String.format("%02x", b))
                    }
                    fileName = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    fileName = fileName.substring(0, maxFileNameLength)
                }
            }
            return "lottie_cache_$fileName$extension"
        }

        /**
         * Wraps the cached bitmap in a drawable using the request context's resources and reads
         * the disk cache key and sampled flag from the extras, giving null and false when they are
         * absent or of another type.
         */
        @JvmStatic
        fun successResult(interceptorChain: coil.intercept.b_2?,
                  request: ImageRequest,
                  cacheKey: MemoryCache.Key,
                  cached: CachedValue
        ) : SuccessImageResult {
            val myjpeg = BitmapDrawable(request.context.resources, cached.bitmap)

            val bundle = cached.extras

            val myBytes = bundle.get("coil#disk_cache_key") as? String

            val myNumber = bundle.get("coil#is_sampled") as? Boolean
            val isSampled = myNumber ?: false

            val spiderman = interceptorChain
            // The placeholder flag is true only when a chain was supplied and its g flag is set.
            val isPlaceholderCached = spiderman != null && spiderman.g

            return SuccessImageResult(myjpeg,
                                      request,
                                      DataSource.MEMORY_CACHE,
                                      cacheKey,
                                      myBytes,
                                      isSampled,
                                      isPlaceholderCached)
        }
    }
}
