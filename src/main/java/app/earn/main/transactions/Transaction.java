package app.earn.main.transactions;

/**
 * One coinsTransactions document as HistoryActivity reads it; timeStamp is in milliseconds.
 */
public class Transaction {
    public String transactionId;
    public long coins;
    public long timeStamp;
    public TransactionType type;

    public Transaction(String transactionId, long coins, long timeStamp, TransactionType type) {
        this.transactionId = transactionId;
        this.coins = coins;
        this.timeStamp = timeStamp;
        this.type = type;
    }
}
