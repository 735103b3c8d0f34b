/*
 * Gathers platform helpers into one class that implements several provider interfaces.
 * createTypeface loads each list of font variants through buildFontFamily. It uses the first
 * family as primary and chains later ones as custom fallbacks, then takes its style from the
 * primary font that selectBestFont ranks nearest by styleDistance. Other members supply an
 * Amplitude identify storage, a boot-based clock, stack-trace trimming, a concurrent sorted map
 * for Gson, card corner and padding updates, and string-to-Path parsing.
 */
package app.font

import android.content.ContentResolver
import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.os.SystemClock
import androidx.cardview.widget.CardView
import app.card.CardBackgroundDrawable
import app.card.CardPadding
import app.crash.StackTraceTrimmer
import app.io.Buffer
import app.io.Path
import app.paths.PathParser
import app.provider.FontInfo
import app.storage.IdentifyStorageProvider
import app.support.CaptureCallback
import app.time.Clock
import app.timing.ElapsedClock
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.gson.internal.ObjectConstructor
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.e_2
import kotlin.math.abs
import kotlin.math.ceil

class PlatformUtils : IdentifyStorageProvider, Clock, ObjectConstructor<Any>, e_2, StackTraceTrimmer, ElapsedClock {
    /**
     * Returns null when the first list yields no loadable font or when anything throws, including
     * an empty list or a null entry. Later lists that yield nothing are skipped without failing
     * the typeface.
     */
    fun createTypeface(context: Context, familyVariants: List<Array<FontInfo>?>, weight: Int): Typeface? {
        val resolver = context.contentResolver
        return try {
            val primary = buildFontFamily(familyVariants[0]!!, resolver) ?: return null
            val builder = Typeface.CustomFallbackBuilder(primary)
            for (i in 1 until familyVariants.size) {
                buildFontFamily(familyVariants[i]!!, resolver)?.let { builder.addCustomFallback(it) }
            }
            // Only the primary family's fonts are ranked, so fallbacks never affect the requested
            // weight and slant.
            builder.setStyle(selectBestFont(primary, weight).style).build()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The configuration cast is unchecked, and another configuration type throws
     * ClassCastException. The preferences file name embeds the same d value passed as the
     * storage's first argument, so different d values get separate preference files.
     */
    override fun createIdentifyStorage(amplitude: Amplitude): com.amplitude.android.storage.b_2 {
        val amplitudeAndroid = amplitude.a as Configuration
        val prefs = amplitudeAndroid.a.getSharedPreferences(
            "amplitude-identify-intercept-${amplitudeAndroid.d}",
            Context.MODE_PRIVATE,
        )
        return com.amplitude.android.storage.b_2(
            amplitudeAndroid.d,
            amplitudeAndroid.g.a(amplitude),
            prefs,
            File(amplitudeAndroid.a(), "identify-intercept"),
            amplitude.o,
        )
    }

    /**
     * Counts from boot including deep sleep, so wall-clock changes do not affect it.
     */
    override fun elapsedRealtimeMillis(): Long = SystemClock.elapsedRealtime()

    // Keeps the first and last halves of an oversized trace
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Example: a 3000-frame trace keeps frames 0..511 and 2488..2999, exactly 1024 in total.
        val limit = 1024
        return if (elements.size <= limit) {
            elements
        } else {
            val half = limit / 2
            Array<StackTraceElement>(limit) { i ->
                if (i < half) elements[i] else elements[elements.size - (limit - i)]
            }
        }
    }

    /**
     * Keys stay sorted and the map allows concurrent access, but it rejects null keys and values
     * and needs mutually comparable keys.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

    /**
     * Both casts are unchecked: the background must be a CardBackgroundDrawable and baseline a
     * CardView. The drawable is rebuilt and redrawn only when the radius or either card flag
     * differs from what it holds.
     */
    fun applyCardRadius(container: CaptureCallback, radius: Float) {
        val bg = container.background as CardBackgroundDrawable
        val cardView = container.baseline as CardView
        val compat = cardView.useCompatPadding
        val prevent = cardView.preventCornerOverlap
        if (bg.cornerRadius != radius || bg.useCompatPadding != compat || bg.preventCornerOverlap != prevent) {
            bg.cornerRadius = radius
            bg.useCompatPadding = compat
            bg.preventCornerOverlap = prevent
            bg.updateBounds(null)
            bg.invalidateSelf()
        }
        // Padding is zero without compat padding. Otherwise it is computed from the just-updated
        // radius and shadow size and rounded up, so 7.2 becomes 8.
        if (!cardView.useCompatPadding) {
            container.setPadding(0, 0, 0, 0)
        } else {
            val bg2 = container.background as CardBackgroundDrawable
            val cornerRadius = bg2.cornerRadius
            val shadowSize = bg2.shadowSize
            val hPad = ceil(CardPadding.horizontal(cornerRadius, shadowSize, cardView.preventCornerOverlap)).toInt()
            val vPad = ceil(CardPadding.vertical(cornerRadius, shadowSize, cardView.preventCornerOverlap)).toInt()
            container.setPadding(hPad, vPad, hPad, vPad)
        }
    }

    companion object {
        @JvmStatic
        fun selectBestFont(familyVariants: FontFamily, weight: Int): Font {
            // weight is read as a Typeface style bitmask. BOLD selects weight 700 and ITALIC the
            // italic slant; otherwise the target is 400 and upright.
            val target = FontStyle(
                if ((weight and Typeface.BOLD) != 0) FontStyle.FONT_WEIGHT_BOLD else FontStyle.FONT_WEIGHT_NORMAL,
                if ((weight and Typeface.ITALIC) != 0) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT
            )
            // A FontFamily always holds at least one font, so index 0 exists. Ties keep the
            // earlier font because only a strictly smaller distance replaces best.
            var best = familyVariants.getFont(0)
            var bestDistance = styleDistance(target, best.style)
            for (i in 1 until familyVariants.size) {
                val candidate = familyVariants.getFont(i)
                val distance = styleDistance(target, candidate.style)
                if (distance < bestDistance) {
                    best = candidate
                    bestDistance = distance
                }
            }
            return best
        }

        @JvmStatic
        fun buildFontFamily(variants: Array<FontInfo>, resolver: ContentResolver): FontFamily? {
            var builder: FontFamily.Builder? = null
            for (variant in variants) {
                try {
                    // Each variant is opened read-only, and its descriptor is closed after the
                    // Font is built. A null descriptor, or an IOException from opening or
                    // building, skips just that variant.
                    resolver.openFileDescriptor(variant.uri, "r", null)?.use { pfd ->
                        val font = Font.Builder(pfd)
                            .setWeight(variant.weight)
                            .setSlant(if (variant.italic) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(variant.ttcIndex)
                            .build()
                        // The first loaded font seeds the builder and later ones are added.
                        // addFont throws IllegalArgumentException if two fonts share a weight and
                        // slant, and createTypeface catches it.
                        if (builder == null) builder = FontFamily.Builder(font) else builder.addFont(font)
                    }
                } catch (e: IOException) { }
            }
            // Null when no variant loaded.
            return builder?.build()
        }

        @JvmStatic
        fun styleDistance(target: FontStyle, candidate: FontStyle): Int {
            // A slant mismatch costs 2 and each full 100 of weight gap costs 1. For target 700
            // upright, 400 italic scores 2 + 3 = 5 and 600 upright scores 1, so a near weight
            // beats a wrong slant.
            val slantPenalty = if (target.slant == candidate.slant) 0 else 2
            return slantPenalty + abs(target.weight - candidate.weight) / 100
        }

        @JvmStatic
        fun fileToPath(file: File) = stringToPath(file.toString(), false)

        @JvmStatic
        fun stringToPath(string: String, normalize: Boolean): Path {
            val buffer = Buffer()
            buffer.writeString(string)
            return PathParser.parse(buffer, normalize)
        }

        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PlatformUtils
    }
}
