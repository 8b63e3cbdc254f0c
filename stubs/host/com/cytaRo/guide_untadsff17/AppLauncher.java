// The host's part of the README's start command: Robolectric stands in for the Android device. It starts the
// content server stand-in, launches the app as its launcher icon would (AdsClass, then MainActivity), waits for
// the tips to load, prints what the screen shows and draws it into target/app.png.
// Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
package com.cytaRo.guide_untadsff17;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ContentServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cytaRo.guide_untadsff17.com.squareup.picasso");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cytaRo.guide_untadsff17");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        RecyclerView tips = activity.findViewById(R.id.recycle_view_id);
        long deadline = System.currentTimeMillis() + 15_000;
        while ((tips.getAdapter() == null || tips.getChildCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // the images come in on Picasso's threads
        ImageView firstImage = tips.getChildAt(0).findViewById(R.id.image_topic_list_item);
        while (firstImage.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // and fade in

        System.out.println("Started: " + activity.getApplication().getClass().getName()
                + " + " + activity.getClass().getName());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            items.append(' ').append(drawer.getItem(i).getTitle());
        }
        System.out.println(items);
        for (int i = 0; i < tips.getChildCount(); i++) {
            View row = tips.getChildAt(i);
            System.out.println("Tip: " + ((TextView) row.findViewById(R.id.title_text_topics_list_item)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn into target/app.png");
    }
}
