/*
 * Adapts a ModularAdapter to the item manager's change-set callback: each ChangeSet the manager
 * delivers is passed unchanged to the adapter's applyChangeSet.
 */
package com.github.quarenia.modularadapter;

import com.github.quarenia.modularadapter.itemmanager.ChangeSet;
import com.github.quarenia.modularadapter.itemmanager.ItemManager;

final class ModularAdapterChangeSetCallback implements ItemManager.ChangeSetCallback {

    /**
     * Returns the interface type, so callers depend only on ItemManager.ChangeSetCallback.
     */
    public static ItemManager.ChangeSetCallback create(ModularAdapter adapter) {
        return new ModularAdapterChangeSetCallback(adapter);
    }

    private final ModularAdapter adapter;

    private ModularAdapterChangeSetCallback(ModularAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChangeSetAvailable(ChangeSet changeSet) {
        adapter.applyChangeSet(changeSet);
    }
}
