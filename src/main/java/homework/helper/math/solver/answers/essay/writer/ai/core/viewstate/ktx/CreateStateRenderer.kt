package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import render.RenderQueue

/** The renders that [register] adds to a new queue, as buildStateRenderer collects them. */
fun createStateRenderer(register: (RenderQueue) -> Unit): RenderQueue = RenderQueue().also(register)
