package app.telvodor;

/**
 * A cell of the board, or a direction of a move (x to the right, y downwards).
 */
public class Position {

    public int x;
    public int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
