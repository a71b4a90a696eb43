/*
 * A board cell that records which player claimed it and shows that player's symbol from the
 * activity's xoChar. A click on an empty cell during a game claims it for the current player, asks
 * the activity to check for a win, then passes the turn.
 */
package com.example.tictactoe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

public class ThreeStateButton extends Button implements View.OnClickListener {	

	State state;
	MainActivity game;

	public ThreeStateButton(Context context) {
		super(context);
		this.init(context);
	}

	public ThreeStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ThreeStateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public void updateState() {
		if (this.state == State.nothing) {
			setText("");
		} else if (this.state != State.corrupted){
			setText(game.xoChar[this.state.index]);
		}
	}

	public void init(Context context){
		setListener();
		this.state = State.nothing;
		// The cast requires the cell to be created with a MainActivity as its context.
		game = (MainActivity) context;
	}

	public void setListener() {
		this.setOnClickListener(this);
	}

	public void reset() {
		this.state = State.nothing;
		this.updateState();
	}

	@Override
	public void onClick(View v) {
		if (this.state == State.nothing && !game.gameFinished) {
			if (game.playerOneTurn) {
				this.state = State.player1;
			} else {
				this.state = State.player2;
			}
			updateState();
			// indexOf gives this cell's board position, 0 to 8; verify must run before the turn
			// flips so it checks the mover's symbol.
			game.verify(Arrays.asList(game.buttons).indexOf(this));
			game.playerOneTurn = !game.playerOneTurn;
		}
	}
}
