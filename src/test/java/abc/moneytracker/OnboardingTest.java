/*
 * Drives the two-page onboarding screen, with a name field on page 0 and a currency spinner and
 * Done on page 1. The tests check what Done stores and seeds, how back moves between the pages,
 * and that a recreated screen still pages.
 */
package abc.moneytracker;

import abc.moneytracker.activities.MainActivity;
import abc.moneytracker.activities.OnboardingActivity;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.database.PreferenceStore;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The name page, the currency page, Done, and back. */
public class OnboardingTest extends AppTestBase {

    @Test
    public void doneStoresChoicesSeedsDefaultsAndOpensTimeline() {
        ActivityController<OnboardingActivity> controller =
                Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        EditText name = activity.findViewById(R.id.onboarding_et_name);
        // The field starts filled with a default name.
        assertEquals("Max Mustermann", name.getText().toString());
        name.setText("Ada Lovelace");

        ((ViewPager) activity.findViewById(R.id.viewPager_onboarding)).setCurrentItem(1);
        // Runs queued main-thread work after the page change, before page 1's views are used.
        idle();
        ((Spinner) activity.findViewById(R.id.sp_onboarding_currency)).setSelection(1);
        activity.findViewById(R.id.onboarding_btn_done).performClick();
        assertTrue(activity.isFinishing());
        // The activity is taken through pause, stop and destroy before the stored values are read.
        controller.pause().stop().destroy();

        PreferenceStore prefs = PreferenceStore.getInstance(activity);
        assertEquals("Ada Lovelace", prefs.getUserName());
        assertEquals("USD", prefs.getCurrency());
        assertFalse(prefs.isFirstBoot());
        // Done also seeds the defaults: six categories and three payment types.
        assertEquals(6, new CategoryDao(activity).getAll().size());
        assertEquals(3, new PaymentTypeDao(activity).getAll().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStepsToTheNamePageThenLeaves() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_onboarding);
        pager.setCurrentItem(1);

        // Back on page 1 only steps to page 0.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // Back on page 0 leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedOnboardingStillPagesAndStepsBack() {
        ActivityController<OnboardingActivity> controller =
                Robolectric.buildActivity(OnboardingActivity.class).setup().recreate();
        ViewPager pager = controller.get().findViewById(R.id.viewPager_onboarding);
        pager.setCurrentItem(1);
        controller.get().onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // The new instance still shows the default name.
        assertEquals("Max Mustermann",
                ((EditText) controller.get().findViewById(R.id.onboarding_et_name)).getText().toString());
    }
}
