package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.WolframSettings
import model.BooleanFlag

/** The stored user hints, read one flag at a time. */
class UserHints(private val settings: WolframSettings) {

    /** Whether the pro info balloon over the pro button was shown. */
    val proInfoPopupShown: BooleanFlag
        get() = BooleanFlag(settings.proButton, WolframSettings.PRO_BUTTON_FIELD_NUMBER)
}
