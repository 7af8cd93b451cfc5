/*
 * Collects ordering rules for view models and turns them into a Comparator through build(). Each
 * setter appends one rule and returns the builder for chaining.
 */
package com.github.quarenia.modularadapter.itemmanager.sortedlist;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ComparatorBuilder<T extends SortedListItemManager.ViewModel> {

    /**
     * Rules are tried in insertion order, so for a pair that two rules both cover, the rule added
     * first wins.
     */
    final List<OrderRule> rules = new ArrayList<>();

    public final Comparator<T> build() {
        return BuiltComparator.create(this);
    }

    @SafeVarargs
    public final ComparatorBuilder<T> setGeneralOrder(@NonNull Class<? extends T>... classes) {
        // With one class or none there is nothing to order between types, so no rule is added.
        if (classes.length > 1) {
            rules.add(new GeneralOrderRule(classes));
        }
        return this;
    }

    public final <M extends T> ComparatorBuilder<T> setOrderForModel(@NonNull Class<M> clazz, @NonNull Comparator<M> comparator) {
        rules.add(new ModelOrderRule<>(clazz, comparator));
        return this;
    }

    /**
     * compare is only called after appliesTo returned true for the same pair.
     */
    interface OrderRule {
        int compare(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b);

        boolean appliesTo(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b);
    }

}
