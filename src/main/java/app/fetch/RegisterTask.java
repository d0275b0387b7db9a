/*
 * Posts a registration request, then drives the registration screen directly from the outcome
 * instead of through a callback method. The listener passed in is a RegisterCallback, stored as a
 * RegisterListener and cast back in onPreExecute and onPostExecute to reach its RegisterActivity.
 * That activity's progress dialog is shown before the request and dismissed after it. The
 * background step parses the server's status, message and user id, and the main-thread step
 * chooses which screen or message follows.
 */
package app.fetch;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ts.alemsesi.LoginActivity;
import com.ts.alemsesi.R;
import com.ts.alemsesi.RegisterActivity;
import com.ts.alemsesi.SplashMain;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Tools;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.RegisterCallback;

import app.interfaces.RegisterListener;

public final class RegisterTask extends AsyncTask<String, String, String> {

    public final RegisterListener listener;
    public final RequestBody request;
    public String success = "0";
    public String message = "";
    public String userId = "";

    public RegisterTask(RegisterCallback cb, RequestBody rp) {
        this.listener = cb;
        this.request = rp;
    }

    @Override
    public String doInBackground(String... strings) {
        String result = "0";
        try {
            String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                success = o.getString("success");
                message = o.getString("msg");
                // Entries without user_id only set status and message. When user_id is present,
                // name, password, phone and image must be there too or parsing fails, though their
                // values are dropped.
                if (o.has("user_id")) {
                    userId = o.getString("user_id");
                    o.getString("name");
                    o.getString("password");
                    o.getString("phone");
                    o.getString("image");
                }
            }
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String res) {
        String uid = userId;
        String msg = message;
        String status = success;
        // This cast holds because the only constructor takes a RegisterCallback.
        RegisterCallback cb = (RegisterCallback) listener;
        RegisterActivity ra = cb.activity;
        ra.progressDialog.dismiss();
        // res "0" means the post or parse failed, so the server status is ignored and a generic
        // server error is shown.
        if (res.equals("1")) {
            switch (status) {
                // On success, password and phone are stored from what the user typed in the form
                // rather than from the server's reply, and the server's user id is stored as the
                // login. The login flow then runs with the typed values and this screen closes.
                case "1":
                    ra.imagePath = "";
                    Toast.makeText(ra, msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ra, SplashMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    ra.startActivity(intent);
                    ra.sharedPref.setPassword(ra.passwordEdit.getText().toString());
                    ra.sharedPref.setPhone(ra.phoneEdit.getText().toString());
                    ra.sharedPref.setLogin(uid);
                    Log.d("regi succ", ra.sharedPref.getLogin() + " " + ra.sharedPref.getPhone());
                    Tools.loadLogin(ra.sharedPref, ra.utils, ra.phoneEdit.getText().toString(), ra.passwordEdit.getText().toString());
                    ra.finish();
                    break;
                // Status "0" opens the login screen and shows two toasts: the
                // R.string.already_phone text, then the server's message.
                case "0":
                    Intent i = new Intent(ra, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ra.startActivity(i);
                    Toast.makeText(ra, R.string.already_phone, Toast.LENGTH_SHORT).show();
                    Toast.makeText(ra, msg, Toast.LENGTH_SHORT).show();
                    break;
                // Status "-1" opens a verification dialog titled with
                // R.string.error_unauth_access; any other status only shows the message.
                case "-1":
                    ra.utils.getVerifyDialog(ra.getString(R.string.error_unauth_access), msg);
                    break;
                default:
                    Toast.makeText(ra, msg, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(ra, ra.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        RegisterCallback cb = (RegisterCallback) listener;
        cb.activity.progressDialog.show();
        super.onPreExecute();
    }
}
