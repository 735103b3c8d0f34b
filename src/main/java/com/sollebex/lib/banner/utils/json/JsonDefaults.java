package com.sollebex.lib.banner.utils.json;

import F.f_2;

import lazy.LazyValue;

public abstract class JsonDefaults {

    /**
     * One static holder shared by every caller; read it instead of building new instances.
     */
    public static final LazyValue ignoreUnknownKeysJson =
            f_2.b(JsonMapperKt$jsonIgnoreUnknownKeys$1.INSTANCE);
}
