/*
 * Shows eleven buttons for scores 0 to 10 and tracks one selected score. Each button's click calls
 * setScore with its value. setScore uses hashMap to find buttons by score, resets the previously
 * selected button to the normal look and gives the new one the pressed look.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.intuit.instantreturn.R;

import java.util.HashMap;

public class NPSRatingBar extends LinearLayout {
	
	/**
	 * -1 means no score chosen; getScore returns it until a button is pressed or setScore is
	 * called.
	 */
	private int score = -1;
	/**
	 * Score whose button currently carries the selected style, so only that one needs resetting on
	 * the next change.
	 */
	private int previousScore = -1;
	/**
	 * Maps each score from 0 to 10 to its button; filled once in the constructor and read by
	 * setScore.
	 */
	HashMap<Integer, View> hashMap = new HashMap<Integer, View>();
	
	public NPSRatingBar(Context context, AttributeSet attributes) {
		super(context, attributes);
		inflate(context, R.layout.nps_rating_bar, this);
		final Button score0 = (Button) findViewById(R.id.score0);
		final Button score1 = (Button) findViewById(R.id.score1);
		final Button score2 = (Button) findViewById(R.id.score2);
		final Button score3 = (Button) findViewById(R.id.score3);
		final Button score4 = (Button) findViewById(R.id.score4);
		final Button score5 = (Button) findViewById(R.id.score5);
		final Button score6 = (Button) findViewById(R.id.score6);
		final Button score7 = (Button) findViewById(R.id.score7);
		final Button score8 = (Button) findViewById(R.id.score8);
		final Button score9 = (Button) findViewById(R.id.score9);
		final Button score10 = (Button) findViewById(R.id.score10);
		
		hashMap.put(0, score0);
		hashMap.put(1, score1);
		hashMap.put(2, score2);
		hashMap.put(3, score3);
		hashMap.put(4, score4);
		hashMap.put(5, score5);
		hashMap.put(6, score6);
		hashMap.put(7, score7);
		hashMap.put(8, score8);
		hashMap.put(9, score9);
		hashMap.put(10, score10);
		
		
		score0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(0);
			}
		});
		score1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(1);
			}
		});
		score2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(2);
			}
		});
		score3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(3);
			}
		});
		score4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(4);
			}
		});
		score5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(5);
			}
		});
		score6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(6);
			}
		});
		score7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(7);
			}
		});
		score8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(8);
			}
		});
		score9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(9);
			}
		});
		score10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScore(10);
			}
		});
	}

	/**
	 * A selected button gets white text on the pressed background; an unselected one goes back to
	 * the state-list text colour and the regular background.
	 */
	protected void toggleSelectedScore(View v, boolean selected) {
		if(selected) {
			((Button) v).setTextColor(getResources().getColor(R.color.white));
			((Button) v).setBackgroundResource(R.drawable.survey_press);
		} else {
			((Button) v).setTextColor(getResources().getColorStateList(R.drawable.nps_button_text_color));
			((Button) v).setBackgroundResource(R.drawable.nps_survey_buttons);
		}
	}

	/**
	 * Passing -1 clears the selection: the old button is reset and none is highlighted. Choosing
	 * the same score twice resets and re-highlights the same button, so it ends selected. Going
	 * from 3 to 7 resets button 3, highlights 7 and records 7 for the next call.
	 */
	public void setScore(int scoreValue) {
		this.score = scoreValue;
		if (previousScore != -1) {
			this.toggleSelectedScore(hashMap.get(previousScore), false);
		}
		if (scoreValue != -1) {
			this.toggleSelectedScore(hashMap.get(scoreValue), true);
		}
		previousScore = scoreValue;
	}

	public int getScore() {
		return score;
	}
	
}
