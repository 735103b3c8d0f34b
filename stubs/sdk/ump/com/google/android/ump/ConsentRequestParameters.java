// Stand-in for Google's User Messaging Platform (UMP) SDK, which the registry does not serve.
// The parameters of a consent update; the app sets none.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
