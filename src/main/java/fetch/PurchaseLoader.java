/*
 * Runs one post on a new plain thread, stores the parsed reply in the shared static
 * Constant.itemPurchase, then moves to the UI thread to hide the spinner and fill two text views.
 * The UI step runs whether or not parsing succeeded, and it fills the views only when
 * Constant.itemPurchase is non-null, which can also be a value kept from an earlier load.
 */
package fetch;

import android.view.View;
import android.widget.TextView;

import com.ts.alemsesi.PurchaseData;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import org.json.JSONObject;

import uj.PurchaseItem;

/**
 * Loads how premium is bought (purchase_user: phone, price, price text, description) off the main
 * thread into Constant.itemPurchase, and shows the price and the phone on the purchase screen.
 */
public final class PurchaseLoader {

    private final PurchaseData activity;

    public PurchaseLoader(PurchaseData activity) {
        this.activity = activity;
    }

    public void load() {
        Methods methods = new Methods(activity);
        new Thread(() -> {
            try {
                // The reply must hold a TAG_ROOT array, and only its first record is read. A reply
                // that is not JSON, an empty array or a missing key throws into the catch, leaving
                // Constant.itemPurchase as it was.
                JSONObject o = new JSONObject(JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest(
                        Constant.METHOD_PURCHASE, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        null, null))).getJSONArray(Constant.TAG_ROOT).getJSONObject(0);
                Constant.itemPurchase = new PurchaseItem(o.getString("phone"), o.getString("price"),
                        o.getString("price_text"), o.getString("description"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(this::show);
        }).start();
    }

    private void show() {
        activity.findViewById(R.id.progressRl).setVisibility(View.GONE);
        if (Constant.itemPurchase != null) {
            ((TextView) activity.findViewById(R.id.premium_price)).setText(Constant.itemPurchase.priceText);
            ((TextView) activity.findViewById(R.id.contactus)).setText(Constant.itemPurchase.phone);
        }
    }
}
