/*
 * Subclass of NavControllerFinder that holds a single ClassDescriptor.
 */
package app.reflection

import classes.ClassDescriptor
import ui.NavControllerFinder

class DescriptorWrapper(val descriptor: ClassDescriptor) : NavControllerFinder()
