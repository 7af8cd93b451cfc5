package com.github.quarenia.modularadapter;

import com.github.quarenia.modularadapter.itemmanager.ChangeSet;

/**
 * The adapter that a caller hands in: it applies each change set to what it shows.
 */
public interface ModularAdapter {
    void applyChangeSet(ChangeSet changeSet);
}
