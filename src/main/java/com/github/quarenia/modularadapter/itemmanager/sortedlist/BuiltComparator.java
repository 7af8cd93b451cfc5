/*
 * Orders view models by trying the builder's rules in the order they were added, and the first
 * rule that covers both models decides.
 */
package com.github.quarenia.modularadapter.itemmanager.sortedlist;

import java.util.Comparator;

final class BuiltComparator<T extends SortedListItemManager.ViewModel> implements Comparator<T> {

    /**
     * Kept as a live reference, so rules added to the builder after build() still take effect on
     * later comparisons.
     */
    private final ComparatorBuilder<T> builder;

    public static <T extends SortedListItemManager.ViewModel> Comparator<T> create(ComparatorBuilder<T> builder) {
        return new BuiltComparator<>(builder);
    }

    private BuiltComparator(ComparatorBuilder<T> builder) {
        this.builder = builder;
    }

    @Override
    public final int compare(T a, T b) {
        // The first rule that applies to both models decides their order
        for (ComparatorBuilder.OrderRule rule : builder.rules) {
            if (rule.appliesTo(a, b)) {
                return rule.compare(a, b);
            }
        }
        // No rule covers this pair, so the two models count as equal.
        return 0;
    }

}
