/*
 * Error type in the "GMA" domain with two static factories: one for showing an ad that was not
 * loaded, and one for missing query metadata. Each factory builds a message from fixed text and
 * the placement id. It then passes that message, plus an argument array, to the parent
 * constructor.
 */
package com.unity3d.scar.adapter.common;

import B.v_2;

import metadata.AdPlacementInfo;

public final class a_2 extends g_2 {

    public a_2(Enum gMAEvent, String message, Object[] args) {
        super(gMAEvent, message, args);
    }

    /**
     * Fixed domain tag reported for every instance of this type, whichever factory made it.
     */
    @Override
    public final String getDomain() {
        return "GMA";
    }

    public static a_2 a(AdPlacementInfo queryInfoMetadata) {
        String message =
                v_2.C(
                        "Cannot show ad that is not loaded for placement ",
                        queryInfoMetadata.placementId);
        // The argument order is placement id, query id, then the same message text that is also
        // passed as the message.
        return new a_2(
                GMAEvent.AD_NOT_LOADED_ERROR,
                message,
                new Object[] {
                        queryInfoMetadata.placementId,
                        queryInfoMetadata.queryId,
                        message
                }
        );

    }

    public static a_2 b(AdPlacementInfo queryInfoMetadata) {
        String message =
                v_2.C(
                        "Missing queryInfoMetadata for ad ",
                        queryInfoMetadata.placementId);
        // Same argument layout as the not-loaded error; only the event and the message prefix
        // differ.
        return new a_2(
                GMAEvent.QUERY_NOT_FOUND_ERROR,
                message,
                new Object[]{
                        queryInfoMetadata.placementId,
                        queryInfoMetadata.queryId,
                        message}
        );

    }
}
