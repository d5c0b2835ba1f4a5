package app.telvodor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Animations of the board that GameView plays while drawing. Types: -1 a spawned tile, 0 a move
 * (extras hold the cell it came from), 1 a merge. Cell (-1, -1) is the whole board (game end).
 * Lengths and delays are in nanoseconds.
 */
public class TileAnimator {

    public static class Animation {
        public final int x;
        public final int y;
        public final int type;
        public final long length;
        public final long delay;
        public final int[] extras;
        public long elapsed = 0;

        Animation(int x, int y, int type, long length, long delay, int[] extras) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.length = length;
            this.delay = delay;
            this.extras = extras;
        }

        public boolean isStarted() {
            return elapsed >= delay;
        }

        // 0 before the delay is over, then up to 1.
        public double getProgress() {
            return isStarted() ? Math.min(1.0, (elapsed - delay) / (double) length) : 0.0;
        }
    }

    public final ArrayList<Animation> animations = new ArrayList<>();

    public TileAnimator(int width, int height) {
    }

    public void startAnimation(int x, int y, int animationType, long length, long delay,
                               int[] extras) {
        animations.add(new Animation(x, y, animationType, length, delay, extras));
    }

    public void cancelAnimations() {
        animations.clear();
    }

    // Advances every animation and drops the finished ones.
    public void tick(long nanos) {
        Iterator<Animation> iterator = animations.iterator();
        while (iterator.hasNext()) {
            Animation animation = iterator.next();
            animation.elapsed += nanos;
            if (animation.elapsed >= animation.delay + animation.length) {
                iterator.remove();
            }
        }
    }

    public boolean isActive() {
        return !animations.isEmpty();
    }

    // The running animation of a cell (the latest one started), else null.
    public Animation get(int x, int y) {
        for (int i = animations.size() - 1; i >= 0; i--) {
            Animation animation = animations.get(i);
            if (animation.x == x && animation.y == y && animation.isStarted()) {
                return animation;
            }
        }
        return null;
    }

    // True while a cell holds a spawn that has not started yet.
    public boolean isWaiting(int x, int y) {
        for (Animation animation : animations) {
            if (animation.x == x && animation.y == y && animation.type == -1
                    && !animation.isStarted()) {
                return true;
            }
        }
        return false;
    }
}
