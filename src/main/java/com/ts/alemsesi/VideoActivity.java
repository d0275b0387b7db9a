package com.ts.alemsesi;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import base.BaseActivity2;

import app.interfaces.ActivityListener;

import items.SongPreview;

import java.util.ArrayList;

import setup.ActivityInit;

import app.fetch.HomeFetchTask;

/**
 * Pages through short videos, requesting "shorts_list" one page at a time as the user scrolls near
 * the end of what is loaded.
 */
public class VideoActivity extends BaseActivity2 {
    public ArrayList<SongPreview> videos;
    public Methods methods;
    public ViewPager2 viewPager;
    public Boolean loading = false;
    /**
     * Starts at 1 so the first request asks for page 1; it is incremented before each further
     * request.
     */
    public int page = 1;
    public Boolean lastPage = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityInit.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        methods = new Methods(this);
        new SharedPref(this);
        viewPager = findViewById(R.id.viewPagerVideos);
        videos = new ArrayList<>();

        ViewPager2.e_2 pageCallback = new ViewPager2.e_2() {
            @Override
            public void b(float positionOffset, int position, int positionOffsetPixels) {
                // Requests the next page once the user gets close to the end of the list
                if ((position == videos.size() - 1 && !loading && !lastPage) || (position + 1 >= videos.size() - 4 && !loading && !lastPage)) {
                    // With 10 videos loaded, this fires from position 5 onward (5 + 1 >= 10 - 4).
                    loading = true;
                    page++;
                    loadShorts();
                    loading = true;
                }
            }

            @Override
            public void c(int position) {
            }
        };
        // Adds the callback straight to the pager's callback list
        viewPager.c.a.add(pageCallback);
        // The first page is fetched here; the pager callback only asks for later pages.
        loadShorts();
    }

    /**
     * Sends whatever page is current, so callers set page before calling.
     */
    public final void loadShorts() {
        HomeFetchTask homeFetchTask = new HomeFetchTask(new ActivityListener() {
            },
            methods.getAPIRequest("shorts_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
        homeFetchTask.execute();
    }
}
