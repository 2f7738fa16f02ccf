package com.zalrovel.core.moves;

/** What the dealer found to show. */
public class HintResult {
    private final Hint hint;

    public HintResult(Hint hint) {
        this.hint = hint;
    }

    public Hint getHint() {
        return hint;
    }
}
