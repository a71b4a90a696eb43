/*
 * Cell states; index selects the player's symbol in xoChar, null otherwise.
 */
package com.example.tictactoe;

public enum State {nothing(null), player1(0), player2(1), corrupted(null);
	
	public final Integer index;
	
	private State(Integer i){
		this.index = i;
	}
}
