/*
 * Puts the search layout into the content frame supplied by BaseActivity and sets up a Methods
 * helper with a click handler. Each click opens SongByCatActivity, adding a "type" extra only for
 * the artist and album types.
 */
package com.ts.alemsesi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.utils.Methods;

public class SearchActivity extends BaseActivity {

    /**
     * Fixed at 0 by the static block.
     */
    public static final int SELECTED_POSITION;

    static {
        SELECTED_POSITION = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // content_frame must already be in the view tree, so super.onCreate has to run before this
        // lookup.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_search, frameLayout);

        Methods methods = new Methods(this, (position, type) -> {
            Intent intent = new Intent(this, SongByCatActivity.class);
            // Types are compared with localised string resources. Any type that matches neither
            // opens SongByCatActivity without a "type" extra, and the position argument is not
            // forwarded.
            if (type.equals(getString(R.string.artist))) {
                intent.putExtra("type", getString(R.string.artist));
            } else if (type.equals(getString(R.string.albums))) {
                intent.putExtra("type", getString(R.string.albums));
            }
            startActivity(intent);
        });
        methods.forceRTLIfSupported(getWindow());

        RoundedImageView profileImage = findViewById(R.id.iv_profile);
    }
}
