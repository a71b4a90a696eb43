/*
 * Drives MainActivity as launched by Start.launch, and checks the board, the menu and the options
 * screen through the activity's own fields and views. The helpers take cells numbered 1 to 9 and
 * map them to indices 0 to 8 of buttons. They tap cells with performClick, run menu items through
 * activity.menu and type symbols into the options fields. The tests then assert each cell's text
 * and colour, the title, whether restart is visible, and the flags playerOneTurn, gameFinished and
 * dansOption.
 */
package com.example.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board, the menu and the options, through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// Each test gets a newly launched activity, so moves and options never carry over from one
		// test to the next.
		activity = Start.launch();
	}

	/** Taps the cells, numbered 1 to 9 as on screen, one after another. */
	private void tap(int... cells) {
		// A cell number outside 1 to 9 would index past buttons and throw an
		// ArrayIndexOutOfBoundsException.
		for (int cell : cells)
			activity.buttons[cell - 1].performClick();
	}

	private String text(int cell) {
		return activity.buttons[cell - 1].getText().toString();
	}

	private int color(int cell) {
		return activity.buttons[cell - 1].getCurrentTextColor();
	}

	private String title() {
		// The title is looked up inside activity.main rather than in the current content view.
		return ((TextView) activity.main.findViewById(R.id.textView1)).getText().toString();
	}

	private boolean restartShown() {
		return activity.restart.getVisibility() == View.VISIBLE;
	}

	private void choose(int menuItem) {
		// This runs the item's action as if the user had picked it; the flag 0 asks for no extra
		// behaviour.
		activity.menu.performIdentifierAction(menuItem, 0);
	}

	private boolean optionsShown() {
		// This is true only while optionLayout is in the activity's current view hierarchy, so it
		// turns false once the board is back.
		return activity.findViewById(R.id.optionLayout) != null;
	}

	/**
	 * The new symbols take effect only when apply() clicks buttonApply.
	 */
	private void symbols(String first, String second) {
		((EditText) activity.findViewById(R.id.editText1)).setText(first);
		((EditText) activity.findViewById(R.id.editText2)).setText(second);
	}

	private void apply() {
		activity.findViewById(R.id.buttonApply).performClick();
	}

	@Test
	public void launcherOpensTheEmptyBoard() {
		assertEquals(MainActivity.class.getName(), activity.getComponentName().getClassName());
		assertNotNull(activity.findViewById(R.id.mainLayout));
		assertEquals("TicTacToeMeteo", title());
		for (int cell = 1; cell <= 9; cell++) {
			assertEquals(State.nothing, activity.buttons[cell - 1].state);
			assertEquals(Color.BLACK, color(cell));
		}
		// Before any move, cells 2 and 5 already hold text while their state is nothing.
		assertEquals("Cel", text(2));
		assertEquals("Bar", text(5));
		assertFalse(restartShown());
		assertNotNull(activity.menu.findItem(R.id.option));
		assertNotNull(activity.menu.findItem(R.id.recommencer));
		assertNotNull(activity.menu.findItem(R.id.quitter));
	}

	@Test
	public void aMovePutsTheMoversSymbolAndPassesTheTurn() {
		tap(5);
		assertEquals("X", text(5));
		assertEquals("Au tour du Joueur 2", title());
		tap(1);
		assertEquals("O", text(1));
		assertEquals("Au tour du Joueur 1", title());
	}

	@Test
	public void aPlayedCellCannotBePlayedAgain() {
		// The second tap on cell 1 must change neither the mark nor the turn; the O on cell 2 then
		// proves that player 2 still had the turn.
		tap(1, 1);
		assertEquals("X", text(1));
		assertEquals("Au tour du Joueur 2", title());
		tap(2);
		assertEquals("O", text(2));
	}

	@Test
	public void threeInAColumnWins() {
		// X takes 1, 4 and 7 and O takes 2 and 5, so the fifth tap completes the left column. Only
		// the winning cells turn red, and O's cell 2 stays black.
		tap(1, 2, 4, 5, 7);
		for (int cell : new int[] {1, 4, 7})
			assertEquals(Color.RED, color(cell));
		assertEquals(Color.BLACK, color(2));
		assertEquals("Joueur 1 a gagner", title());
		assertTrue(restartShown());
	}

	@Test
	public void threeInARowOrADiagonalWins() {
		// The first game gives O the middle row 4, 5, 6 on the sixth tap. The second gives X the
		// diagonal 1, 5, 9, and the third gives X the diagonal 3, 5, 7. Restart runs between games
		// so that each one starts with player 1 on an empty board.
		int[][] games = {{1, 4, 2, 5, 9, 6}, {1, 2, 5, 3, 9}, {3, 1, 5, 2, 7}};
		int[][] lines = {{4, 5, 6}, {1, 5, 9}, {3, 5, 7}};
		String[] winners = {"Joueur 2 a gagner", "Joueur 1 a gagner", "Joueur 1 a gagner"};
		for (int g = 0; g < games.length; g++) {
			tap(games[g]);
			assertEquals(winners[g], title());
			for (int cell : lines[g])
				assertEquals(Color.RED, color(cell));
			assertTrue(restartShown());
			activity.restart.performClick();
		}
	}

	@Test
	public void afterAWinTapsAndOptionsDoNothing() {
		tap(1, 2, 4, 5, 7);
		tap(9);
		assertEquals(State.nothing, activity.buttons[8].state);
		assertEquals("", text(9));
		assertEquals("Joueur 1 a gagner", title());
		// After a win the options menu is refused as well, so dansOption stays false.
		choose(R.id.option);
		assertFalse(optionsShown());
		assertFalse(activity.dansOption);
	}

	@Test
	public void restartButtonAndMenuClearTheBoard() {
		// Both restart routes are checked: the button after a win, and the menu item in the middle
		// of a game.
		tap(1, 2, 4, 5, 7);
		activity.restart.performClick();
		assertBoardCleared();
		tap(3);
		choose(R.id.recommencer);
		assertBoardCleared();
	}

	@Test
	public void restartFromTheOptionsScreenClearsTheBoard() {
		tap(1);
		choose(R.id.option);
		choose(R.id.recommencer);
		assertEquals("", text(1));
		assertEquals("TicTacToeMeteo", title());
	}

	/**
	 * A full reset also hands the turn back to player one and clears gameFinished.
	 */
	private void assertBoardCleared() {
		for (int cell = 1; cell <= 9; cell++) {
			assertEquals("", text(cell));
			assertEquals(Color.BLACK, color(cell));
		}
		assertEquals("TicTacToeMeteo", title());
		assertFalse(restartShown());
		assertTrue(activity.playerOneTurn);
		assertFalse(activity.gameFinished);
	}

	@Test
	public void optionsSetNewSymbolsAndRedrawTheBoard() {
		// Applying new symbols rewrites the marks already placed: X becomes A and O becomes B.
		// After two moves cell 3 is player 1's, so it gets A.
		tap(1, 2);
		choose(R.id.option);
		assertTrue(optionsShown());
		assertTrue(activity.dansOption);
		symbols("A", "B");
		apply();
		assertNotNull(activity.findViewById(R.id.mainLayout));
		assertFalse(activity.dansOption);
		assertEquals("A", text(1));
		assertEquals("B", text(2));
		tap(3);
		assertEquals("A", text(3));
	}

	@Test
	public void applyRefusesTwoEqualSymbols() {
		// When the two symbols are equal, the options screen stays open and xoChar keeps its old
		// pair.
		choose(R.id.option);
		symbols("X", "X");
		apply();
		assertTrue(optionsShown());
		assertEquals("X", activity.xoChar[0]);
		assertEquals("O", activity.xoChar[1]);
	}

	@Test
	public void eachEffectEnablesItsSymbolFields() {
		choose(R.id.option);
		int[] radios = {R.id.radioSame, R.id.radioInvisible, R.id.radioNone};
		// In each row, the first entry is editText1 and the second is editText2.
		boolean[][] enabled = {{true, false}, {false, false}, {true, true}};
		for (int r = 0; r < radios.length; r++) {
			activity.findViewById(radios[r]).performClick();
			assertEquals(enabled[r][0], activity.findViewById(R.id.editText1).isEnabled());
			assertEquals(enabled[r][1], activity.findViewById(R.id.editText2).isEnabled());
		}
	}

	@Test
	public void sameEffectPadsTheFirstSymbolForPlayerTwo() {
		// With the same effect, player 2 shows the first symbol padded with spaces, and B is
		// ignored. The taps 3, 5, 6 and 8 give player 2 the column 2, 5, 8, so the win still tells
		// the two players apart.
		tap(1, 2);
		choose(R.id.option);
		activity.findViewById(R.id.radioSame).performClick();
		symbols("A", "B");
		apply();
		assertEquals("A", text(1));
		assertEquals(" A ", text(2));
		tap(3, 5, 6, 8);
		assertEquals("Joueur 2 a gagner", title());
	}

	@Test
	public void invisibleEffectHidesMarksUntilAWinOrAnotherEffect() {
		// Under the invisible effect, X stays in cell 1 but its colour is transparent, and
		// switching back to none makes it black again.
		tap(1);
		choose(R.id.option);
		activity.findViewById(R.id.radioInvisible).performClick();
		apply();
		assertEquals("X", text(1));
		assertEquals(Color.TRANSPARENT, color(1));
		choose(R.id.option);
		activity.findViewById(R.id.radioNone).performClick();
		apply();
		assertEquals(Color.BLACK, color(1));
		choose(R.id.option);
		activity.findViewById(R.id.radioInvisible).performClick();
		apply();
		// After cell 1 it is player 2's turn, so these taps give 2 and 5 to player 2 and 4 to
		// player 1. Tapping 7 then completes player 1's column 1, 4, 7: cell 7 turns red while
		// player 2's cell 5 stays transparent.
		tap(2, 4, 5);
		assertEquals(Color.TRANSPARENT, color(5));
		tap(7);
		assertEquals(Color.RED, color(7));
		assertEquals(Color.TRANSPARENT, color(5));
	}

	@Test
	public void quitFinishesTheActivity() {
		choose(R.id.quitter);
		assertTrue(activity.isFinishing());
	}
}
