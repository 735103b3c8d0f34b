package calculator

import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput

/** Opens the chat that solves [taskInput] step by step. */
internal data class ShowSteps(val taskInput: TaskInput)
