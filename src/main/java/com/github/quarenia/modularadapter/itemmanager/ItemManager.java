package com.github.quarenia.modularadapter.itemmanager;

/**
 * Holds the items; the caller's implementation reports each change set to its callback.
 */
public interface ItemManager {

    interface ChangeSetCallback {
        void onChangeSetAvailable(ChangeSet changeSet);
    }
}
