/*
 * Runs a two-player tic-tac-toe game on nine ThreeStateButton cells, with a second screen for
 * choosing the symbols each player uses. Each cell click marks the cell and calls verify. verify
 * checks the row, the column and, for diagonal cells, both diagonals for the mover's symbol,
 * colours any full line red and ends the game. Empty cells also act as a weather display:
 * thermometer, hygrometer and light readings from Censurer are written into them whenever the
 * options screen is hidden. The cells read and change the shared fields playerOneTurn,
 * gameFinished and xoChar directly.
 */
package com.example.tictactoe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends Activity {

	/**
	 * True while player one is to move; the clicked cell flips it only after verify has returned.
	 */
	public Boolean playerOneTurn;
	/**
	 * Symbols of player one and player two, indexed by State.index; updateGraphique replaces them
	 * from the options screen.
	 */
	public String xoChar[] = {"X", "O"};
	public ThreeStateButton buttons[] = new ThreeStateButton[9];
	/**
	 * Set by verify on a win; until recommencer clears it, cell clicks are ignored and the options
	 * menu stays closed.
	 */
	public boolean gameFinished;
	public Button restart;
	public Button apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		playerOneTurn = true;
		gameFinished = false;
		dansOption = false;
		// The options layout is made the content first so its views can be found and wired; the
		// layout is kept in option and shown again later with setContentView.
		setContentView(R.layout.option);
		option = (RelativeLayout)findViewById(R.id.optionLayout);
		apply = (Button) findViewById(R.id.buttonApply);
		apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The options are applied only when the two symbols differ; otherwise the options
				// screen stays up.
				if (optionsAreOk()){
					if (!gameFinished)
						updateGraphique();
					setContentView(main);
					dansOption = false;
				}
			}
		});
		radioOption = (RadioGroup)findViewById(R.id.radioEffect);
		radioOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// None leaves both symbol fields editable, Same only player one's, since player
				// two gets a padded copy, and Invisible neither, though updateGraphique still
				// reads both.
				switch (checkedId){
				case R.id.radioNone:
					findViewById(R.id.editText1).setEnabled(true);
					findViewById(R.id.editText2).setEnabled(true);
					break;
				case R.id.radioSame:
					findViewById(R.id.editText1).setEnabled(true);
					findViewById(R.id.editText2).setEnabled(false);
					break;
				case R.id.radioInvisible:
					findViewById(R.id.editText1).setEnabled(false);
					findViewById(R.id.editText2).setEnabled(false);
				}
			}
		});
		// The game layout replaces the options screen and is kept in main, so the apply handler
		// can return to it.
		setContentView(R.layout.activity_main);
		main = (RelativeLayout)findViewById(R.id.mainLayout);
		restart = (Button) findViewById(R.id.restart);
		restart.setVisibility(100);
		restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recommencer();
			}
		});

		// Cells are looked up by the id names threeStateButton1 to threeStateButton9, so
		// buttons[i] is row i/3, column i%3.
		for (int i = 0; i < 9; i++) {
			String theButton = "threeStateButton" + (1 + i);
			int resID = getResources().getIdentifier(theButton, "id", getPackageName());
			this.buttons[i] = (ThreeStateButton) this.findViewById(resID);
			this.buttons[i].setTextColor(Color.BLACK);
		}
		// Gets an instance of the sensor manager
		SensorManager sensorMan = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Censurer.initThermometer(new Censurer.Value() {

			@Override
			public void eval(float val) {
				// Nothing is written while options are shown, and only cells that are still empty
				// take the reading; 21.7 shows as 21 because the cast truncates.
				if (!dansOption){
					if (buttons[0].state == State.nothing)
						buttons[0].setText(Integer.toString((int)val));
					if (buttons[1].state == State.nothing)
						buttons[1].setText("deg");
					if (buttons[2].state == State.nothing)
						buttons[2].setText("Cel");
				}
			}
		}, sensorMan);
		// This label stays until the first thermometer reading rewrites the cell.
		buttons[1].setText("Cel");
		Censurer.initHygrometer(new Censurer.Value() {
			@Override
			public void eval(float val) {
				if (!dansOption){
					if (buttons[3].state == State.nothing)
						buttons[3].setText(Integer.toString((int)Math.ceil(val)));
					if (buttons[4].state == State.nothing)
						buttons[4].setText("%");
					if (buttons[5].state == State.nothing)
						buttons[5].setText("h");
				}
			}

		}, sensorMan);
		// This label stays until a hygrometer reading rewrites the cell.
		buttons[4].setText("Bar");
		Censurer.initLumens(new Censurer.Value() {

			@Override
			public void eval(float val) {
				if (!dansOption){
					// Label the free cells of the bottom row by light level
					if (val < 10){ 
						if (buttons[6].state == State.nothing)
							buttons[6].setText("zZ");
						if (buttons[7].state == State.nothing)
							buttons[7].setText("zZ");
						if (buttons[8].state == State.nothing)
							buttons[8].setText("zZ");
					} else if (val < 100){
						// Bands are checked from darkest up, so 50 lands here, 250 gives In, do,
						// or, and 500 or more gives Su, nn, Y!.
						if (buttons[6].state == State.nothing)
							buttons[6].setText("M");
						if (buttons[7].state == State.nothing)
							buttons[7].setText("OO");
						if (buttons[8].state == State.nothing)
							buttons[8].setText("DY");
					} else if (val < 500){
						if (buttons[6].state == State.nothing)
							buttons[6].setText("In");
						if (buttons[7].state == State.nothing)
							buttons[7].setText("do");
						if (buttons[8].state == State.nothing)
							buttons[8].setText("or");
					} else {
						if (buttons[6].state == State.nothing)
							buttons[6].setText("Su");
						if (buttons[7].state == State.nothing)
							buttons[7].setText("nn");
						if (buttons[8].state == State.nothing)
							buttons[8].setText("Y!");
					}
				}
			}            	
		}, sensorMan);
		buttons[4].setText("Bar");
	}

	@Override
	protected void onDestroy() {
		// The listeners registered in onCreate would otherwise keep this activity alive.
		Censurer.release((SensorManager) getSystemService(Context.SENSOR_SERVICE));
		super.onDestroy();
	}



	/**
	 * Checks whether the mover's symbol completes a line through position, which runs 0 to 8 in
	 * row-major order. Position 5 gives column x=2 (cells 2, 5, 8), and y, scaled to its row start
	 * 3, gives row cells 3, 4, 5.
	 */
	public void verify(int position) {
		int x = position % 3;
		int y = position / 3;
		y = 3 * y;
		boolean winAttempt;
		final String symbole;
		if (playerOneTurn) {
			symbole = xoChar[0];
		} else {
			symbole = xoChar[1];
		}
		//Verification colonne
		winAttempt = buttons[x].getText().equals(symbole) && buttons[x+3].getText().equals(symbole);
		winAttempt = winAttempt && buttons[x+6].getText().equals(symbole);
		if (winAttempt) {
			buttons[x].setTextColor(Color.RED);
			buttons[x+3].setTextColor(Color.RED);
			buttons[x+6].setTextColor(Color.RED);
			gameFinished = true;
		}
		//Verification ligne
		winAttempt = buttons[y].getText().equals(symbole) && buttons[y+1].getText().equals(symbole);
		winAttempt = winAttempt && buttons[y+2].getText().equals(symbole);
		if (winAttempt) {
			buttons[y].setTextColor(Color.RED);
			buttons[y+1].setTextColor(Color.RED);
			buttons[y+2].setTextColor(Color.RED);
			gameFinished = true;
		}
		//Verification diagonale
		if (position % 2 ==0) {
			winAttempt = buttons[0].getText().equals(symbole) && buttons[4].getText().equals(symbole);
			winAttempt = winAttempt && buttons[8].getText().equals(symbole);
			if (winAttempt) {
				buttons[0].setTextColor(Color.RED);
				buttons[4].setTextColor(Color.RED);
				buttons[8].setTextColor(Color.RED);
				gameFinished = true;
			}
			winAttempt = buttons[2].getText().equals(symbole) && buttons[4].getText().equals(symbole);
			winAttempt = winAttempt && buttons[6].getText().equals(symbole);
			if (winAttempt) {
				buttons[2].setTextColor(Color.RED);
				buttons[4].setTextColor(Color.RED);
				buttons[6].setTextColor(Color.RED);
				gameFinished = true;
			}
		}
		// Several lines can complete at once; each is coloured red before the result text is set.
		if (gameFinished) {
			if (playerOneTurn) {
				((TextView)findViewById(R.id.textView1)).setText("Joueur 1 a gagner");
			} else {
				((TextView)findViewById(R.id.textView1)).setText("Joueur 2 a gagner");
			}
			findViewById(R.id.restart).setVisibility(View.VISIBLE);
		} else {
			// playerOneTurn still names the player who just moved
			if (playerOneTurn) {
				((TextView)findViewById(R.id.textView1)).setText("Au tour du Joueur 2");
			} else {
				((TextView)findViewById(R.id.textView1)).setText("Au tour du Joueur 1");
			}
		}
	}

	public RadioGroup radioOption;
	public RelativeLayout main;
	/**
	 * True while the options screen is the content; the sensor callbacks write nothing then.
	 */
	public boolean dansOption;
	public RelativeLayout option;


	/**
	 * Returns true only when the two symbol fields hold different text.
	 */
	private boolean optionsAreOk() {
		return !((TextView) findViewById(R.id.editText1)).getText().toString().equals(((TextView) findViewById(R.id.editText2)).getText().toString());
	}


	/**
	 * Copies the chosen symbols into xoChar and redraws every cell. With Same, an X becomes " X "
	 * for player two, which looks alike but compares unequal in verify.
	 */
	private void updateGraphique() {
		int radioButtonID = radioOption.getCheckedRadioButtonId();
		this.xoChar[0] = ((EditText) findViewById(R.id.editText1)).getText().toString();
		if (radioButtonID == R.id.radioSame) {
			this.xoChar[1] = " " + xoChar[0] + " ";
		} else {
			this.xoChar[1] = ((EditText) findViewById(R.id.editText2)).getText().toString();
		}
		if (radioButtonID == R.id.radioInvisible) {
			this.xoChar[1] = ((EditText) findViewById(R.id.editText2)).getText().toString();
			for (int i = 0; i < 9; i++) {
				// Transparent text hides the marks, but verify still compares them.
				this.buttons[i].setTextColor(Color.TRANSPARENT);
			}
		} else {
			for (int i = 0; i < 9; i++) {
				this.buttons[i].setTextColor(Color.BLACK);
			}
		}
		// Redraws placed marks with the new symbols and clears the sensor labels in empty cells
		// until the next reading.
		for (int i = 0; i < 9; i++) {
			this.buttons[i].updateState();
		}
	}

	/**
	 * Starts a new game: the turn goes back to player one, red win colouring is removed and every
	 * cell returns to nothing.
	 */
	private void recommencer() {
		this.playerOneTurn = true;
		this.gameFinished = false;
		for (int i = 0; i < 9; i++) {
			this.buttons[i].setTextColor(Color.BLACK);
			this.buttons[i].reset();
		};
		((TextView) main.findViewById(R.id.textView1)).setText("TicTacToeMeteo");
		this.restart.setVisibility(100);
	}

	public Menu menu;
	@Override
	public boolean onCreateOptionsMenu(Menu _menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, _menu);
		menu = _menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.recommencer:
			recommencer();
			return true;
		case R.id.option:
			// Ignored once the game is finished.
			if (!gameFinished){
				setContentView(option);
				dansOption = true;
			}
			return false;
		case R.id.quitter:
			finish();
			return true;
		default:
			return false; 
		}
	}

}
