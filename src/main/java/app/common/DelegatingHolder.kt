/*
 * Adapts many callback and helper interfaces onto one class whose behaviour comes from an untyped
 * delegate. Each constructor pairs a numeric kind with a delegate, and each method casts that
 * delegate to the single type it needs, so a method only works on an instance built with a
 * matching delegate. The kind is read only by applyWindowInsets, which chooses between a
 * bottom-sheet path and a plain insets sink. For product queries, validateProductList replaces the
 * delegate with a checked product list, and buildProductQueryParams then requires that delegate to
 * be non-null, so validation has to run first. The companion holds static helpers and builds the
 * default or derived delegates that some constructors pass on.
 */
package app.common

import app.camera.ProviderCombiner
import app.camera.ViewModelResolver
import app.di3.ContinuationHolder
import app.di3.DeferredSink
import app.di3.DeferredSource
import app.registrar.NavigationExtensions
import app.savedstate.MenuPanelHost
import app.savedstate.MenuPanelState
import app.settings3.PreferenceStore
import binding.InviteViewSource
import billing.BillingErrorInfo
import billing.ProductDetailsListener
import billing.ProductDetailsResponse
import billing.ProductInfo
import billing.ProductQueryParams
import boundary.ReflectionProxy
import callbacks.ResultCallback
import concurrent.PendingResult
import device.PluginRegistry
import diskcache.CacheKey
import diskcache.DiskCacheHolder
import diskcache.SnapshotWrapper
import encoding.EncoderConfig
import encoding.JsonEncoder
import factories.Factory
import futures.ResultWrapper
import futures.ValueProvider
import hooks.ViewCallback
import inject.ResultHandler
import layout.InsetsSink
import listeners.TaskListenerRunnable2
import lookup.ResultConsumer
import menus.MenuItemCallback
import menus.MenuModel
import metadata.JvmMetadataVersion
import models.ModelHolder
import names.ClassId
import peers.PeerSupplier
import providers.ProviderFactory
import providers.ProviderSource
import reflection.ClassFinder
import region.AdsUseCase
import region.ApiClient
import runnables.TaskListenerRunnable
import scan.ModelFactoryHolder
import scan.ScanChatFragmentBinding
import scoping.Providers
import sheet.BottomSheetDialogHost
import sheet.BottomSheetInsetsListener
import text.TextViewHelper
import transforms.ApplyFunction
import transport.EventConnection
import webmessage.MessageEvent
import webmessage.MessageHandler
import windowinsets.InsetsListener
import windowinsets.InsetsSnapshot

import android.media.Image
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.work.impl.WorkDatabase

import com.amplitude.android.Configuration
import com.amplitude.core.ServerZone
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.sollebex.lib.banner.utils.Logger

import plugins.Plugin

import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView

import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.InvocationHandler
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * The kind is fixed at construction. The delegate is mutable because validateProductList
 * overwrites it after checking a product list.
 */
