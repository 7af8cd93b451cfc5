package com.github.quarenia.modularadapter.itemmanager.sortedlist;

/**
 * Orders models by the first listed class they are an instance of. It leaves two models of the
 * same place, or of a class not listed, to the other rules.
 */
final class GeneralOrderRule implements ComparatorBuilder.OrderRule {

    private final Class<?>[] classes;

    GeneralOrderRule(Class<?>[] classes) {
        this.classes = classes;
    }

    private int placeOf(SortedListItemManager.ViewModel model) {
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].isInstance(model)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int compare(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b) {
        return Integer.compare(placeOf(a), placeOf(b));
    }

    @Override
    public boolean appliesTo(SortedListItemManager.ViewModel a, SortedListItemManager.ViewModel b) {
        int placeA = placeOf(a);
        int placeB = placeOf(b);
        return placeA >= 0 && placeB >= 0 && placeA != placeB;
    }
}
