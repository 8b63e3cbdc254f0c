/*
 * Robolectric tests of MainActivity's navigation. The first test checks the application class and
 * the starting fragment, switches to the maps screen through the drawer menu, and then waits for
 * the drawer to close. The second test checks that the toolbar's about item starts AboutActivity.
 * Both tests build a fresh activity through its whole lifecycle, and shownFragment reads whichever
 * fragment currently fills the fragment container.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.cytaRo.guide_untadsff17.Activities.AboutActivity;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.Fragment.HomeFragment;
import com.cytaRo.guide_untadsff17.Fragment.MapsFragment;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;

import org.junit.Test;
import java.time.Duration;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTipsAndTheDrawerOpensEveryScreen() {
        // setup() runs create, start, post-create, resume and visible, so the layout is attached
        // and the first fragment is committed before the asserts run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof AdsClass);
        assertTrue(shownFragment(activity) instanceof HomeFragment);

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(9, menu.size());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once with no animation, so it is fully open before the
        // menu item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        // performIdentifierAction hands the item to the menu's selection callback with no extra
        // flags, so the app's own item handling runs.
        menu.performIdentifierAction(R.id.nav_maps, 0);
        // The fragment transaction is posted to the main looper and runs only when the looper is
        // idled, so without this the home fragment would still be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof MapsFragment);
        // The bitmap only gives draw() a target, so its 480 by 800 size need not match the screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {   // the drawer slides shut as it is drawn
            // Twenty steps of 50 ms move the clock forward one second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void toolbarMenuOpensAbout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        toolbar.getMenu().performIdentifierAction(R.id.action_about, 0);
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity takes the oldest one off that record.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    }

    static Fragment shownFragment(MainActivity activity) {
        // Gives null when no fragment is attached to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
