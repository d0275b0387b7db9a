package fetch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ts.alemsesi.AboutActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import org.json.JSONObject;

import tasks.AboutLoader;

/**
 * Loads the app's details (app_details) off the main thread and shows them on the about screen:
 * name, e-mail, site, company, contact, version, logo and the about text; the text also goes to
 * Constant.itemAbout. A failed request leaves the screen as it is.
 */
public final class AboutFetchTask {

    private final AboutActivity activity;

    public AboutFetchTask(AboutActivity activity) {
        this.activity = activity;
    }

    public void load() {
        new Thread(() -> {
            JSONObject o = new AboutLoader(activity).load();
            activity.runOnUiThread(() -> {
                if (o != null) {
                    show(o);
                } else {
                    activity.findViewById(R.id.pb_about).setVisibility(View.GONE);
                }
            });
        }).start();
    }

    private void show(JSONObject o) {
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.pb_about).setVisibility(View.GONE);
        activity.txt_about_appname.setText(o.optString("app_name"));
        ((TextView) activity.findViewById(R.id.textView_about_email)).setText(o.optString("app_email"));
        ((TextView) activity.findViewById(R.id.textView_about_site)).setText(o.optString("app_website"));
        ((TextView) activity.findViewById(R.id.textView_about_company)).setText(o.optString("app_author"));
        ((TextView) activity.findViewById(R.id.textView_about_contact)).setText(o.optString("app_contact"));
        ((TextView) activity.findViewById(R.id.textView_about_appversion)).setText(o.optString("app_version"));
        Glide.with(activity).load(o.optString("app_logo")).placeholder(R.drawable.placeholder_song)
                .into((ImageView) activity.findViewById(R.id.imageView_about_logo));
        activity.wv_about.loadDataWithBaseURL(null, Constant.itemAbout.content, "text/html", "utf-8", null);
    }
}
