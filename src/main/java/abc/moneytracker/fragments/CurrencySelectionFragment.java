/*
 * Onboarding screen where the user picks a currency from a spinner. Tapping the done button saves
 * the currency through PreferenceStore, records that first boot is finished and hands control back
 * to the hosting OnboardingActivity to end onboarding.
 */
package abc.moneytracker.fragments;

import abc.moneytracker.R;
import abc.moneytracker.activities.OnboardingActivity;
import abc.moneytracker.database.PreferenceStore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

public class CurrencySelectionFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Set in bindViews during onCreateView, so saveCurrency only works once the view exists.
     */
    private Spinner currencySpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_currency_selection, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        Button doneButton = v.findViewById(R.id.onboarding_btn_done);
        currencySpinner = v.findViewById(R.id.sp_onboarding_currency);
        // The fragment itself handles the click, and onClick routes it by view id.
        doneButton.setOnClickListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Stores the chosen currency, marks first boot done, then ends onboarding. getActivity() must return an
     * OnboardingActivity, or the cast throws ClassCastException.
     */
    public final void saveCurrency() {

        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        String currency = String.valueOf(currencySpinner.getSelectedItem());
        PreferenceStore settings = PreferenceStore.getInstance(getContext());
        settings.setCurrency(currency);
        settings.markFirstBootDone();

        // Runs after both preference writes, so the settings are stored before onboarding ends.
        OnboardingActivity activity = (OnboardingActivity) getActivity();
        activity.completeOnboarding();

    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.onboarding_btn_done) {
            saveCurrency();
        }
    }

}
