/*
 * Copies each rollout entry into a w4.b_2 assignment, with its parameter value cut to 256
 * characters, and hands the whole list to the object in userMetadata.i. When d accepts the list,
 * the list read back through b is passed, inside an e5.f_2 task, to the executor reached through
 * userMetadata.f.
 */
package app.crashlytics.session

class RolloutsReporter(val userMetadata: A4.d_2) {

    fun updateRolloutsState(rolloutsState: n5.d_2) {
        val rolloutEntries: MutableList<w4.b_2> = java.util.ArrayList()
        for (entry in rolloutsState.a) {
            // Any entry that is not an n5.c_2 throws ClassCastException here, before anything is
            // stored.
            val rollout = entry as n5.c_2
            // Parameter values are cut to at most 256 characters
            val parameterValue =
                if (rollout.e.length > 256) rollout.e.substring(0, 256) else rollout.e
            val safeRolloutAssignment = w4.b_2(
                rollout.b,
                rollout.d,
                parameterValue,
                rollout.c,
                rollout.f
            )

            rolloutEntries.add(safeRolloutAssignment)
        }

        // Holding the lock makes d and the read through b one step, so no other thread can change
        // the stored list between them.
        synchronized(userMetadata.i as app.json.adapter.E_2) {
            if ((userMetadata.i as app.json.adapter.E_2).d(rolloutEntries)) {
                val rolloutAssignmentList = (userMetadata.i as app.json.adapter.E_2).b()

                (userMetadata.f as com.google.firebase.crashlytics.internal.concurrency.a_2).b
                    .a(e5.f_2(20, userMetadata, rolloutAssignmentList))
            }
        }
    }
}
