/*
 * Holds one shared pair of stacks of scored moves, done and undone, so undo and redo replay them
 * in strict last-first order.
 */
package com.zalrovel.core.moves;

import java.util.ArrayList;
import java.util.List;

/** The moves of the game in play: add makes a move, undo and redo walk the list. */
public class MoveHistory {
    private static final MoveHistory instance = new MoveHistory();

    private final List<MoveEntry> done = new ArrayList<MoveEntry>();
    private final List<MoveEntry> undone = new ArrayList<MoveEntry>();

    public static MoveHistory getInstance() {
        return instance;
    }

    /**
     * Adding executes the entry first, then clears the redo stack: a new move after an undo drops
     * every undone move.
     */
    public void add(MoveEntry entry) {
        entry.execute();
        done.add(entry);
        undone.clear();
    }

    public boolean canUndo() {
        return !done.isEmpty();
    }

    /**
     * Undo and redo do nothing on an empty stack; each moves one entry between the stacks, newest
     * first, so they mirror each other's order.
     */
    public void undo() {
        if (!canUndo()) return;
        MoveEntry entry = done.remove(done.size() - 1);
        entry.undo();
        undone.add(entry);
    }

    public void redo() {
        if (undone.isEmpty()) return;
        MoveEntry entry = undone.remove(undone.size() - 1);
        entry.execute();
        done.add(entry);
    }

    public void clear() {
        done.clear();
        undone.clear();
    }
}
