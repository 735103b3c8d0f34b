package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl
