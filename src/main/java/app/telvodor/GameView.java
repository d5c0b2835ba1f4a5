/*
 * Owns a TelvoDor game started in the constructor and renders it on every draw. onDraw advances
 * the game's TileAnimator by the time since the last frame, draws the header, board and tiles at
 * their animated place and scale, and keeps invalidating while animations remain. Swipes become
 * moveTiles calls.
 */
package app.telvodor;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.velviren.earnrealcash.R;

/**
 * The 2048 board: draws the tiles, the score and the best score of its TelvoDor and turns swipes
 * into moves (0 up, 1 right, 2 down, 3 left).
 */
public class GameView extends View {

    public final Activity activity;
    public final TelvoDor game;

    // True only for the first game on this install: a hint is drawn.
    public boolean firstRun = false;
    // Set once the first game is laid out.
    public boolean boardReady = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final RectF boardRect = new RectF();
    private final float density;
    private long lastFrame = System.nanoTime();
    private float startX;
    private float startY;

    public GameView(Activity activity) {
        super(activity);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        game = new TelvoDor(activity, this);
        game.startNewGame();
    }

    // The board changed: animations are timed from the next frame.
    public void refresh() {
        lastFrame = System.nanoTime();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Returning true claims the gesture; without it this view would not receive the
                // matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - startX;
                float dy = event.getY() - startY;
                // Shorter strokes are taps, not swipes.
                if (Math.max(Math.abs(dx), Math.abs(dy)) >= 24 * density) {
                    // The larger axis wins: dx 50, dy -30 moves right (1), and dx 10, dy -40 moves
                    // up (0), because screen y grows downwards.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        game.moveTiles(dx > 0 ? 1 : 3);
                    } else {
                        game.moveTiles(dy > 0 ? 2 : 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.nanoTime();
        TileAnimator animator = game.animator;
        // Timing by the gap since the previous draw keeps animation speed independent of frame
        // rate, and refresh() keeps idle time before a move out of that gap.
        animator.tick(now - lastFrame);
        lastFrame = now;

        float header = 64 * density;
        // The board is the largest square that fits below a 64 dp header: a 1080 x 1600 view at
        // density 3 gives header 192, size min(1080, 1408) = 1080, cell 270 and gap 16.875.
        float size = Math.min(getWidth(), getHeight() - header);
        float left = (getWidth() - size) / 2;
        float top = header;
        float cell = size / 4;
        float gap = cell / 16;

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20 * density);
        canvas.drawText(activity.getString(R.string.tzfe_score, game.score), getWidth() / 4f,
                header / 2, paint);
        canvas.drawText(activity.getString(R.string.tzfe_best, game.bestScore),
                getWidth() * 3 / 4f, header / 2, paint);
        if (firstRun) {
            paint.setTextSize(14 * density);
            canvas.drawText(activity.getString(R.string.tzfe_hint), getWidth() / 2f,
                    header - 8 * density, paint);
        }

        paint.setColor(Color.rgb(187, 173, 160));
        boardRect.set(left, top, left + size, top + size);
        canvas.drawRoundRect(boardRect, gap, gap, paint);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                paint.setColor(Color.rgb(205, 193, 180));
                drawCell(canvas, left + x * cell, top + y * cell, cell, gap, 1f);
            }
        }

        if (boardReady && game.board != null) {
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    Tile tile = game.board.tiles[x][y];
                    // A spawn whose delay has not run out hides its tile until the spawn animation
                    // starts.
                    if (tile == null || animator.isWaiting(x, y)) {
                        continue;
                    }
                    float cx = x;
                    float cy = y;
                    float scale = 1f;
                    // get returns only started animations, so a move still in its delay draws the
                    // tile at its final cell.
                    TileAnimator.Animation animation = animator.get(x, y);
                    if (animation != null) {
                        float p = (float) animation.getProgress();
                        // A spawn grows from 0 to full size, and a merge swells to 1.2 at half
                        // progress and back. A move slides from the extras cell toward (x, y); for
                        // example, from column 0 to 3 at p 0.5 it draws at column 1.5.
                        if (animation.type == -1) {
                            scale = p;
                        } else if (animation.type == 1) {
                            scale = 1f + 0.2f * (float) Math.sin(Math.PI * p);
                        } else if (animation.extras != null) {
                            cx = animation.extras[0] + (x - animation.extras[0]) * p;
                            cy = animation.extras[1] + (y - animation.extras[1]) * p;
                        }
                    }
                    drawTile(canvas, tile.value, left + cx * cell, top + cy * cell, cell, gap,
                            scale);
                }
            }
        }

        // A game state of -1 dims the board with a translucent overlay and writes the game-over
        // text at its centre.
        if (game.gameState == -1) {
            paint.setColor(Color.argb(160, 238, 228, 218));
            canvas.drawRect(boardRect, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(36 * density);
            canvas.drawText(activity.getString(R.string.tzfe_game_over), boardRect.centerX(),
                    boardRect.centerY(), paint);
        }

        // A redraw is requested only while animations remain; after that, drawing waits for some
        // other invalidation.
        if (animator.isActive()) {
            invalidate();
        }
    }

    private void drawCell(Canvas canvas, float x, float y, float cell, float gap, float scale) {
        // At scale 1 the inset is one gap, and smaller scales shrink the square about its centre:
        // cell 270, gap 16.875 and scale 0.5 give 16.875 + 236.25 * 0.25 = 75.94.
        float inset = gap + (cell - 2 * gap) * (1 - scale) / 2;
        rect.set(x + inset, y + inset, x + cell - inset, y + cell - inset);
        canvas.drawRoundRect(rect, gap, gap, paint);
    }

    private void drawTile(Canvas canvas, int value, float x, float y, float cell, float gap,
                          float scale) {
        // Each doubling shifts the colour a step from beige to red.
        int step = Math.min(11, Integer.numberOfTrailingZeros(value));
        // The step is capped at 11, which 2048 reaches. Tile 8 gives step 3, so hue 31 and
        // saturation 0.31, with white text because the step is above 2.
        paint.setColor(Color.HSVToColor(new float[]{40 - step * 3, 0.1f + step * 0.07f, 0.95f}));
        drawCell(canvas, x, y, cell, gap, scale);
        paint.setColor(step <= 2 ? Color.DKGRAY : Color.WHITE);
        String text = Integer.toString(value);
        // Numbers of up to two digits use 45% of the cell, and longer ones share 90% across their
        // digits, so 1024 gets 0.225 of the cell.
        paint.setTextSize(cell * scale * (text.length() <= 2 ? 0.45f : 0.9f / text.length()));
        // Subtracting half of descent plus ascent centres the glyphs vertically on the cell's
        // midpoint.
        canvas.drawText(text, x + cell / 2, y + cell / 2 - (paint.descent() + paint.ascent()) / 2,
                paint);
    }
}
