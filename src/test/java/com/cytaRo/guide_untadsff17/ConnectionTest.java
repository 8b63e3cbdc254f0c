/*
 * Drives the tips screen MainActivity opens first, under the network state Robolectric reports.
 * One test clears the active network, checks the offline message and the retry button, retries
 * while still offline, then restores the saved NetworkInfo and waits for three rows. The other
 * test fires the swipe listener directly and waits for a new adapter.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytaRo.guide_untadsff17.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// A list screen without a connection, its retry, and swipe to refresh.
public class ConnectionTest extends AppTest {

    @Test
    public void noConnectionShowsRetryThatLoadsOnceConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before clearing, so the same object can be put back for the second retry.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView emptyView = activity.findViewById(R.id.empty_view);
        View retry = activity.findViewById(R.id.button_retry);
        RecyclerView list = activity.findViewById(R.id.recycle_view_id);
        assertEquals(activity.getString(R.string.no_internet_connection), emptyView.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();   // still offline
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        retry.performClick();
        // A retry that finds a connection hides the button and empties the message at once; the
        // rows arrive later through Volley, hence the wait.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("", emptyView.getText().toString());
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void swipeToRefreshReloadsTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_id);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter<?> first = list.getAdapter();

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection, so
        // a rename of that field in the library breaks this test.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();   // what a pull down calls
        // The refresh empties the old adapter's list at once, before the new request answers.
        assertEquals(0, first.getItemCount());
        idleUntil(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 3);
        // One more idle runs any layout posted after the new adapter was set, and the count must
        // still be three after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
