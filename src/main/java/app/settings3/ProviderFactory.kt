/*
 * Acts as a value provider and a camcorder profile source, where the type number picks what get()
 * returns. Type 5, the type set by the binding constructor, returns the RemoteConfigManager
 * singleton. Any other type, including 4 from the context constructor, builds a new
 * MathViewHolder. The profile methods pass straight through to CamcorderProfile.
 */
package app.settings3

import app.camera.SdkCallbackAdapter
import android.content.Context
import android.media.CamcorderProfile
import android.view.GestureDetector
import android.view.ViewConfiguration
import camcorder.CamcorderProfileSource
import com.google.firebase.perf.config.RemoteConfigManager
import common.NullChecks
import databinding.ScanChatFragmentBinding
import factory.ValueFactory
import gesture.GestureListener
import inject.ValueProvider
import math.MathViewHolder
import java.util.concurrent.Executors

class ProviderFactory(private val type: Int) : ValueProvider, ValueFactory, CamcorderProfileSource {

    /**
     * Returns the object provided for this factory's type.
     */
    override fun get(): Any? {
        // Every call for a type other than 5 makes a new MathViewHolder with its own new
        // single-thread executor, so repeated calls do not share one.
        return when(type) {
            5 -> RemoteConfigManager.getInstance().apply {
                NullChecks.checkNotNull(this)
            }
            else -> MathViewHolder(Executors.newSingleThreadExecutor())
        }
    }

    /**
     * Fixing type to 4 means get() on this instance always yields a MathViewHolder.
     */
    constructor(context: Context, listener: SdkCallbackAdapter) : this(4) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, GestureListener(this, 2))
    }
    companion object {
        /**
         * Mutable shared slot that starts null, so every reader must handle the empty case.
         */
        var instance: ProviderFactory? = null
    }

    /**
     * Checks whether a CamcorderProfile is available for the given camera.
     */
    override fun hasProfile(p1: Int, p2: Int): Boolean {
        return CamcorderProfile.hasProfile(p1, p2)
    }

    /**
     * Returns the CamcorderProfile for the given camera at the given level.
     */
    override fun getProfile(p1: Int, p2: Int): CamcorderProfile {
        // hasProfile lets callers test the same camera and quality pair before asking for it here.
        return CamcorderProfile.get(p1, p2)
    }

    constructor(binding: ScanChatFragmentBinding) : this(5)
}
