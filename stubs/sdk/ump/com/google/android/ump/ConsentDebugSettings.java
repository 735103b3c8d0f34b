// Stand-in for Google's User Messaging Platform (UMP) SDK, which the registry does not serve.
// Debug settings (test device, geography); the app creates a builder and uses nothing of it.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }
    }
}
