/*
 * Holds a single transaction: note, date string, amount, type, category and payment-type ids and a
 * recurrence period. Both constructors route the date through setDate, so a null date becomes the
 * current date formatted by DateFormatter. Only setRecurrencePeriod clamps negative periods to 0;
 * the constructors store the given value as is.
 */
package abc.moneytracker.model;

import abc.moneytracker.format.DateFormatter;

import android.text.format.DateUtils;

import java.util.Calendar;

public final class Transaction {
    private long id;

    private String note;
    private String date;
    private String type;
    private Double amount;

    private long categoryId, paymentTypeId, recurrencePeriod;

    public Transaction(long id, String note, String date, Double amount, String type, long categoryId, long paymentTypeId, long recurrencePeriod) {
        this.id = id;
        this.note = note;
        // Going through setDate means a null date is replaced by today's formatted date instead of
        // being stored as null.
        setDate(date);
        this.amount = amount;
        this.type = type;

        this.categoryId = categoryId;
        this.paymentTypeId = paymentTypeId;

        // Assigned directly, so the negative-to-0 clamp of setRecurrencePeriod does not apply
        // here.
        this.recurrencePeriod = recurrencePeriod;
    }

    /**
     * No id is taken here, so it stays 0 until setId is called.
     */
    public Transaction(String note, String date, Double amount, String type, long categoryId, long paymentTypeId, long recurrencePeriod) {
        this.note = note;
        setDate(date);
        this.amount = amount;
        this.type = type;

        this.categoryId = categoryId;
        this.paymentTypeId = paymentTypeId;

        this.recurrencePeriod = recurrencePeriod;
    }

    public long getId() {
        return id;
    }

    /**
     * A non-null date is stored as given without any format check.
     */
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

    /**
     * Example: -5 is stored as 0; 0 and 90 are stored unchanged.
     */
    public void setRecurrencePeriod(long recurrencePeriod) {
        if(recurrencePeriod < 0) this.recurrencePeriod = 0;
        else this.recurrencePeriod = recurrencePeriod;
    }

    public String getDate() {
        return date;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getType() {
        return type;
    }

    public long getRecurrencePeriod() {
        return recurrencePeriod;
    }

    /**
     * recurrencePeriod is held in seconds; 90 gives 90000 ms.
     */
    public long getRecurrencePeriodMillis() {
        return recurrencePeriod * DateUtils.SECOND_IN_MILLIS;
    }

    public Double getAmount() {
        return amount;
    }
}
