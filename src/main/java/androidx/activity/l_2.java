package androidx.activity;

import androidx.viewpager.widget.ViewPager;

import com.ts.alemsesi.BaseActivity;
import com.ts.fragment.FragmentHome;
import com.ts.utils.Constant;

public final class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 10:
                BaseActivity baseActivity = (BaseActivity) this.target;
                // Uses the track at Constant.playPos in the play list. The lyrics file name is its
                // id plus ".lrc", so id "42" gives "42.lrc". The download runs on a new thread,
                // not the caller's.
                String lyricsUrl = Constant.arrayList_play.get(Constant.playPos).lyricsUrl;
                String fileName = Constant.arrayList_play.get(Constant.playPos).id + ".lrc";
                new Thread(new androidx.fragment.app.d_2(baseActivity, lyricsUrl, fileName, 3)).start();
                return;
            default:
                // Advances each pager by one page and wraps to 0 after the last, so with 3 pages
                // the order is 0, 1, 2, 0. A pager is skipped when it or its page source is null.
                FragmentHome fragmentHome = ((FragmentHome.BannerTimerTask) this.target).outer;
                ViewPager bigPager = fragmentHome.bigPager;
                if (bigPager != null && bigPager.getAdapter() != null && fragmentHome.bigPager.getCurrentItem() < fragmentHome.bigPager.getAdapter().getCount() - 1) {
                    fragmentHome.bigPager.setCurrentItem(fragmentHome.bigPager.getCurrentItem() + 1);
                } else if (fragmentHome.bigPager != null && fragmentHome.bigPager.getAdapter() != null) {
                    fragmentHome.bigPager.setCurrentItem(0);
                }
                if (fragmentHome.bannerPager1 != null && fragmentHome.dataCallback != null) {
                    int currentItem = fragmentHome.bannerPager1.getCurrentItem();
                    if (currentItem < fragmentHome.dataCallback.getCount() - 1) {
                        fragmentHome.bannerPager1.setCurrentItem(currentItem + 1);
                    } else {
                        fragmentHome.bannerPager1.setCurrentItem(0);
                    }
                }
                if (fragmentHome.adPager != null && fragmentHome.eventHandler != null) {
                    int currentItem2 = fragmentHome.adPager.getCurrentItem();
                    if (currentItem2 < fragmentHome.eventHandler.getCount() - 1) {
                        fragmentHome.adPager.setCurrentItem(currentItem2 + 1);
                    } else {
                        fragmentHome.adPager.setCurrentItem(0);
                    }
                }
                return;
        }
    }
}
