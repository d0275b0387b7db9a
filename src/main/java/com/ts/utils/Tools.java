/*
 * Static helpers for views, animations, system bars, permissions, dates, device data and URL
 * encoding, plus background loaders for images, about data, login and the user profile. The login
 * path starts with loadLogin, which sends a user_login request through LoginTask on a new thread.
 * On success it stores the user id and calls loadProfile, which sends user_profile through
 * HomeFetchTask and reports back through ProfileLoadListener. The static relogins counter links
 * the two: a failed profile fetch starts loadLogin again, and a loaded profile resets the counter.
 * Successful steps copy user data from SharedPref into Constant.
 */
package com.ts.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ts.alemsesi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.interfaces.LoginCallback;
import app.interfaces.SimpleListener;

import tasks.AboutLoader;
import app.fetch.HomeFetchTask;
import app.fetch.HomeLoader;
import app.fetch.LoginTask;

public final class Tools {

    /**
     * Null entries in the varargs are skipped, so callers can pass views that may be absent.
     */
    public static void setFontToViews(Typeface typeface, TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * star5 counts twice, star1 and star2 once each, and the sum is divided by 4. Example: star1
     * 1, star2 1, star5 3 gives (6 + 2) / 4 = 2.0. The 4d literal makes the division
     * floating-point.
     */
    public static double calcRating(int star1, int star2, int star5) {
        return (star5 * 2 + (star1 + star2)) / 4d;
    }


    /**
     * Neutral state: img1 shows the outline thumb-down and img2 the outline thumb-up, both tinted
     * text_title. In this method and the next two, img1 is always the down button and img2 the up
     * button.
     */
    public static void handleDefaultRate(ImageView img1, ImageView img2, Context ctx) {
        ImageViewCompat.setImageTintList(img2, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.text_title)));
        img1.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_down_outline, null));

        ImageViewCompat.setImageTintList(img1, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.text_title)));
        img2.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_up_outline, null));
    }

    /**
     * img1 gets the filled thumb-down tinted colorBlue while img2 stays outline in text_title.
     * handleFiveRate does the mirror image for img2.
     */
    public static void handleOneRate(ImageView img1, ImageView img2, Context ctx) {
        ImageViewCompat.setImageTintList(img2, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.text_title)));
        img1.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_down, null));

        ImageViewCompat.setImageTintList(img1, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.colorBlue)));
        img2.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_up_outline, null));
    }

    public static void handleFiveRate(ImageView img1, ImageView img2, Context ctx) {
        ImageViewCompat.setImageTintList(img1, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.text_title)));
        img1.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_down_outline, null));

        img2.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_thumb_up, null));
        ImageViewCompat.setImageTintList(img2, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.colorBlue)));
    }

    /**
     * Fades alpha from 0 to 1 over Duration milliseconds, slowing towards the end. The view is set
     * VISIBLE only in onAnimationEnd.
     */
    public static void fadeInAnimation(final View v, final long Duration) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(Duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(anim);
    }

    /**
     * Waits Duration milliseconds as a start offset, then fades out over another Duration, so 300
     * gives 600 ms in all. INVISIBLE, not GONE, keeps the view's layout space after the fade.
     */
    public static void fadeOutAnimation(final View v, final long Duration) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartOffset(Duration);
        anim.setDuration(Duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(anim);
    }

    /**
     * Returns at once; startImagesLoad runs on a new thread.
     */
    public static void loadImages(final Context ctx) {
        new Thread(() -> startImagesLoad(ctx)).start();
    }

    private static void startImagesLoad(final Context ctx) {
        new Object() {
            public void onStart() {
            }

            public void onEnd(String success, String msg, String category_ID) {
            }
        };

        // The single-thread executor runs LatestImagesTask, an inner class bound to this
        // HomeLoader. Calling shutdown() right after submit lets the queued task finish but
        // accepts no new ones, so the executor's thread ends after the task.
        HomeLoader homeLoader = new HomeLoader(ctx);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(homeLoader.new LatestImagesTask());
        executorService.shutdown();
    }

    /**
     * Returns at once; AboutLoader.load() runs on a new thread started here.
     */
    public static void loadAboutData(final Context ctx) {
        new Thread(() -> startAboutDataLoad(ctx)).start();
    }

    private static void startAboutDataLoad(final Context ctx) {
        new Object() {
            public void onStart() {
            }

            public void onEnd(String success, String msg, String errorMsg) {
            }
        };
        new AboutLoader(ctx).load();
    }

    /**
     * Lets the window draw behind the system bars, then hides them; a swipe shows them for a
     * moment. If the decor view has no insets controller, only the first step is applied.
     */
    public static void hideSystemBars(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Undoes hideSystemBars: content fits inside the bars again, the bars are shown and the older
     * flags are reset to SYSTEM_UI_FLAG_VISIBLE. With no insets controller only the fit setting
     * changes.
     */
    public static void showSystemBars(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Returns true only when write-storage permission is already granted. Otherwise it returns
     * false at once and does not wait for any user response. On API 23 and above it also passes
     * both permission names to ActivityCompat.requestPermissions (request code 1).
     */
    public static Boolean checkPer(Activity activity) {
        int permissionE = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionE != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * The token is fetched asynchronously, so this method returns an empty string before any
     * listener runs. The token itself only reaches logMessagingToken, and a failure goes to
     * onMessagingTokenFailure.
     */
    public static String getMessagingToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        logMessagingToken(s);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        onMessagingTokenFailure(e);
                    }
                });
        return "";
    }

    private static void onMessagingTokenFailure(Exception e) {
    }

    private static void logMessagingToken(String s) {
        Log.d("tokenş", s);
    }

    /**
     * Reads currentDate as whole seconds since the epoch, multiplies by 1000 for Date and formats
     * as dd/MM/yyyy in the default time zone. Null input, the literal text "null" and non-numeric
     * text all return an empty string.
     */
    public static String getDate(String currentDate) {
        if (currentDate != null && !currentDate.equals("null")) {
            try {
                String val = "dd/MM/yyyy";
                DateFormat dateFormat = new SimpleDateFormat(val);
                return dateFormat.format(new Date(Long.parseLong(currentDate) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getDeviceID(Context Context) {
        return Settings.Secure.getString(Context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The manufacturer is prefixed only when the model does not already start with it, and the
     * check is case-sensitive. Example: maker "Maker" with model "Maker Z" and with model "Z" both
     * give "Maker Z (Android " plus the release plus ")".
     */
    public static String getDeviceInformation() {
        String manufactur = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String deviceVersion = Build.VERSION.RELEASE;
        return (deviceModel.startsWith(manufactur) ? deviceModel : (manufactur + " " + deviceModel)) + " (Android " + deviceVersion + ")";
    }

    /**
     * Uri.encode percent-encodes everything except letters, digits and _-!.~'()*, so "a b" becomes
     * "a%20b".
     */
    public static String encodeValue(String Value) {
        String urlEncoded = "";
        urlEncoded = Uri.encode(Value);
        return urlEncoded;
    }

    /**
     * Callback for loadProfile. onProfileLoadFailed receives the server message, and neither
     * method is called when the device is offline.
     */
    public interface ProfileLoadListener {
        void onProfileLoaded();

        void onProfileLoadFailed(String message);
    }


    /** Re-logins started by failed profile fetches since the last good one; at most MAX_RELOGINS. */
    private static int relogins = 0;
    private static final int MAX_RELOGINS = 3;

    /**
     * Builds the login callback and runs a LoginTask for a user_login request. The password and id
     * fill their fixed positional slots of getAPIRequest, and every other slot is empty or null.
     */
    private static void startLogin(final SharedPref sharedPref, final Methods methods, final String id, final String password) {
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, String data, String itemId, String userId, String msg, String privatedatas) {
                // Both success and data must be "1". Any other result leaves the stored login
                // unchanged and starts no profile fetch.
                if (success.equals("1") && data.equals("1")) {
                    // The user id is stored first because startProfileFetch reads it back through
                    // sharedPref.getLogin() to build the user_profile request.
                    sharedPref.setLogin(userId);
                    loadProfile(methods, userId, new ProfileLoadListener() {
                        @Override
                        public void onProfileLoaded() {
                            relogins = 0;
                            Constant.itemUser = sharedPref.getLoggedInUser();
                        }

                        @Override
                        public void onProfileLoadFailed(String message) {
                            // A failed profile fetch starts a new login with the same id and
                            // password, MAX_RELOGINS times at most in a row.
                            if (++relogins <= MAX_RELOGINS) {
                                loadLogin(sharedPref, methods, id, password);
                            }
                        }
                    }, sharedPref);
                    // loadProfile only starts a thread, so this login flag is set before the
                    // profile result arrives.
                    sharedPref.setLogin(true);
                }
            }
        };
        LoginTask loginTask = new LoginTask(
                callback,
                methods.getAPIRequest(
                        "user_login",
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        password,
                        "",
                        id,
                        "",
                        "",
                        null,
                        null
                )
        );
        loginTask.execute();
    }

    /**
     * Returns at once; the login request is built and executed on a new thread.
     */
    public static void loadLogin(final SharedPref sharedPref, final Methods methods, final String id, final String password) {
        new Thread(() -> startLogin(sharedPref, methods, id, password)).start();
    }

    private static void startProfileFetch(final Methods methods, final ProfileLoadListener listener,
                                          final SharedPref sharedPref) {
        // With no network nothing is sent and the listener is never called, so a running re-login
        // chain stops here.
        if (methods.isNetworkAvailable()) {
            SimpleListener callback = new SimpleListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String success, String data, String message) {
                    // On "1" the logged-in user and login flag are copied from SharedPref into
                    // Constant before the listener is told. Any other value passes the server
                    // message to onProfileLoadFailed. A null listener is allowed.
                    if (success.equals("1")) {
                        Constant.itemUser = sharedPref.getLoggedInUser();
                        Constant.isLogged = sharedPref.isLogin();
                        if (listener != null) {
                            listener.onProfileLoaded();
                        }
                    } else {
                        if (listener != null) {
                            listener.onProfileLoadFailed(message);
                        }
                    }
                }
            };
            // The user id comes from sharedPref.getLogin(), which startLogin sets before calling
            // loadProfile.
            HomeFetchTask task = new HomeFetchTask(callback, methods.getAPIRequest("user_profile", 0,
                    "", "", "", "", "", "", "", "",
                    "", "", "", "", "", sharedPref.getLogin(), "", null, null), sharedPref);
            task.execute();
        }
    }

    /**
     * Returns at once; startProfileFetch runs on a new thread and reports through listener.
     */
    public static void loadProfile(final Methods methods, String loginId,
                                   final ProfileLoadListener listener, final SharedPref sharedPref) {
        new Thread(() -> startProfileFetch(methods, listener, sharedPref)).start();
    }
}
