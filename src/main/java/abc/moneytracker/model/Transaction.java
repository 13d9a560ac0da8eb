package abc.moneytracker.model;

import abc.moneytracker.format.DateFormatter;

import android.text.format.DateUtils;

import java.util.Calendar;

public final class Transaction {
    private long id;

    private String note;
    private String date;
    private String type;
    /**
     * Boxed, so it can be null and getAmount returns it unchanged.
     */
    private Double amount;

    private long recurEvery, recurLimit, timestamp;

    public Transaction(long id, String note, String date, Double amount, String type, long recurEvery, long recurLimit, long timestamp) {
        this.id = id;
        this.note = note;
        // Goes through setDate so a null date becomes today's formatted date.
        setDate(date);
        this.amount = amount;
        this.type = type;

        this.recurEvery = recurEvery;
        this.recurLimit = recurLimit;

        // Assigned directly, so the negative-to-0 clamp of setTimestamp does not apply here.
        this.timestamp = timestamp;
    }

    /**
     * id stays 0 until setId.
     */
    public Transaction(String note, String date, Double amount, String type, long recurEvery, long recurLimit, long timestamp) {
        this.note = note;
        setDate(date);
        this.amount = amount;
        this.type = type;

        this.recurEvery = recurEvery;
        this.recurLimit = recurLimit;

        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public void setDate(String date){
        if(date == null) {
            this.date = DateFormatter.formatDate(Calendar.getInstance());
        }
        else this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setTimestamp(long timestamp) {
        if(timestamp < 0) this.timestamp = 0;
        else this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public long getRecurEvery() {
        return recurEvery;
    }

    public long getRecurLimit() {
        return recurLimit;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * timestamp is held in seconds; 90 gives 90000 ms.
     */
    public long getTimestampMillis() {
        return timestamp * DateUtils.SECOND_IN_MILLIS;
    }

    public Double getAmount() {
        return amount;
    }
}
