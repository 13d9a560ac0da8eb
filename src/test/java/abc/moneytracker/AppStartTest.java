/*
 * Starts the app as a launcher would: resolves the launch intent, builds the splash activity and
 * checks that it finished. It then builds whatever activity the splash started and prints that
 * screen's visible text. The test checks that fresh preferences land on onboarding and that
 * marking first boot done lands on the timeline.
 */
package abc.moneytracker;

import abc.moneytracker.activities.MainActivity;
import abc.moneytracker.activities.OnboardingActivity;
import abc.moneytracker.activities.SplashActivity;
import abc.moneytracker.database.PreferenceStore;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app from the manifest's launcher intent and prints
 * the screen it lands on.
 */
public class AppStartTest extends AppTestBase {

    private Activity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("abc.moneytracker");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash must finish itself, and the intent it started decides the next screen.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = (Activity) Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(next), next).setup().get();
        idle();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(screenText(screen.getWindow().getDecorView()));
        return screen;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A component class that cannot be loaded fails the test as an AssertionError rather
            // than a checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstBootOpensOnboardingThenTimeline() {
        assertEquals(OnboardingActivity.class, start().getClass());

        // The base class resets the preference singleton before each test, so the first start sees
        // a first boot; this flag then changes the route for the second start.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).markFirstBootDone();
        assertEquals(MainActivity.class, start().getClass());
    }
}
