/*
 * Supplies a Window.Callback that handles nothing and keeps no state. Every dispatch, menu, panel
 * and search method returns false. The panel-view and action-mode factories return null, and each
 * notification method does nothing.
 */
package app.window

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * Convenience implementation of [Window.Callback] which does nothing.
 */
class EmptyWindowCallback : Window.Callback {

    /**
     * Returning false reports the key event as not consumed; the other dispatch methods report
     * their events the same way.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = false

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = false

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean = false

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean = false

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    /**
     * Under the Window.Callback contract, a panel is shown only when this returns true, so false
     * keeps it hidden.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    /**
     * False from the prepare step likewise stops the panel from being displayed.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    /**
     * Notification callbacks return Unit, so changes to window attributes, content, focus and
     * attachment are ignored.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) = Unit

    override fun onContentChanged() = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun onAttachedToWindow() = Unit

    override fun onDetachedFromWindow() = Unit

    override fun onPanelClosed(featureId: Int, menu: Menu) = Unit

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = false

    /**
     * Returning null supplies no action mode of its own; the two-argument overload below behaves
     * the same.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, mode: Int): ActionMode? = null

    override fun onActionModeStarted(mode: ActionMode?) = Unit

    override fun onActionModeFinished(mode: ActionMode?) = Unit
}
