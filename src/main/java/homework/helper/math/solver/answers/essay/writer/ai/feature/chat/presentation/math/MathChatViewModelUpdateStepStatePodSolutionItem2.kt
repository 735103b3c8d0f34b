package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math
