/*
 * Pins down how ComparatorBuilder combines its rules. For each pair, the rules are tried in the
 * order they were added, and the first one whose appliesTo accepts the pair decides. A pair that
 * no rule covers compares as 0. A general order of one class adds no rule, because two models of
 * one listed class always share a place.
 */
package com.github.quarenia.modularadapter.itemmanager.sortedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class ComparatorBuilderTest {

    static class Item implements SortedListItemManager.ViewModel {
        final int rank;

        Item(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Header and Song both extend Item, so a rule for Item covers either of them.
     */
    static class Header extends Item {
        Header(int rank) {
            super(rank);
        }
    }

    static class Song extends Item {
        Song(int rank) {
            super(rank);
        }
    }

    private static final Comparator<Song> BY_RANK = (a, b) -> Integer.compare(a.rank, b.rank);

    @Test
    public void ordersClassesThenModelsWithinOne() {
        // Sorting late, header, early gives this trace. Header has place 0 and Song place 1, so
        // the header goes first. The two Songs share place 1, so the general rule passes them on
        // and BY_RANK puts rank 1 before rank 2.
        Comparator<Item> order = new ComparatorBuilder<Item>()
                .setGeneralOrder(Header.class, Song.class)
                .setOrderForModel(Song.class, BY_RANK)
                .build();
        Song late = new Song(2);
        Song early = new Song(1);
        Header header = new Header(9);
        List<Item> items = new ArrayList<>(Arrays.asList(late, header, early));
        items.sort(order);
        assertEquals(Arrays.asList(header, early, late), items);
    }

    @Test
    public void rulesDecideInTheOrderAddedAndUncoveredPairsAreEqual() {
        Comparator<Item> byModelFirst = new ComparatorBuilder<Item>()
                .setOrderForModel(Item.class, (a, b) -> Integer.compare(a.rank, b.rank))
                .setGeneralOrder(Song.class, Header.class)
                .build();
        // The Item rule comes first and covers both models, so rank 1 against rank 2 gives a
        // negative result, even though the general order puts Song first.
        assertTrue(byModelFirst.compare(new Header(1), new Song(2)) < 0);

        Comparator<Item> byClassFirst = new ComparatorBuilder<Item>()
                .setGeneralOrder(Song.class, Header.class)
                .setOrderForModel(Item.class, (a, b) -> Integer.compare(a.rank, b.rank))
                .build();
        // Here the general rule comes first. Header has place 1 and Song place 0, so the result is
        // positive despite Header's lower rank.
        assertTrue(byClassFirst.compare(new Header(1), new Song(2)) > 0);
        // Two Songs share a place, so the general rule does not apply and the Item rule decides: 3
        // against 2 is positive.
        assertTrue(byClassFirst.compare(new Song(3), new Song(2)) > 0);

        Comparator<Item> songsOnly = new ComparatorBuilder<Item>().setOrderForModel(Song.class, BY_RANK).build();
        // Only a Song rule exists. A pair with a Header fails its appliesTo, and no rule is left,
        // so the result is 0.
        assertEquals(0, songsOnly.compare(new Header(1), new Song(2)));
        assertEquals(0, songsOnly.compare(new Header(1), new Header(2)));

        assertTrue(new ComparatorBuilder<Item>().setGeneralOrder(Song.class).rules.isEmpty());
        Comparator<Item> unlisted = new ComparatorBuilder<Item>().setGeneralOrder(Song.class, Header.class).build();
        // Item is neither Song nor Header, so its place is -1 and the general rule does not apply.
        // The result is 0, not a negative value from the -1.
        assertEquals(0, unlisted.compare(new Item(1), new Song(2)));
    }
}
