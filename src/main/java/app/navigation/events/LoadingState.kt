package app.navigation.events

/** The crop screen's state: loading while the cropped picture is compressed and recognised. */
data class LoadingState(val isLoading: Boolean) {
    /** The scanning animation runs over the crop area while loading. */
    val isScanning: Boolean
        get() = isLoading
}
