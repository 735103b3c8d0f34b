/*
 * Holds an int code, and the shared FAIL and REJECT constants use 0 and 1.
 */
package result;

import ads.AdEventType;

public final class Outcome extends AdEventType {

	public final int code;
	
    public static final Outcome FAIL = new Outcome(0);
    public static final Outcome REJECT = new Outcome(1);
    
	
	public Outcome(final int code) {
        this.code = code;
	}

	@Override
    public final String toString() {
        // Only code 0 prints Fail, and any other code, such as new Outcome(7), prints Reject.
        return switch(this.code) {
            case 0 -> "Fail";
            default -> "Reject";
        };
    }
}
