package com.github.quarenia.modularadapter.itemmanager;

/**
 * A batch of changes to the items, made by the caller's ItemManager.
 */
public interface ChangeSet {
}
