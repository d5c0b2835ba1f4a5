package com.velviren.earnrealcash.model;

import app.earn.main.transactions.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What one history row shows: the type's title, the coins and the date.
 */
public class TransactionModel {
    public String title;
    public String coins;
    public String date;

    public TransactionModel(Transaction transaction) {
        title = transaction.type.title;
        coins = String.valueOf(transaction.coins);
        date = new SimpleDateFormat("dd MMM, HH:mm").format(new Date(transaction.timeStamp));
    }
}
