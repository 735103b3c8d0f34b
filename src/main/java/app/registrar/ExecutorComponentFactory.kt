/*
 * Turns executors registered in a container under qualifier annotations into coroutine
 * dispatchers. The provider value fixed at construction picks which qualifier is looked up. The
 * companion holds one shared instance for each provider value from 0 to 4, so callers can reuse
 * them instead of constructing new ones.
 */
package app.registrar

import camera.zoom.FragmentBinding
import components.InstanceFactory
import components.QualifiedType
import coroutines.DispatcherFactory
import java.util.concurrent.Executor
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiThreadQualifier

/**
 * Provider values 1, 2 and 3 select the background, lightweight and blocking executors. Any other
 * value, including 0 and 4, selects the UI-thread executor, so the instances for 0 and 4 behave
 * identically.
 */
class ExecutorComponentFactory(
    @JvmField val provider: Int
) : InstanceFactory {

    companion object {
        @JvmField
        val executorComponentFactory = ExecutorComponentFactory(0)

        @JvmField
        val executorComponentFactory1 = ExecutorComponentFactory(1)

        @JvmField
        val executorComponentFactory2 = ExecutorComponentFactory(2)

        @JvmField
        val executorComponentFactory3 = ExecutorComponentFactory(3)

        @JvmField
        val executorComponentFactory4 = ExecutorComponentFactory(4)
    }

    // Wraps the executor registered under the qualifier for this provider as a dispatcher
    override fun create(container: FragmentBinding): Any? {
        return when (provider) {
            1 -> {
                // The container must hold an Executor under this qualified type, or the cast
                // throws ClassCastException.
                DispatcherFactory.fromExecutor(container.get(QualifiedType(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            }
            2 -> {
                DispatcherFactory.fromExecutor(container.get(QualifiedType(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            }
            3 -> {
                DispatcherFactory.fromExecutor(container.get(QualifiedType(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            }
            else -> {
                DispatcherFactory.fromExecutor(container.get(QualifiedType(UiThreadQualifier::class.java, Executor::class.java)) as Executor)
            }
        }
    }
}
