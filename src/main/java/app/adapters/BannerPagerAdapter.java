/*
 * Shows one swipeable page per HomeBanner with its title, description, song total and a
 * Glide-loaded image, and reports taps back as page positions. The listener given to the
 * constructor receives onClick with the tapped page index; the adapter itself opens nothing. Pages
 * are inflated without attaching, added to the container by instantiateItem and removed again by
 * destroyItem.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ts.alemsesi.R;
import com.ts.fragment.BannerAdClickListener;
import com.ts.utils.Methods;

import app.interfaces.AdCallback;
import models.HomeBanner;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
    public final LayoutInflater inflater;

    public final Context context;
    /**
     * Holds the same activity as context; the Glide request and the placeholder drawable are made
     * through it.
     */
    public final Context appContext;

    public final ArrayList<HomeBanner> banners;

    /**
     * Typed as AdCallback while the constructor takes a BannerAdClickListener, which therefore
     * must be an AdCallback.
     */
    public final AdCallback listener;

    public BannerPagerAdapter(FragmentActivity context, ArrayList<HomeBanner> banners, BannerAdClickListener adCallback) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.banners = banners;
        this.appContext = context;
        this.listener = adCallback;
        new Methods(context);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after a data change, so positions captured in click listeners stay
        // valid.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View inflate = this.inflater.inflate(R.layout.layout_home_banner, container, false);
        TextView tv_home_banner = inflate.findViewById(R.id.tv_home_banner);
        TextView tv_home_banner_desc = inflate.findViewById(R.id.tv_home_banner_desc);
        TextView tv_home_banner_total = inflate.findViewById(R.id.tv_home_banner_total);
        ImageView iv_banner = inflate.findViewById(R.id.iv_home_banner);
        ImageView iv3 = inflate.findViewById(R.id.iv3);
        inflate.findViewById(R.id.view_home_banner);
        // -1 is the ARGB int 0xFFFFFFFF, so the icon is tinted opaque white.
        iv3.setColorFilter(-1);
        tv_home_banner.setText(this.banners.get(position).title);
        tv_home_banner_desc.setText(this.banners.get(position).description);
        // A total of 12 shows as 12, a space, then the localized songs string.
        tv_home_banner_total.setText(this.banners.get(position).total + " " + this.context.getString(R.string.songs));
        RequestBuilder<Drawable> request = Glide.with(this.appContext).load(this.banners.get(position).image);
        Drawable drawable = this.appContext.getResources().getDrawable(R.drawable.placeholder_song);
        request.placeholder(drawable).into(iv_banner);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is the one captured when this page was built.
                BannerPagerAdapter.this.listener.onClick(position);
            }
        });
        // Tagged with a fixed prefix plus the index, such as ENCHANTED_VIEWPAGER_POSITION0 for the
        // first page.
        inflate.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        // banners is read without a null check, so the constructor must receive a non-null list.
        return this.banners.size();
    }
}
