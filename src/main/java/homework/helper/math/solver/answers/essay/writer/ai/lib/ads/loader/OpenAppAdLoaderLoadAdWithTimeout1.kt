package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader
