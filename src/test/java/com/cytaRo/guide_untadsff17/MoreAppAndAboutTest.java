/*
 * Robolectric tests that drive the real views and read back what they show. The MoreApp test
 * clicks install twice, first with no handler for the store link and then with one registered, to
 * cover both outcomes. The two about tests reach the about screen by different routes, the drawer
 * item and the toolbar item. Both then share assertVersionAfterTheWait, which moves the looper
 * clock to check the delayed reveal of the version.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.cytaRo.guide_untadsff17.Activities.AboutActivity;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.Activities.MoreApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// MoreApp's list and install button; the app's version in AboutFragment and AboutActivity.
public class MoreAppAndAboutTest extends AppTest {

    @Test
    public void moreAppListsTheAppsAndOpensTheirStorePage() {
        MoreApp activity = Robolectric.buildActivity(MoreApp.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_more_app);
        // The adapter may be set or filled after setup returns, so the test polls until it exists
        // and holds both apps; row index 1 is the second app.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Skins for Free Fire", ListScreensTest.text(list, 1, R.id.name));
        assertEquals("50K", ListScreensTest.text(list, 1, R.id.number_k));
        View install = ListScreensTest.row(list, 1).findViewById(R.id.install);

        install.performClick();   // nothing on the device opens the store page
        // The toast shows that the click looks for a handler before starting anything, and the
        // null below confirms that no intent was recorded.
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This link must equal the one the install button builds for this app, or the handler
        // registered below would not match it.
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.cytaRo.skins_ff");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a ResolveInfo for exactly this VIEW intent makes the package manager report
        // a handler, so the second click starts the activity instead of showing the toast.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        install.performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutFragmentShowsTheVersionAndBackReturnsToMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Choosing the about item puts the about fragment into the container, and idling runs that
        // transaction.
        menu.performIdentifierAction(R.id.nav_about, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertVersionAfterTheWait(activity.findViewById(R.id.fragment_container));

        // Back from the about screen is expected to start MainActivity again, which is checked
        // through the recorded intent.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutActivityFromMainShowsTheVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.action_about, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Passing on the intent that the toolbar recorded starts AboutActivity exactly as
        // MainActivity asked.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertVersionAfterTheWait(about.getWindow().getDecorView());
    }

    /**
     * Takes the root to search, which is the fragment container in one test and the activity's
     * decor view in the other.
     */
    private static void assertVersionAfterTheWait(View screen) {
        View content = screen.findViewById(R.id.relativeLayout_id_about);
        assertEquals(View.INVISIBLE, content.getVisibility());
        // Four seconds of looper time let the screen's delayed reveal run, so any delay up to four
        // seconds passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.text_plz_wait_about).getVisibility());
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.text_id_update_version)).getText().toString());
    }
}
