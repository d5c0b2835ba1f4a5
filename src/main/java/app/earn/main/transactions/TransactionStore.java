package app.earn.main.transactions;

import java.util.ArrayList;

/**
 * Transactions fetched so far, newest first; kept for the life of the process so that the history
 * screen opens on them and a refresh fetches only newer ones.
 */
public class TransactionStore {
    public static final TransactionStore instance = new TransactionStore();

    public final ArrayList<Transaction> transactions = new ArrayList<>();
}
