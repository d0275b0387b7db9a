/*
 * Shows short videos in a ViewPager2 and loads them page by page from the server. onCreate sets up
 * the pager, registers a scroll callback and requests the first page. The callback raises the page
 * counter and calls loadShorts again as the user nears the end, guarded by the loading and
 * lastPage flags. Each request runs as a HomeFetchTask, and its results reach the activity through
 * VideoLoadListener.
 */
package com.ts.alemsesi;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import androidx.appcompat.app.AppCompatActivity;

import app.interfaces.ActivityListener;

import items.SongPreview;

import java.util.ArrayList;

import app.fetch.HomeFetchTask;

public class VideoActivity extends AppCompatActivity {
    public ArrayList<SongPreview> videos;
    public Methods methods;
    public ViewPager2 viewPager;
    public Boolean loading = false;
    public int page = 1;
    public Boolean lastPage = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        methods = new Methods(this);
        new SharedPref(this);
        viewPager = findViewById(R.id.viewPagerVideos);
        videos = new ArrayList<>();

        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Requests the next page once the user gets close to the end of the list
                if ((position == videos.size() - 1 && !loading && !lastPage) || (position + 1 >= videos.size() - 4 && !loading && !lastPage)) {
                    loading = true;
                    page++;
                    loadShorts();
                    loading = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        };
        // Registers the callback with the pager
        viewPager.registerOnPageChangeCallback(pageCallback);
        loadShorts();
    }

    public final void loadShorts() {
        // The page field becomes the request's page number, so it must already be raised before
        // this is called for the next page.
        HomeFetchTask homeFetchTask = new HomeFetchTask(new VideoLoadListener(this),
            methods.getAPIRequest("shorts_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
        homeFetchTask.execute();
    }

    /** Hands a page of shorts (HomeFetchTask mode 2) to the activity. */
    public static final class VideoLoadListener implements ActivityListener {
        public final VideoActivity activity;

        public VideoLoadListener(VideoActivity activity) {
            this.activity = activity;
        }
    }
}
