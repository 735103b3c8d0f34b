package ads;

/** The kind of an outcome or error reported by the app and the SolleBex SDK (Outcome is one). */
public abstract class AdEventType {
}
