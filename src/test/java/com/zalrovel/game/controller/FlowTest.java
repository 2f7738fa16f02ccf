/*
 * Drives whole-game flows on tables built through Tables: undo and redo, hints, the autotaire
 * finish and scoreboard, the back key after a win, and replaying a deal versus dealing anew. Each
 * table comes from a fresh headless start. Time mostly advances only through stage act calls with
 * chosen deltas, so the state changes checked here depend on those deltas. One test instead
 * backdates lastActivityTime, and another backdates showWinTime, to skip waiting.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalrovel.game.Headless;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6-9: undo and redo, hints, finishing a game, new game and play again. */
public class FlowTest {
    // Foundations full but for the king of Trefle, which lies on pile 0.
    static final String ONE_SHORT = "13.3||||||///" + up(0, 13) + "|" + up(1, 13) + "|" + up(2, 13) + "|" + up(3, 12);

    /**
     * Builds one foundation in layout text: ranks 1 through to of one suit, all face up, each
     * followed by a space. For example, up(3, 2) gives "1.3 2.3 ". Passing 12 leaves out the king,
     * which is what ONE_SHORT rests on.
     */
    private static String up(int suit, int to) {
        StringBuilder cards = new StringBuilder();
        for (int rank = 1; rank <= to; rank++) cards.append(rank).append('.').append(suit).append(' ');
        return cards.toString();
    }

    @Test
    public void undoAndRedoMoveTheCardsTheFaceAndTheScore() {
        GameController table = Tables.laid(PlayTest.TABLE);
        DeckActor from = table.getPiles().get(1), to = table.getPiles().get(0);
        CardActor six = from.topCard();
        // The 6 of Coeur goes onto the 7 of Pique and turns up the 3 below it for 5 points. Undo
        // must undo all three effects, and redo must restore them.
        Tables.dragOnto(table, six, to);
        table.undoMove();
        assertEquals(from, six.getOwner());
        assertTrue(from.cardAt(0).getModel().isFaceDown());
        assertEquals(0, table.getScoreTracker().getScore());
        table.redoMove();
        assertEquals(to, six.getOwner());
        assertFalse(from.cardAt(0).getModel().isFaceDown());
        assertEquals(5, table.getScoreTracker().getScore());
    }

    @Test
    public void theHintButtonMakesTheOneLegalMoveAndNothingWithoutOne() {
        // The only pile card is a 9 and the stock holds one face-down ace. No move is offered, so
        // no hint image is made.
        GameController table = Tables.laid("9.2||||||/1.3d//|||");
        table.onShowHint();
        assertNull(table.hintImage);
        // An 8 of Coeur beside a 9 of Pique is the single legal move. The hint must point at pile
        // 0, and pressing hint must make the move as an undoable record.
        table = Tables.laid("9.2|8.1|||||///|||");
        assertEquals(table.getPiles().get(0), table.dealer.peekHint().getTarget());
        table.onShowHint();
        // Lets the moving card land before the pile is counted.
        Tables.settle(table);
        assertEquals(2, table.getPiles().get(0).getDeckModel().size());
        assertTrue(table.getRecords().canUndo());
    }

    @Test
    public void anIdleAutoHintShowsTheMoveWithoutMakingIt() {
        // Cleared before and after, because every start reads the shared preferences and autoHint
        // would leak into other tests.
        Headless.preferences().clear();
        Headless.preferences().putBoolean("autoHint", true);
        GameController table = Tables.laid("9.2|8.1|||||///|||");
        // Backdating the last activity by 16 seconds makes the next act show the idle hint. The
        // hinted card shakes and cannot be moved, but no card changes pile.
        table.lastActivityTime = System.currentTimeMillis() - 16000;
        table.getStage().act(0.01f);
        assertFalse("the hinted card shakes", table.getPiles().get(1).topCard().isMovable());
        assertEquals(1, table.getPiles().get(0).getDeckModel().size());
        Headless.preferences().clear();
    }

