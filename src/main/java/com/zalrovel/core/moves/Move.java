package com.zalrovel.core.moves;

/** A change to the table that can be made and turned back. */
public interface Move {
    void execute();

    void undo();
}
