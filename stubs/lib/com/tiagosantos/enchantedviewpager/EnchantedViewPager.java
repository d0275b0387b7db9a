package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for EnchantedViewPager (no registry serves it): a ViewPager whose side pages the library
 * fades and shrinks. The app turns both effects off on every pager, so this one pages plainly.
 */
public class EnchantedViewPager extends ViewPager {

    /** The tag prefix of a page view, followed by its position. */
    public static final String ENCHANTED_VIEWPAGER_POSITION = "ENCHANTED_VIEWPAGER_POSITION";

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No fading of the side pages. */
    public void removeAlpha() {
    }

    /** No shrinking of the side pages. */
    public void removeScale() {
    }
}
