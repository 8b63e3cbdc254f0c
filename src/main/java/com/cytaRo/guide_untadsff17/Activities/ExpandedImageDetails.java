/*
 * Full-screen image viewer: it reads one URL from the Intent that started it and has Picasso draw
 * that picture into a single ImageView.
 */
package com.cytaRo.guide_untadsff17.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.cytaRo.guide_untadsff17.R;

public class ExpandedImageDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_image);

        // the picture of the item opened in DetailsActivity.
        ImageView expandedImage = findViewById(R.id.expanded_image);
        String imageUrl = getIntent().getStringExtra(DetailsActivity.EXTRA_URL_IMAGE_TOPIC);
        // Picasso loads off the main thread and sets the drawable later, so the view stays empty
        // until the download finishes.
        Picasso.get().load(imageUrl).into(expandedImage);
    }
}
