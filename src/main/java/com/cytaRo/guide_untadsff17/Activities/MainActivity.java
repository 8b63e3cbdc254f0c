/*
 * Hosts a one-fragment shell: a toolbar with an About entry, a navigation drawer, and a container
 * that shows one screen at a time. onCreate wires the toolbar, the drawer toggle and the drawer
 * listener, then shows HomeFragment on a fresh start. After that, every drawer pick goes through
 * onNavigationItemSelected, which builds a new fragment and swaps it in through showFragment.
 */
package com.cytaRo.guide_untadsff17.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.cytaRo.guide_untadsff17.Fragment.AboutFragment;
import com.cytaRo.guide_untadsff17.Fragment.ConsumablesFragment;
import com.cytaRo.guide_untadsff17.Fragment.EquipmentFragment;
import com.cytaRo.guide_untadsff17.Fragment.HomeFragment;
import com.cytaRo.guide_untadsff17.Fragment.MapsFragment;
import com.cytaRo.guide_untadsff17.Fragment.TopicFragment;
import com.cytaRo.guide_untadsff17.Fragment.TricksFragment;
import com.cytaRo.guide_untadsff17.Fragment.VehicleFragment;
import com.cytaRo.guide_untadsff17.Fragment.WeaponsFragment;
import com.cytaRo.guide_untadsff17.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // read by TricksFragment to choose the native banner it shows.
    public static boolean isAdmobNativeBannerLoaded, isFbNativeBannerLoaded;

    /**
     * Kept so onNavigationItemSelected can close the drawer after each pick.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_about) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
            // Returning false reports the click as not consumed; the About item has already
            // started AboutActivity by then.
            return false;
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // the tips are shown first.
        if (savedInstanceState == null) {
            // This runs only on a fresh start: after recreation the FragmentManager restores the
            // fragment that was showing, and replacing it here would reset the user to the tips.
            navigationView.setCheckedItem(R.id.nav_tips);
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each pick builds a new fragment instance. An id not matched below swaps nothing, but the
        // drawer still closes.
        int id = item.getItemId();
        if (id == R.id.nav_tips) {
            showFragment(new HomeFragment());
        } else if (id == R.id.nav_topics) {
            showFragment(new TopicFragment());
        } else if (id == R.id.nav_tricks) {
            showFragment(new TricksFragment());
        } else if (id == R.id.nav_maps) {
            showFragment(new MapsFragment());
        } else if (id == R.id.nav_weapons) {
            showFragment(new WeaponsFragment());
        } else if (id == R.id.nav_equipment) {
            showFragment(new EquipmentFragment());
        } else if (id == R.id.nav_vehicles) {
            showFragment(new VehicleFragment());
        } else if (id == R.id.nav_consumables) {
            showFragment(new ConsumablesFragment());
        } else if (id == R.id.nav_about) {
            showFragment(new AboutFragment());
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true lets NavigationView mark the tapped item as selected.
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment sits in the container, and no back-stack entry is
        // added. commit runs later on the main looper, which is why tests idle the looper after a
        // drawer pick.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
