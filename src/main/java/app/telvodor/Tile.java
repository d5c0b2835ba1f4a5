package app.telvodor;

/**
 * A numbered tile in its cell.
 */
public class Tile extends Position {

    public int value;

    // The two tiles this one was merged from during the current move, else null.
    public Tile[] mergedFrom = null;

    public Tile(Position position, int value) {
        this(position.x, position.y, value);
    }

    public Tile(int x, int y, int value) {
        super(x, y);
        this.value = value;
    }
}
