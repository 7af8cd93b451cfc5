/*
 * Compares two view models with a comparator typed to one class, and accepts only pairs where both
 * models are instances of that class.
 */
package com.github.quarenia.modularadapter.itemmanager.sortedlist;

import java.util.Comparator;

/**
 * Orders two models of one class with that class's comparator.
 */
final class ModelOrderRule<M extends SortedListItemManager.ViewModel> implements ComparatorBuilder.OrderRule {

    private final Class<M> clazz;
    private final Comparator<M> comparator;

    ModelOrderRule(Class<M> clazz, Comparator<M> comparator) {
        this.clazz = clazz;
        this.comparator = comparator;
    }

    @Override
    public int compare(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b) {
        // Class.cast throws ClassCastException for a model that is not an M, so compare must only
        // be called on a pair that appliesTo has accepted.
        return comparator.compare(clazz.cast(a), clazz.cast(b));
    }

    @Override
    public boolean appliesTo(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b) {
        return clazz.isInstance(a) && clazz.isInstance(b);
    }
}
