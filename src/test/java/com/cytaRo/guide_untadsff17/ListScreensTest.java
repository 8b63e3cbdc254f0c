/*
 * Each test opens one drawer screen through open, which builds MainActivity, fires the drawer
 * item, idles for the fragment commit and waits for the expected row count. Rows are read through
 * text and row, and tap clicks a row and returns the intent it started. assertDetails checks that
 * this intent targets DetailsActivity with the shared image and the expected title and text. For
 * equipment, vehicles and consumables, that text is composed from several fields.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.Adapters.Adapter;
import com.cytaRo.guide_untadsff17.Data.Data;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

// Each list screen, opened from MainActivity's drawer, against the content server stand-in.
public class ListScreensTest extends AppTest {

    /**
     * assertDetails expects this image on every screen, so every served row must use it.
     */
    private static final String IMAGE = "https://guide-data.example/Apps/FreeFire17/Images/placeholder.png";

    /**
     * Set by open or directly by a test; tap reads the started intent from it, so it must be the
     * activity that owns the list.
     */
    private MainActivity activity;

    @Test
    public void tipsListOpensDetails() {
        RecyclerView list = open(R.id.nav_tips, R.id.recycle_view_id, 3);
        assertEquals("Keep moving with the zone", text(list, 1, R.id.title_text_topics_list_item));
        assertDetails(tap(list, 1), "Keep moving with the zone",
                "Watch the safe zone timer and move early, so you never have to cross open ground under fire.");
    }

    @Test
    public void topicsListThroughTheNativeAdAdapterOpensDetails() {
        RecyclerView list = open(R.id.nav_topics, R.id.recycle_view_id_topic, 3);
        assertEquals("Pets", text(list, 2, R.id.title_text_topics_list_item));
        assertDetails(tap(list, 2), "Pets", "Pets follow you into the match and bring a small skill of their own.");
    }

    @Test
    public void tricksListIsHorizontalAndOpensDetails() {
        RecyclerView list = open(R.id.nav_tricks, R.id.recycle_view_cate_horizontal, 3);
        // The tricks list is the only one checked for orientation, and its rows use their own
        // title view id.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals("Crouch while shooting", text(list, 0, R.id.text_item_horizontal_list));
        assertDetails(tap(list, 0), "Crouch while shooting",
                "Crouching lowers the recoil of most guns and makes you a smaller target.");
    }

    @Test
    public void mapsListOpensDetailsWithTheDescription() {
        RecyclerView list = open(R.id.nav_maps, R.id.recycle_view_id, 3);
        assertEquals("Purgatory", text(list, 1, R.id.title_text_topics_list_item));
        assertDetails(tap(list, 1), "Purgatory",
                "Three islands joined by bridges, with rivers to cross on foot or by boat.");
    }

    @Test
    public void weaponsListShowsEveryField() {
        RecyclerView list = open(R.id.nav_weapons, R.id.recycle_view_id_topic, 3);
        assertEquals("AWM", text(list, 1, R.id.Weapon_name_id));
        assertEquals("Sniper rifle", text(list, 1, R.id.weapon_category_name_id));
        assertEquals("Very long", text(list, 1, R.id.Weapon_range_id));
        // Numeric fields are shown as text, so they are compared as strings.
        assertEquals("27", text(list, 1, R.id.Weapon_speed_id));
        assertEquals("5", text(list, 1, R.id.Weapon_capacity_id));
        assertEquals("90", text(list, 1, R.id.Weapon_damage_id));
    }

    @Test
    public void equipmentListOpensDetailsWithItsFields() {
        RecyclerView list = open(R.id.nav_equipment, R.id.recycle_view_id_topic, 2);
        assertEquals("Helmet Level 2", text(list, 1, R.id.equipment_name_id));
        assertEquals("40%", text(list, 1, R.id.equipment_damage_reduction_id));
        // The equipment text is built from labelled fields in a fixed order (category, durability,
        // capacity, damage reduction, level), joined by newlines with no space after each colon.
        assertDetails(tap(list, 0), "Vest Level 3",
                "Category:Vest\nDurability:200\nCapacity:50\nDamage Reduction:50%\nLevel:3");
    }

    @Test
    public void vehiclesListOpensDetailsWithItsFields() {
        RecyclerView list = open(R.id.nav_vehicles, R.id.recycle_view_id_vehicle, 2);
        assertEquals("120 km/h", text(list, 1, R.id.vehicle_top_speed_id));
        // Vehicle details list the name, speed, health, seats and map, then a blank line and the
        // description.
        assertDetails(tap(list, 1), "Moto", "Vehicle name:Moto\nVehicle speed:120 km/h\nVehicle health:600"
                + "\nVehicle seats:2\nVehicle map:All maps\n\nThe fastest way to reach the zone.");
    }

    @Test
    public void consumablesListOpensDetailsWithTheCapacity() {
        RecyclerView list = open(R.id.nav_consumables, R.id.recycle_view_id_consumable, 2);
        assertEquals("200 EP", text(list, 1, R.id.consumable_id_capacity));
        // The text is the capacity line, a blank line, then the consumable_text string resource.
        assertDetails(tap(list, 1), "Mushroom",
                "Capacity :200 EP\n\n" + activity.getString(R.string.consumable_text));
    }

    @Test
    public void tipsAdapterShowsANativeAdInItsTemplateRow() {
        List<Object> items = new ArrayList<>();
        items.add(new Data(IMAGE, "Land away from the crowd", "text"));
        // An empty anonymous subclass is enough, since the adapter picks the ad row by runtime
        // type alone.
        items.add(new UnifiedNativeAd() {
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_id);
        // This adapter replaces the one the tips screen set, so only these two items are laid out.
        list.setAdapter(new Adapter(activity, items));
        assertEquals("Land away from the crowd", text(list, 0, R.id.title_text_topics_list_item));
        assertTrue(row(list, 1) instanceof TemplateView);
    }

    // opens a screen from the drawer and waits until its list holds the stand-in's rows.
    private RecyclerView open(int navItemId, int listId, int rows) {
        // A new activity on each call, starting on the tips screen as onCreate does.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(navItemId, 0);
        // The fragment transaction commits on the main looper, so the new screen's list exists
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // The exact count is required, so an empty or partly filled adapter is not taken as
        // loaded.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets any pending layout create the view holders; a row that is not laid out
        // gives a null holder.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent tap(RecyclerView list, int position) {
        // Returns null if the click started no activity.
        row(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDetails(Intent intent, String title, String text) {
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(IMAGE, intent.getStringExtra("image"));
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(text, intent.getStringExtra("text"));
    }
}
