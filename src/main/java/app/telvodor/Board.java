package app.telvodor;

import java.util.ArrayList;

/**
 * The grid of tiles, indexed [x][y], with the snapshot taken before a move and the undo history.
 */
public class Board {

    public final Tile[][] tiles;

    // The board before the current move (TelvoDor.saveState).
    public final Tile[][] snapshot;

    // Boards before each move (TelvoDor.pushHistory), the latest last.
    public final ArrayList<Tile[][]> history = new ArrayList<>();

    public Board(int width, int height) {
        tiles = new Tile[width][height];
        snapshot = new Tile[width][height];
    }

    public ArrayList<Position> getAvailableCells() {
        ArrayList<Position> cells = new ArrayList<>();
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {
                if (tiles[x][y] == null) {
                    cells.add(new Position(x, y));
                }
            }
        }
        return cells;
    }

    public boolean isInBounds(Position position) {
        return position.x >= 0 && position.x < tiles.length
                && position.y >= 0 && position.y < tiles[0].length;
    }

    // Null for an empty cell, a null position or one off the board.
    public Tile getTile(Position position) {
        if (position == null || !isInBounds(position)) {
            return null;
        }
        return tiles[position.x][position.y];
    }

    // Empties the board; the history stays.
    public void clear() {
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {
                tiles[x][y] = null;
            }
        }
    }
}
