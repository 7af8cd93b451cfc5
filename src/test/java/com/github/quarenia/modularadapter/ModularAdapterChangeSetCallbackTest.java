/*
 * Checks that the callback from ModularAdapterChangeSetCallback.create passes every change set to
 * the adapter, once each and in arrival order.
 */
package com.github.quarenia.modularadapter;

import static org.junit.Assert.assertEquals;

import com.github.quarenia.modularadapter.itemmanager.ChangeSet;
import com.github.quarenia.modularadapter.itemmanager.ItemManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModularAdapterChangeSetCallbackTest {

    @Test
    public void handsEachChangeSetToTheAdapter() {
        List<ChangeSet> applied = new ArrayList<>();
        // applied::add fits ModularAdapter because its one method takes a ChangeSet.
        ItemManager.ChangeSetCallback callback = ModularAdapterChangeSetCallback.create(applied::add);
        // Two distinct instances, so the list comparison also catches a swapped or repeated
        // delivery.
        ChangeSet first = new ChangeSet() {
        };
        ChangeSet second = new ChangeSet() {
        };
        callback.onChangeSetAvailable(first);
        callback.onChangeSetAvailable(second);
        assertEquals(Arrays.asList(first, second), applied);
    }
}
