/*
 * Rebuilds objects from a Parcel for fifteen numbered type codes plus a fallback, and makes typed
 * empty arrays for the same codes. createFromParcel switches on creatorType. It either reads the
 * parcel in a fixed order for that type or hands the whole parcel to the type's own parcel
 * constructor, then returns the result through an unchecked cast to T. newArray follows the same
 * code-to-type mapping, so a code added to one method must be added to the other.
 */
package parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl
import coil.memory.MemoryCache
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.material.badge.BadgeState
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandler
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandlerImpl
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactory
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapper
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapperImpl
import com.sollebex.lib.banner.di.HtmlBannerComponent
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Creates the parcelable types of the app and its libraries; [creatorType] picks the type,
 * any unlisted value creates a [BadgeState.State].
 */
class ParcelCreator<T>(val creatorType: Int) : Parcelable.Creator<T> {
    /**
     * Type codes compared against creatorType. Any other value, negatives included, selects the
     * BadgeState.State fallback in both methods.
     */
    companion object {
        private const val TYPE_PARCEL_IMPL: Int = 14
        private const val TYPE_TIMER: Int = 13
        private const val TYPE_INTENT_SENDER_REQUEST: Int = 12
        private const val TYPE_ACTIVITY_RESULT: Int = 11
        private const val TYPE_WRAPPED_PARCELABLE: Int = 10
        private const val TYPE_PERF_SESSION: Int = 9
        private const val TYPE_TRACE: Int = 8
        private const val TYPE_COUNTER: Int = 7
        private const val TYPE_KEY: Int = 6
        private const val TYPE_NAV_BACK_STACK_ENTRY_STATE: Int = 5
        private const val TYPE_LOGGER: Int = 4
        private const val TYPE_HTML_BANNER_COMPONENT: Int = 3
        private const val TYPE_WEB_VIEW_INJECT_DATA_MAPPER: Int = 2
        private const val TYPE_WEB_VIEW_COMMANDS_FACTORY: Int = 1
        private const val TYPE_WEB_VIEW_CALLBACKS_HANDLER: Int = 0
    }

    override fun createFromParcel(parcel: Parcel): T {
        // Assigned exactly once by whichever branch runs, and every branch must set it before the
        // cast at the end.
        val parcelImpl: Any
        var tmpState: BadgeState.State

        when (this.creatorType) {
            TYPE_PARCEL_IMPL -> {
                parcelImpl = ParcelImpl(parcel)
            }

            // Reads two longs and passes them to Timer in read order, so the writer must put them
            // in the same order.
            TYPE_TIMER -> {
                val readLong = parcel.readLong()
                val readLong1 = parcel.readLong()
                parcelImpl = Timer(readLong, readLong1)
            }

            TYPE_INTENT_SENDER_REQUEST -> {
                // The !! throws NullPointerException if the sender was written as null, while the
                // intent after it may be null. The two ints that follow are the flag mask and then
                // the flag values.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                parcelImpl = IntentSenderRequest(sender, intent, flagsMask, flagsValues)
            }

            TYPE_ACTIVITY_RESULT -> {
                val resultCode = parcel.readInt()
                // An int flag tells whether an Intent follows: 0 means none, and any other value
                // means Intent.CREATOR reads one. For example, ints -1 then 0 give
                // ActivityResult(-1, null) and consume nothing more.
                val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                parcelImpl = ActivityResult(resultCode, intent)
            }

            TYPE_WRAPPED_PARCELABLE -> {
                parcelImpl = WrappedParcelable(parcel)
            }

            TYPE_PERF_SESSION -> {
                parcelImpl = PerfSession(parcel)
            }

            TYPE_TRACE -> {
                parcelImpl = Trace(parcel, false)
            }

            TYPE_COUNTER -> {
                parcelImpl = Counter(parcel)
            }

            TYPE_KEY -> {
                // The layout is the key string, an entry count, then that many name/value string
                // pairs. A null string fails at !!.
                val key = parcel.readString()!!
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in read order, and a repeated name keeps only
                // its last value. A negative count makes its constructor throw
                // IllegalArgumentException. With count 2, four more strings are read.
                val extras = LinkedHashMap<String, String>(size)
                for (i in 0 until size) {
                    val name = parcel.readString()!!
                    val value = parcel.readString()!!
                    extras[name] = value
                }
                parcelImpl = MemoryCache.Key(key, extras)
            }

            TYPE_NAV_BACK_STACK_ENTRY_STATE -> {
                parcelImpl = NavBackStackEntryState(parcel)
            }

            TYPE_LOGGER -> {
                // Any nonzero int means enabled, so 0 gives false and 1 or -1 gives true.
                val enabled = parcel.readInt() != 0
                parcelImpl = LoggerImpl(enabled)
            }

            TYPE_HTML_BANNER_COMPONENT -> {
                // Four nested parcelables are read with HtmlBannerComponent's class loader, in the
                // order logger, handler, factory, mapper, and then a long. A null or a value of
                // another type fails its cast and throws.
                val logger = parcel.readParcelable<Parcelable>(HtmlBannerComponent::class.java.classLoader) as Logger
                val handler = parcel.readParcelable<Parcelable>(HtmlBannerComponent::class.java.classLoader) as WebViewCallbacksHandler
                val factory = parcel.readParcelable<Parcelable>(HtmlBannerComponent::class.java.classLoader) as WebViewCommandsFactory
                val mapper = parcel.readParcelable<Parcelable>(HtmlBannerComponent::class.java.classLoader) as WebViewInjectDataMapper
                val readLong = parcel.readLong()
                parcelImpl = HtmlBannerComponent(logger, handler, factory, mapper, readLong)
            }

            TYPE_WEB_VIEW_INJECT_DATA_MAPPER -> {
                // The int is read only to move the parcel past it. Its value is dropped, and the
                // mapper is built with no arguments.
                parcel.readInt()
                parcelImpl = WebViewInjectDataMapperImpl()
            }

            TYPE_WEB_VIEW_COMMANDS_FACTORY -> {
                // The string may be null and is passed on as read.
                val value = parcel.readString()
                parcelImpl = WebViewCommandsFactoryImpl(value)
            }

            TYPE_WEB_VIEW_CALLBACKS_HANDLER -> {
                // As with the mapper, the int is consumed and its value ignored.
                parcel.readInt()
                parcelImpl = WebViewCallbacksHandlerImpl()
            }

            else -> {
                // Fallback for every unlisted code. Each value set here before the reads is
                // replaced further down in this branch by a value read from the parcel.
                tmpState = BadgeState.State(0)
                tmpState.k = 255
                tmpState.m = -2
                tmpState.n = -2
                tmpState.o = -2
                tmpState.v = true
                tmpState.b = parcel.readInt()
                // Nullable Int fields are read with readSerializable, so a written null comes back
                // as null. A non-null value of another type throws ClassCastException at the cast.
                tmpState.c = parcel.readSerializable() as Int?
                tmpState.d = parcel.readSerializable() as Int?
                tmpState.f = parcel.readSerializable() as Int?
                tmpState.g = parcel.readSerializable() as Int?
                tmpState.h = parcel.readSerializable() as Int?
                tmpState.i = parcel.readSerializable() as Int?
                tmpState.j = parcel.readSerializable() as Int?
                tmpState.k = parcel.readInt()
                // Strings and plain ints are interleaved with the serializables. A Parcel carries
                // no field names, so these reads must follow the writer's order exactly.
                tmpState.l = parcel.readString()
                tmpState.m = parcel.readInt()
                tmpState.n = parcel.readInt()
                tmpState.o = parcel.readInt()
                tmpState.q = parcel.readString()
                tmpState.r = parcel.readString()
                tmpState.s = parcel.readInt()
                tmpState.u = parcel.readSerializable() as Int?
                tmpState.w = parcel.readSerializable() as Int?
                tmpState.x = parcel.readSerializable() as Int?
                tmpState.y = parcel.readSerializable() as Int?
                tmpState.z = parcel.readSerializable() as Int?
                tmpState.A = parcel.readSerializable() as Int?
                tmpState.B = parcel.readSerializable() as Int?
                tmpState.E = parcel.readSerializable() as Int?
                tmpState.C = parcel.readSerializable() as Int?
                tmpState.D = parcel.readSerializable() as Int?
                tmpState.v = parcel.readSerializable() as Boolean?
                tmpState.p = parcel.readSerializable() as Locale?
                tmpState.F = parcel.readSerializable() as Boolean?
                parcelImpl = tmpState
            }
        }

        // The cast to T is unchecked because of erasure. If creatorType does not match T, the
        // mismatch surfaces as ClassCastException where the caller uses the value.
        return parcelImpl as T
    }