    @Test
    public void autotaireFinishesWithTheTimeBonusThenRewordsAndClears() {
        // Only the king of Trefle is missing from the foundations, so the autotaire button shows
        // at once.
        GameController table = Tables.laid(ONE_SHORT);
        assertTrue(table.autotaireButton.isVisible());
        // Builds elapsed time. RulesTest gives a lenient time score of 0 at 29 and 700000 / 100 at
        // 100. The expected score below is the king's 10 plus that bonus.
        table.getStage().act(40f);
        table.onAutotairePressed();
        assertEquals(AbstractController.GameState.AUTOTAIRE, table.getState());
        // Two 0.2-second steps let the last card land and the state reach SHOWWIN.
        table.getStage().act(0.2f);
        table.getStage().act(0.2f);
        assertEquals(AbstractController.GameState.SHOWWIN, table.getState());
        assertEquals(10 + 700000 / table.getScoreTracker().getElapsed(), table.getScoreTracker().getScore());
        assertTrue(table.scoreboard.isVisible());
        // Backdating showWinTime by 2001 ms counts the result as shown for over two seconds, so
        // the next act moves on to REWORD.
        table.showWinTime -= 2001;
        table.getStage().act(0.01f);
        assertEquals(AbstractController.GameState.REWORD, table.getState());
        table.onRewordFinished();
        assertEquals(AbstractController.GameState.READY, table.getState());
    }

    @Test
    public void aGameCompletedByHandFinishesAndTheBackKeyClosesTheResultOnlyOnceItMay() {
        GameController table = Tables.laid(ONE_SHORT);
        // Tapping the king sends it to its foundation, finishing the game by hand.
        table.onCardTap(table.getPiles().get(0).topCard());
        table.getStage().act(0.2f);
        assertEquals(AbstractController.GameState.SHOWWIN, table.getState());
        // Within the first two seconds, back is consumed but the scoreboard stays.
        assertTrue(table.handleBack());
        assertTrue(table.scoreboard.isVisible());
        table.showWinTime -= 2001;
        table.getStage().act(0.01f);
        // Once the result may close, back returns the table to READY and hides the scoreboard.
        assertTrue(table.handleBack());
        assertEquals(AbstractController.GameState.READY, table.getState());
        assertFalse(table.scoreboard.isVisible());
        // After a draw, a hit test 10 pixels into the hint target must land inside it. This shows
        // that the closed scoreboard no longer takes the HUD's touches.
        table.getStage().draw();
        Vector2 hint = table.getHintTarget().localToStageCoordinates(new Vector2(10, 10));
        assertTrue("the HUD takes touches again", ((Group) table.getHintTarget()).isAscendantOf(table.getStage().hit(hint.x, hint.y, true)));
    }

    /**
     * Records a deal's card order: each pile bottom to top, then the 24 stock cards a full deal
     * leaves.
     */
    private static List<Integer> order(GameController table) {
        List<Integer> order = new ArrayList<Integer>();
        for (DeckActor pile : table.getPiles()) for (int i = 0; i < pile.getDeckModel().size(); i++) order.add(pile.cardAt(i).getModel().getIndex());
        for (int i = 0; i < 24; i++) order.add(table.getStock().cardAt(i).getModel().getIndex());
        return order;
    }

    @Test
    public void playAgainDealsTheSameCardsAndAnUnfinishedGameIsCounted() {
        GameController table = Tables.dealt();
        List<Integer> first = order(table);
        // Turning the stock starts the game, so play again counts it as an unfinished game and
        // redeals the same order.
        table.turnStock();
        table.onPlayAgain();
        assertEquals(first, order(table));
        assertEquals(1, Headless.preferences().getInteger("games"));
        table.onNewGame();
        // A new game reshuffles, so its order differs.
        assertFalse(first.equals(order(table)));
    }
}
