package abc.moneytracker.listeners;

/**
 * Receives the choices of a multiple-choice dialog: one flag per listed item, in list order.
 */
public interface SelectionListener {
    void onSelectionConfirmed(boolean[] checked);
}