    /**
     * Returns an array of size nulls whose element class matches the type createFromParcel builds
     * for the same code.
     */
    override fun newArray(size: Int): Array<T?> {
        val parcelImpl: Array<*>
        when (creatorType) {
            TYPE_PARCEL_IMPL -> {
                parcelImpl = arrayOfNulls<ParcelImpl>(size)
            }

            TYPE_TIMER -> {
                parcelImpl = arrayOfNulls<Timer>(size)
            }

            TYPE_INTENT_SENDER_REQUEST -> {
                parcelImpl = arrayOfNulls<IntentSenderRequest>(size)
            }

            TYPE_ACTIVITY_RESULT -> {
                parcelImpl = arrayOfNulls<ActivityResult>(size)
            }

            TYPE_WRAPPED_PARCELABLE -> {
                parcelImpl = arrayOfNulls<WrappedParcelable>(size)
            }

            TYPE_PERF_SESSION -> {
                parcelImpl = arrayOfNulls<PerfSession>(size)
            }

            TYPE_TRACE -> {
                parcelImpl = arrayOfNulls<Trace>(size)
            }

            TYPE_COUNTER -> {
                parcelImpl = arrayOfNulls<Counter>(size)
            }

            TYPE_KEY -> {
                parcelImpl = arrayOfNulls<MemoryCache.Key>(size)
            }

            TYPE_NAV_BACK_STACK_ENTRY_STATE -> {
                parcelImpl = arrayOfNulls<NavBackStackEntryState>(size)
            }

            TYPE_LOGGER -> {
                parcelImpl = arrayOfNulls<LoggerImpl>(size)
            }

            TYPE_HTML_BANNER_COMPONENT -> {
                parcelImpl = arrayOfNulls<HtmlBannerComponent>(size)
            }

            TYPE_WEB_VIEW_INJECT_DATA_MAPPER -> {
                parcelImpl = arrayOfNulls<WebViewInjectDataMapperImpl>(size)
            }

            TYPE_WEB_VIEW_COMMANDS_FACTORY -> {
                parcelImpl = arrayOfNulls<WebViewCommandsFactoryImpl>(size)
            }

            TYPE_WEB_VIEW_CALLBACKS_HANDLER -> {
                parcelImpl = arrayOfNulls<WebViewCallbacksHandlerImpl>(size)
            }

            else -> {
                parcelImpl = arrayOfNulls<BadgeState.State>(size)
            }
        }

        // Also unchecked: the array's runtime element type is the branch's class, not necessarily
        // T.
        return parcelImpl as Array<T?>
    }
}