class DelegatingHolder private constructor(@JvmField val kind: Int, @JvmField var delegate: Any?) :
    WebMessageListenerBoundaryInterface, InsetsListener, ViewCallback, InviteViewSource, ValueProvider,
    ProductDetailsListener, ResultHandler, OnCompleteListener<Any?>, MenuItemCallback, OnSuccessListener<Any?> {
    /**
     * A closing submenu differs from its rootMenu, so the panel is looked up by the root menu in
     * that case. If the panels list is null, or no panel holds the menu, nothing happens.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val innerMenuBuilder = menu.rootMenu
        var openedMenu: MenuModel = menu
        val isSubMenuClosed = innerMenuBuilder !== menu
        if (isSubMenuClosed) {
            openedMenu = innerMenuBuilder
        }
        val savedState = delegate as MenuPanelHost
        val panels = savedState.panels
        val max = panels?.size ?: 0
        var panel: MenuPanelState? = null
        var position = 0
        // This is a linear scan that skips null entries, and the first panel whose menu is the
        // same object wins.
        while (position < max) {
            val element = panels!![position]
            if (element != null && element.menu === openedMenu) {
                panel = element
                break
            }
            position++
        }
        // After a submenu closes, its panel is reopened with the root menu and forced open. After
        // a top-level menu closes, the panel's open flag follows allMenusAreClosing.
        if (panel != null) {
            if (isSubMenuClosed) {
                savedState.reopenPanel(panel.featureId, panel, innerMenuBuilder)
                savedState.setPanelOpen(panel, true)
            } else {
                savedState.setPanelOpen(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * The model is passed to ViewModelResolver.resolve before it is returned. A model that is not
     * a ModelHolder fails the cast.
     */
    override fun get(): ModelHolder {
        val fragmentBinding = delegate as ScanChatFragmentBinding
        val model = fragmentBinding.model as ModelHolder
        ViewModelResolver.resolve(model)
        return model
    }

    /**
     * The boolean is ignored, and the delegate starts as null.
     */
    constructor(kind: Int, dummy: Boolean) : this(kind, null)

    constructor(logger: Logger) : this(25, logger)

    /**
     * The list is copied into an ArrayList because the plugin lookup methods cast the delegate to
     * ArrayList.
     */
    constructor(list: List<*>) : this(6, ArrayList(list))

    constructor(workDatabase: WorkDatabase) : this(11, workDatabase)

    /**
     * Only the third argument is stored, as the delegate with kind 20. The other three arguments
     * are not kept.
     */
    constructor(
        regionMapper: PreferenceStore,
        regionDetectionMapper: AdsUseCase,
        regionDetectionTypeMapper: DelegatingHolder,
        additionalConditionsMapper: ApiClient
    ) : this(20, regionDetectionTypeMapper)

    /**
     * The delegate is the memoized provider built by providerChain from this source.
     */
    constructor(source: ProviderSource) : this(18, providerChain(source))

    constructor(delegate: Any?, kind: Int) : this(kind, delegate)

    constructor(function: ResultCallback) : this(26, function)

    constructor(classLoader: ClassLoader) : this(21, classLoader)

    /**
     * For kind 17 the delegate is a new HashSet and for kind 28 a new HashMap. For any other kind
     * it is whatever plugin lookup returns for LargeJpegImageQuirk, which may be null.
     */
    constructor(kind: Int) : this(kind, defaultDelegate(kind))

    constructor(configuration: Configuration) : this(8, configuration)

    /**
     * The TextView is wrapped in a TextViewHelper rather than stored directly.
     */
    constructor(view: TextView) : this(14, TextViewHelper(view))

    /**
     * The insets are always returned unchanged, so this listener only observes them and never
     * consumes them.
     */
    override fun applyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        when (kind) {
            3 -> {
                val holder = delegate as BottomSheetDialogHost
                val existingInsetsListener = holder.insetsListener
                if (existingInsetsListener != null) {
                    // The previous listener is removed before a new one is made, so the behavior
                    // never keeps a stale listener tied to old insets.
                    holder.behavior.W.remove(existingInsetsListener)
                }
                val insetsListener = BottomSheetInsetsListener(holder.hostContext, insets)
                holder.insetsListener = insetsListener
                insetsListener.attachTo(holder.window)
                val behavior = holder.behavior
                behavior.W.let { listeners ->
                    val currentInsetsListener = holder.insetsListener
                    // The contains check stops the same listener from being added twice when this
                    // runs again.
                    if (!listeners.contains(currentInsetsListener)) {
                        listeners.add(currentInsetsListener)
                    }
                }
            }
            else -> {
                val sinkHolder = delegate as InsetsSink
                // Only the left, top and right values are copied. Bottom is not read here, and
                // update() runs after all three fields are set.
                sinkHolder.left = insets.left()
                sinkHolder.top = insets.top()
                sinkHolder.right = insets.right()
                sinkHolder.update()
            }
        }
        return insets
    }

    override fun apply(input: Any?): PendingResult {
        val applyFunction = delegate as ApplyFunction
        // The transformed value is wrapped in a PendingResult.
        return ResultWrapper.wrap(applyFunction.transform(input))
    }

    override fun onProductDetailsLoaded(billingResult: BillingErrorInfo, list: List<*>) {
        val productsDeferredSink: DeferredSource = delegate as DeferredSink
        // The billing result and the product list are emitted together as one response.
        productsDeferredSink.emit(ProductDetailsResponse(billingResult, list))
    }

    override fun onPostMessage(view: WebView, handler: InvocationHandler, uri: Uri, isMainFrame: Boolean, replyHandler: InvocationHandler) {
        // Each port is wrapped in its own ResultConsumer and keeps its original index, so ports[i]
        // matches msgPorts[i].
        val port = ReflectionProxy.unwrap(WebMessageBoundaryInterface::class.java, handler) as WebMessageBoundaryInterface
        val msgPorts = port.ports
        val length = msgPorts.size
        val ports = arrayOfNulls<ResultConsumer>(length)
        for (i in ports.indices) {
            val msgPort = msgPorts[i]
            val port = ResultConsumer()
            port.port = ReflectionProxy.unwrap(WebMessagePortBoundaryInterface::class.java, msgPort) as WebMessagePortBoundaryInterface
            ports[i] = port
        }

        var messageEvent: MessageEvent? = null
        // When payloads are supported, type 0 gives a string event and type 1 gives an
        // array-buffer event. Any other type leaves the event null, so the handler is not called.
        // Without payload support, the plain data string is used.
        if (WebFeatures.payloads.isEnabled()) {
            val payloadBoundaryIface = (ReflectionProxy.unwrap(WebMessagePayloadBoundaryInterface::class.java, port.messagePayload) as WebMessagePayloadBoundaryInterface)
            when (payloadBoundaryIface.type) {
                0 ->
                    messageEvent = MessageEvent(payloadBoundaryIface.asString)
                1 ->
                    messageEvent = MessageEvent(payloadBoundaryIface.asArrayBuffer)

                else -> {}
            }
        } else {
            messageEvent = MessageEvent(port.data)
        }

        if (messageEvent != null) {
            val replyProxyBoundaryInterface = ReflectionProxy.unwrap(JsReplyProxyBoundaryInterface::class.java, replyHandler) as JsReplyProxyBoundaryInterface
            // The reply handler is unwrapped and its peer is cast to MathViewHolder before the
            // delegate's handler receives the message.
            val replyProxy = replyProxyBoundaryInterface.getOrCreatePeer(PeerSupplier(replyProxyBoundaryInterface, 8)) as MathViewHolder
            val messageHandler = delegate as MessageHandler
            messageHandler.onPostMessage(view, messageEvent, uri, isMainFrame, replyProxy)
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        // The two features advertised match the string and array-buffer payloads that
        // onPostMessage handles.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getRoot(): View {
        return delegate as InvitePlateView
    }

    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        // Only root menus reach the window callback, and only while the menu is enabled and the
        // host is not destroyed. The method returns true in every case.
        if (menu === menu.rootMenu) {
            val savedState = delegate as MenuPanelHost
            if (savedState.getMenuEnabled) {
                val callback = savedState.window.callback
                if (callback != null && !savedState.isDestroyed) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun onSuccess(result: Any?) {
        result.let { it ->
            val resultCallback = delegate as ResultCallback
            resultCallback.invoke(it)
            return
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val continuationHolder = delegate as ContinuationHolder
        // A failed task with no exception gets a generic Exception, so the continuation is resumed
        // once on each call either way.
        if (task.isSuccessful) {
            continuationHolder.resumeWith(Result.success(task.result))
        } else {
            val exception = task.exception ?: Exception("Unknown error during review flow request")
            continuationHolder.resumeWith(Result.failure(exception))
        }
    }

    fun getPlanePixelStride(): Int {
        return (delegate as Image.Plane).pixelStride
    }

    fun validateProductList(list: List<ProductInfo>?) {
        // A null or empty list is rejected before any type check.
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes: MutableSet<String?> = HashSet()
        for (productInfo in list) {
            // "play_pass_subs" is left out of the type set, so it can mix with one other type. For
            // example, [subs, subs, play_pass_subs] gives {subs} and passes, while [subs, inapp]
            // gives size 2 and throws. A null type counts as its own type.
            if ("play_pass_subs" != productInfo.productType) {
                productTypes.add(productInfo.productType)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // The delegate becomes the value of zzco.zzk(list), which buildProductQueryParams then
        // requires to be non-null.
        delegate = zzco.zzk(list)
    }

    /**
     * Matching uses exact class equality, so a subclass of the given type is not found, unlike in
     * hasPluginOfType. The first match in list order is returned.
     */
    @Suppress("UNCHECKED_CAST")
    fun findPluginByClass(type: Class<*>): Plugin? {
        for (plugin in delegate as ArrayList<Plugin>) {
            if (plugin.javaClass == type) {
                return plugin
            }
        }
        return null
    }

    fun createStream(): EventConnection {
        val configuration = delegate as Configuration
        val serverUrl = configuration.serverUrl
        val endpointUrl: String
        // A non-empty custom server URL always wins. Otherwise the server zone picks the EU or
        // default host, and useBatch picks the batch or HTTP API path, which gives four possible
        // endpoints.
        if (serverUrl != null && serverUrl.length != 0) {
            endpointUrl = configuration.serverUrl!!
        } else if (configuration.serverZone == ServerZone.EU) {
            if (configuration.useBatch) {
                endpointUrl = "https://api.eu.amplitude.com/batch"
            } else {
                endpointUrl = "https://api.eu.amplitude.com/2/httpapi"
            }
        } else if (configuration.useBatch) {
            endpointUrl = "https://api2.amplitude.com/batch"
        } else {
            endpointUrl = "https://api2.amplitude.com/2/httpapi"
        }
        val url = try {
            URL(endpointUrl)
        } catch (e: MalformedURLException) {
            // A malformed URL is turned into an IOException, so callers deal with a single
            // exception type.
            throw IOException("Attempted to use malformed url: $endpointUrl", e)
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.doOutput = true
        connection.doInput = true
        // The connect timeout is 15 000 ms, and the read timeout is 30 000 + 171 000 = 201 000 ms.
        connection.connectTimeout = 15000
        connection.readTimeout = 30000 + 171000
        // Asking for the output stream opens the connection, so network failures surface here as
        // an IOException.
        val outputStream = connection.outputStream
        return EventConnection(connection, outputStream, this)
    }

    fun getPlaneRowStride(): Int {
        return (delegate as Image.Plane).rowStride
    }

    /**
     * Registering a factory for a type that is already present replaces the earlier factory.
     */
    @Suppress("UNCHECKED_CAST")
    fun putFactory(type: Class<*>, factory: Factory) {
        (delegate as HashMap<Class<*>, Factory>).put(type, factory)
    }

    fun toJsonString(value: Any?): String {
        val write = StringWriter()

        // An IOException is swallowed, so the caller receives whatever text was written before the
        // failure, possibly an empty string.
        try {
            val factory = delegate as EncoderConfig
            val jsonEncoder = JsonEncoder(write, factory.getIndent, factory.getPretty, factory.getPrint, factory.getFile)
            jsonEncoder.write(value)
            jsonEncoder.finish()
            jsonEncoder.writer.flush()
        } catch (ignored: IOException) {
        }
        return write.toString()
    }


    fun loadKotlinClass(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): ResultConsumer? {
        val className = classId.relativeClassName.asString()
        // Nested-class dots become '$' to match binary class names. For example, package a.b with
        // Outer.Inner gives "a.b.Outer$Inner", and the root package gives just "Outer$Inner".
        val innerClassDelimiter = className.replace('.', '$')
        val classFQName = if (!classId.packageFqName.isRoot) classId.packageFqName.toString() + "." + innerClassDelimiter else innerClassDelimiter
        val clazz = ClassFinder.findClass(delegate as ClassLoader, classFQName)
        // The result is null when the class is not found or when classIdOf returns null for it.
        if (clazz != null) {
            val classId2 = NavigationExtensions.classIdOf(clazz)
            if (classId2 != null) {
                return ResultConsumer(classId2)
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun hasPluginOfType(type: Class<*>): Boolean {
        val plugins = delegate as ArrayList<Plugin>
        for (p in plugins) {
            // isAssignableFrom also matches subclasses and implementations of the given type.
            if (type.isAssignableFrom(p.javaClass)) {
                return true
            }
        }
        return false
    }

    // Walks the JPEG marker segments up to the start-of-scan marker, then searches for the
    // end-of-image marker; falls back to the full length when none is found.
    fun findJpegEndOffset(bytes: ByteArray): Int {
        // The scan runs only when a quirk delegate is present and the device matches the quirk,
        // its check passes, or the image is larger than 10 000 000 bytes. Otherwise the full
        // length is returned. Starting at 2 skips the two-byte start-of-image marker.
        if ((delegate as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.b() || bytes.size > 10000000)) {
            var i = 2

            while (i + 4 <= bytes.size && (-1).toByte() == bytes[i]) {
                // The segment length is big-endian and counts its own two length bytes but not the
                // two marker bytes, which is why the step below adds 2.
                var segmentLength = (bytes[i + 2].toInt() and 255 shl 8) or (bytes[i + 3].toInt() and 255)
                if ((-1).toByte() == bytes[i] && (-38).toByte() == bytes[i + 1]) {
                    var j = i + 2
                    while (j + 2 <= bytes.size) {
                        if ((-1).toByte() == bytes[j] && (-39).toByte() == bytes[j + 1]) {
                            // The returned offset is just past the end-of-image marker, so
                            // trailing bytes after it are dropped.
                            return j + 2
                        }
                        j++
                    }
                    return bytes.size
                }
                // For example, a marker at i = 2 with a length of 16 moves the next marker check
                // to 2 + 16 + 2 = 20.
                i += segmentLength + 2
            }
            return bytes.size
        }
        return bytes.size
    }

    fun getPlaneBuffer(): ByteBuffer {
        return (delegate as Image.Plane).buffer
    }

    fun buildProductQueryParams(): ProductQueryParams {
        // A null delegate means validateProductList has not set a product list yet.
        if (delegate == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        } else {
            return ProductQueryParams(this)
        }
    }

    fun openDiskSnapshot(): SnapshotWrapper? {
        val holder = delegate as DiskCacheHolder
        val diskCache = holder.cache as coil.disk.a_2
        var wrapper: SnapshotWrapper? = null
        // Holding the cache's monitor keeps the holder lock and the key lookup together as one
        // step. The result is null when the cache has no snapshot for the key.
        synchronized(diskCache) {
            holder.lock(true)

            val snapshot = diskCache.e((holder.entry as CacheKey).key)
            if (snapshot != null) {
                wrapper = SnapshotWrapper(snapshot, 0)
            }
        }

        return wrapper
    }

    companion object {
        @JvmStatic
        fun openResponseStream(connection: HttpURLConnection): InputStream {
            return try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun joinPluginNames(holder: DelegatingHolder) {
            val list = ArrayList<String>()
            for (p in holder.delegate as ArrayList<Plugin>) {
                list.add(p.javaClass.simpleName)
            }
            java.lang.String.join(" | ", list)
        }

        private fun providerChain(source: ProviderSource): Any {
            // One holder is shared by every factory in the chain. Each stage is memoized, so each
            // provider is built at most once.
            val holder = TaskListenerRunnable2(source, 18)
            val resourceProvider = Providers.memoize(ProviderFactory(holder, 1))
            val provider = Providers.memoize(ModelFactoryHolder(holder, resourceProvider))
            val delegateProvider = Providers.memoize(ProviderFactory(holder, 0))
            val combinedProvider = Providers.memoize(ProviderCombiner(provider, delegateProvider, holder, 23))
            return Providers.memoize(TaskListenerRunnable(combinedProvider, 17))
        }

        private fun defaultDelegate(kind: Int): Any? {
            // Kind 17 gets a HashSet and kind 28 a HashMap. Every other kind gets the registered
            // LargeJpegImageQuirk plugin, or null.
            if (kind == 17) {
                return HashSet<Any?>()
            }
            return if (kind != 28) {
                PluginRegistry.instance.findPluginByClass(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            } else {
                HashMap<Any?, Any?>()
            }
        }
    }
}
