package com.github.quarenia.modularadapter.itemmanager.sortedlist;

public class SortedListItemManager {

    /**
     * An item of the sorted list, ordered by the rules of a ComparatorBuilder.
     */
    public interface ViewModel {
    }
}
