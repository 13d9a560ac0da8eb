/*
 * Settings screen that shows the PIN lock state as an icon. It opens dialogs for the PIN, currency
 * and user name, or ManageSubTypesActivity for categories and payment types. Each dialog is built
 * on its first click and reused after that. The PreferenceStore instance supplies the PIN flag,
 * both for the icon in onCreate and for choosing which PIN dialog to show.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.dialog.CurrencyDialog;
import abc.moneytracker.dialog.PinDisableDialog;
import abc.moneytracker.dialog.PinEnableDialog;
import abc.moneytracker.dialog.UsernameDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SettingsActivity extends AppCompatActivity {
	static LockManager lockHelper;
	PreferenceStore settings;

	@BindView(R.id.image_settings_pin_status)
	ImageView ivLockStatus;

	@BindView(R.id.text_settings_manage_categories)
	TextView tvManageCategories;

	@BindView(R.id.text_settings_manage_pay_types)
	TextView tvManagePaymentTypes;

	@BindView(R.id.text_settings_manage_pin)
	TextView tvManagePINLock;

	@BindView(R.id.text_settings_change_currency)
	TextView tvChangeCurrency;

	@BindView(R.id.text_settings_change_username)
	TextView tvChangeUsername;

	UsernameDialog usernameEditor;

	/**
	 * changes the lock icon according to pin lock status.
	 */
	private void updateLockStatusIcon() {
		// Falls back to the no-argument getInstance when settings is still null.
		if (settings == null) {
			settings = PreferenceStore.getInstance();
		}
		if (settings.isPinEnabled()) {
			ivLockStatus.setImageResource(R.drawable.ic_pin_enabled);
		} else {
			ivLockStatus.setImageResource(R.drawable.ic_pin_disabled);
		}
	}

	/**
	 * called on click event of pin lock section
	 */
	@OnClick
	public void managePinLock() {
		if (settings == null) {
			settings = PreferenceStore.getInstance(this);
		}

		// Both PIN dialogs receive ivLockStatus along with the activity.
		if (pinSetupDialog == null) {
			pinSetupDialog = new PinEnableDialog(this, ivLockStatus);
		}

		if (pinDisableDialog == null) {
			pinDisableDialog = new PinDisableDialog(this, ivLockStatus);
		}

		// With a PIN already on, the disable dialog opens; otherwise the setup dialog opens.
		if (settings.isPinEnabled()) {
			pinDisableDialog.show();
		} else {
			pinSetupDialog.show();
		}
	}

	PinEnableDialog pinSetupDialog;

	PinDisableDialog pinDisableDialog;

	CurrencyDialog currencyChooser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		settings = PreferenceStore.getInstance(this);
		lockHelper = LockManager.getInstance(this);
		// Must follow ButterKnife.bind, since ivLockStatus is only set by binding.
		updateLockStatusIcon();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lockHelper.markUnlocked();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The lock check runs each time this screen returns and shows the lock screen when
		// shouldLock reports true.
		if (lockHelper.shouldLock()) {
			lockHelper.showLockScreen(this);
		}
	}

	@OnClick
	void showCurrencyChooser() {
		if (currencyChooser == null) {
			currencyChooser = new CurrencyDialog(this);
		}
		currencyChooser.show();
	}

	@OnClick
	void showUsernameEditor() {
		if(usernameEditor == null){
			usernameEditor = new UsernameDialog(this);
		}
		usernameEditor.show();
	}
	
	@OnClick
	void startCategoryManager() {
		// Both manager entries open ManageSubTypesActivity and differ only in the "SUB_TYPE"
		// extra: "CATEGORY" here and "PAYMENT" in startPayTypeManager.
		Bundle b = new Bundle();
		Intent intent = new Intent(this, ManageSubTypesActivity.class);
		b.putString("SUB_TYPE", "CATEGORY");
		intent.putExtras(b);
		startActivity(intent);
	}

	@OnClick
	void startPayTypeManager() {
		Bundle b = new Bundle();
		Intent intent = new Intent(this, ManageSubTypesActivity.class);
		b.putString("SUB_TYPE", "PAYMENT");
		intent.putExtras(b);
		startActivity(intent);
	}
}
