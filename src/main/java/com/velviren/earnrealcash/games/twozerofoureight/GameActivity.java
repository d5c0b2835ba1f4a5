/*
 * Sets the optional title from the gameTitle extra, places the GameView in the board frame and
 * routes the three button handlers to the TelvoDor it runs. The undo counter text is refreshed on
 * create and after a new game; onDestroy detaches the game's Unity Ads listener.
 */
package com.velviren.earnrealcash.games.twozerofoureight;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.UnityAds;
import com.velviren.earnrealcash.R;

import app.telvodor.GameView;
import app.telvodor.TelvoDor;

/**
 * The 2048 game: a GameView (which runs a TelvoDor) under the new game, undo and submit controls.
 */
public class GameActivity extends AppCompatActivity {

    public GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzfe_game);
        String gameTitle = getIntent().getStringExtra("gameTitle");
        ActionBar ab = getSupportActionBar();
        if (ab != null && gameTitle != null) {
            ab.setTitle(gameTitle);
        }

        // TelvoDor looks up the undo counter in this activity, so the layout comes first.
        gameView = new GameView(this);
        ((FrameLayout) findViewById(R.id.tzfe_board)).addView(gameView);
        showUndoRemaining();
    }

    @Override
    protected void onDestroy() {
        // Without this, a finished ad would still reach the game of a closed screen, as the
        // closed-game test checks.
        UnityAds.removeListener(gameView.game.unityListener);
        super.onDestroy();
    }

    public void onNewGameClick(View view) {
        TelvoDor game = gameView.game;
        game.rewardAdHelper.newGame();
        showUndoRemaining();
    }

    public void onUndoClick(View view) {
        gameView.game.undo();
    }

    public void onSubmitClick(View view) {
        TelvoDor game = gameView.game;
        // Nothing is submitted while the score is 0.
        if (game.score > 0) {
            game.rewardAdHelper.submitScore(game.score);
        }
    }

    private void showUndoRemaining() {
        TextView undoRemaining = findViewById(R.id.tzfe_undo_remaining);
        // Shows the count as plain digits, e.g. 2 after a new game.
        undoRemaining.setText(Integer.toString(gameView.game.undoRemaining));
    }
}
