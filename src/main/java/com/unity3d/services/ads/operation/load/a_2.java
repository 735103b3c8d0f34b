/*
 * Runnable that defers one of two static calls on a stored load operation state. Mode 0 calls
 * LoadModuleDecoratorTimeout.a, and the other mode calls LoadOperationState.a.
 */
package com.unity3d.services.ads.operation.load;

public final class a_2 implements Runnable {

    public final LoadOperationState c;

    public a_2(LoadOperationState loadOperationState, int mode) {
        this.b = mode;
        this.c = loadOperationState;
    }

    @Override
    public final void run() {
        int mode = this.b;
        LoadOperationState loadOperationState = this.c;
        // The mode chosen at construction selects which callback runs.
        switch (mode) {
            case 0:
                LoadModuleDecoratorTimeout.a(loadOperationState);
                return;
            // Every nonzero mode, negative values included, takes this branch.
            default:
                LoadOperationState.a(loadOperationState);
                return;
        }
    }

    public final int b;
}
