/*
 * @Before builds a DetailsActivity with the image, title and text extras a list tap supplies. Each
 * test then works on that instance through its views, its toolbar menu and Robolectric's records
 * of started activities, dialogs and toasts. The helpers read the text view and the keep-screen-on
 * flag, fire menu items and dialog rows, and unwrap chooser intents. Dialog clicks post their
 * work, so the helpers idle the main looper afterwards.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Activities.ExpandedImageDetails;
import com.cytaRo.guide_untadsff17.Activities.MoreApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// DetailsActivity as a list tap starts it, its toolbar menu, settings dialog and feedback popup.
public class DetailsActivityTest extends AppTest {

    /**
     * Must come back unchanged as the extra that opens ExpandedImageDetails.
     */
    private static final String IMAGE = "https://guide-data.example/Apps/FreeFire17/Images/placeholder.png";

    private DetailsActivity activity;

    @Before
    public void openDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("image", IMAGE).putExtra("title", "Pets").putExtra("text", "Pets follow you.");
        // setup() takes the activity through create, start and resume, so each test begins on a
        // resumed screen.
        activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheItemAfterTheWait() {
        assertEquals("Pets", ((TextView) activity.findViewById(R.id.text_view_title_detail)).getText().toString());
        assertEquals("Pets follow you.", text().getText().toString());
        assertEquals("Pets", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing)).getTitle().toString());
        View content = activity.findViewById(R.id.relative_layout_detail_activity);
        // Just after setup the content is hidden behind the loading indicator; four seconds of
        // looper time is enough for the delayed reveal.
        assertEquals(View.INVISIBLE, content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator_detail_activity).getVisibility());
        ImageView image = activity.findViewById(R.id.image_toolbar_temp);
        // The header picture comes through Picasso, which delivers on the main looper, so it is
        // polled instead of checked once.
        idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void imageTapOpensTheExpandedImage() {
        activity.findViewById(R.id.image_toolbar_temp).performClick();
        // getNextStartedActivity removes and returns the oldest unchecked started intent, so each
        // call sees a new one or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpandedImageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(IMAGE, started.getStringExtra("image"));

        ExpandedImageDetails expanded = Robolectric.buildActivity(ExpandedImageDetails.class, started).setup().get();
        ImageView picture = expanded.findViewById(R.id.expanded_image);
        idleUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void menuSharesTheItemAndOpensTheStorePages() {
        Intent share = chooserTarget(menu(R.id.share_single_item));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // startsWith allows extra text after the title and body; the failure message is the shared
        // text itself.
        assertTrue(shared, shared.startsWith("Pets:\n\nPets follow you."));

        assertEquals(MoreApp.class.getName(), menu(R.id.more_app_details_options).getComponent().getClassName());

        Intent rate = menu(R.id.rate_app_details_options);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate item opens a plain http store link, while the shared app text ends with the
        // https one.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.cytaRo.guide_untadsff17"), rate.getData());

        String app = chooserTarget(menu(R.id.share_app_details_options)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(app, app.endsWith("https://play.google.com/store/apps/details?id=com.cytaRo.guide_untadsff17"));
    }

    @Test
    public void settingsChangeTheFontSizeAndKeepTheScreenOn() {
        settingsItem(0);
        AlertDialog fontSizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 3 of the size list sets the text size to 40; the negative button must bring it to
        // 20.
        click(fontSizes.getListView(), 3);
        assertEquals(40f, text().getTextSize(), 0.01f);
        press(fontSizes.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(20f, text().getTextSize(), 0.01f);

        settingsItem(1);
        // The keep-screen-on prompt is a framework AlertDialog, unlike the AppCompat dialog that
        // holds the settings list.
        android.app.AlertDialog keepOn = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(keepOn.getButton(DialogInterface.BUTTON_POSITIVE));
        // Positive sets FLAG_KEEP_SCREEN_ON on the window; on the second visit, negative clears
        // it.
        assertTrue(keepScreenOn());
        settingsItem(1);
        press(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(keepScreenOn());
    }

    @Test
    public void feedbackNeedsTextBeforeItOpensTheEmailChooser() {
        settingsItem(2);
        // The third settings row asks first, and only its positive button opens the popup with the
        // text field.
        press(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText field = popup.findViewById(R.id.edit_text_dialog);
        View submit = popup.findViewById(R.id.button_submit_dialog);

        // Input of only spaces counts as empty: a toast appears and no activity starts.
        field.setText("   ");
        submit.performClick();
        assertEquals("Please write something!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        field.setText("More maps please");
        submit.performClick();
        Intent email = chooserTarget(shadowOf(activity).getNextStartedActivity());
        // The message/rfc822 type narrows the chooser to email apps; the subject is the app name,
        // and the body is the typed text unchanged.
        assertEquals("message/rfc822", email.getType());
        assertEquals(activity.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More maps please", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    private TextView text() {
        return activity.findViewById(R.id.text_view_text_detail);
    }

    private boolean keepScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private Intent menu(int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_id_detail_temp);
        // Runs the item as a tap would; assertNotNull fails the test if that item started nothing.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private void settingsItem(int position) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_id_detail_temp);
        // Opens the settings dialog, picks a row by position, then idles so the row's action, and
        // any dialog it opens, has happened before returning.
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a dialog's button hands its click to the main looper
    private static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ListView list, int position) {
        // performItemClick needs a row view, so one is built fresh from the adapter; the position
        // is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real intent in EXTRA_INTENT, and the assertion first checks that
        // the given intent is a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
