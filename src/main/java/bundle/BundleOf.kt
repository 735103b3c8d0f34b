package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/** A Bundle holding [pairs], as androidx's bundleOf stores them. */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
