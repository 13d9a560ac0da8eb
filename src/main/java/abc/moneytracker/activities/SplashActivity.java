/*
 * Launch screen that reads PreferenceStore's first-boot flag and opens OnboardingActivity when the
 * flag is set, or MainActivity otherwise.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.database.PreferenceStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

  /**
   * Starts cls as a new task and finishes this screen, so pressing back does not return to the
   * splash.
   */
  protected final void openActivity(Class cls) {
    Intent intent = new Intent(this, cls);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    PreferenceStore ds = PreferenceStore.getInstance(getApplicationContext());
    if (ds.isFirstBoot()) {
      openActivity(OnboardingActivity.class);
    } else {
      openActivity(MainActivity.class);
    }
  }
}
