package com.melredor.sdk.plugin;

import com.melredor.sdk.MLSDK;

/**
 * Runs instead of a login while init has not answered: shows the init failure dialog, whose retry
 * runs init again.
 */
final class PublicKeyLoginTask implements Runnable {
    final UMLUser user;

    PublicKeyLoginTask(UMLUser user) {
        this.user = user;
    }

    @Override
    public void run() {
        // Builds and shows a dialog, so it must run on the main thread.
        MLSDK.getInstance().showInitFailDialog();
    }
}
