package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import proto.FragmentCalculatorBinding

// Builds the transform for the settings store: applies the given changes to a builder
// of the current settings and returns the rebuilt message.
internal fun notificationSettingsUpdateTransform(
    block: (FragmentCalculatorBinding.Builder) -> Unit
): suspend (FragmentCalculatorBinding) -> FragmentCalculatorBinding = { settings ->
    val builder = settings.toBuilder()
    block(builder)
    builder.build()
}
