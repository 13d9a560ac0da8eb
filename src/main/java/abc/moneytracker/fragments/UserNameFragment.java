/*
 * Onboarding screen for the user's name. It fills the text field from PreferenceStore when the
 * view is built and writes the field's current text back whenever the fragment pauses, so the name
 * is saved without an explicit confirm step.
 */
package abc.moneytracker.fragments;

import abc.moneytracker.R;
import abc.moneytracker.database.PreferenceStore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class UserNameFragment extends Fragment {

    private EditText nameInput;
    /**
     * onCreateView reads from this, so onCreate() must have set it before the view is created.
     */
    private PreferenceStore settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_name, container, false);
        nameInput = view.findViewById(R.id.onboarding_et_name);

        String name = settings.getUserName();
        nameInput.setText(name);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = PreferenceStore.getInstance(getContext());

    }

    @Override
    public void onPause() {
        super.onPause();

        // Whatever the field holds is stored, including an empty string if the user cleared it.
        String name = nameInput.getText().toString();
        settings.setUserName(name);
    }
}
