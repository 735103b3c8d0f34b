package animator

/**
 * One registered render: maps a state to the part it watches and passes that part to render.
 */
class AnimatorStarter(
    val mapper: (Any?) -> Any?,
    val render: (Any?) -> Any?
)
