/*
 * Holds a single Snackbar reference, fixed at construction.
 */
package app.snackbar;

public final class SnackbarHolder {
    public final Snackbar snackbar;

    public SnackbarHolder(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
