package com.ts.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app under Robolectric as a phone would: starts an activity, lets the main looper (its
 * clock moving on) and the background threads run, follows the activities and services the app
 * starts, and acts on the screen as a user would. Used by the start command and the tests.
 * As on a phone, an uncaught error on the main thread goes to the app's default uncaught-exception
 * handler, and a process the app kills loses its activities and services.
 */
public class Driver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private String notInBuild;
    private String outside;
    private boolean providersStarted;
    private final java.util.ArrayDeque<Intent> started = new java.util.ArrayDeque<>();
    /** The run under way: a new launch ends it first, as a new process would start clean. */
    private static Driver running;

    public Driver launch(Class<? extends Activity> activity, Intent intent) {
        if (running != null && running != this) {
            running.close();
        }
        running = this;
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        // A phone has a device id (Robolectric's has none); the app sends it with ratings and votes.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric0001");
        startProviders();
        push(activity, intent);
        return settle();
    }

    /** Ends the run under way, if any (at the end of a test). */
    public static void closeRunning() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Launches the app's activity that takes the intent (a link, say), as the system would. */
    public Driver launch(Intent intent) {
        Class<? extends Activity> type = resolve(intent);
        if (type == null) {
            throw new IllegalArgumentException("no activity of the app takes " + intent);
        }
        return launch(type, intent);
    }

    /** The app's activity that the intent names or that takes it (its manifest's filters), or null. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
                if (app.getPackageName().equals(info.activityInfo.packageName)) {
                    name = info.activityInfo.name;
                }
            }
            if (name == null) {
                return null;
            }
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Taps the notification posted last, as from the notification shade: its content intent runs. */
    public Driver openNotification() {
        startProviders();
        StatusBarNotification last = null;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            if (last == null || n.getPostTime() >= last.getPostTime()) {
                last = n;
            }
        }
        if (last == null || last.getNotification().contentIntent == null) {
            throw new IllegalStateException("no notification to open");
        }
        try {
            last.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Raises an uncaught error on the app's main thread, as a fault in its code would. */
    public Driver crash() {
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("an uncaught error raised by the start command");
        });
        return settle();
    }

    /**
     * Creates the manifest's content providers, as the system does when the app's process starts,
     * and gives the phone a browser (an activity outside the app for http and https links).
     */
    @SuppressWarnings("unchecked")
    private void startProviders() {
        if (providersStarted) {
            return;
        }
        providersStarted = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.ComponentName browser = new android.content.ComponentName("android.browser", "android.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(browser);
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        try {
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for ms milliseconds of its clock, following what it starts. */
    public Driver run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            step();
        }
        return this;
    }

    /** Runs the app until its screen stays the same for a second (at most 30 s). */
    public Driver settle() {
        String last = null;
        int same = 0;
        for (int i = 0; i < 600 && same < 20; i++) {
            step();
            String now = screen();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
        return this;
    }

    private void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
        } catch (RuntimeException | Error e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler == null) {
                throw e;
            }
            System.err.println("FATAL EXCEPTION: main");
            e.printStackTrace();
            handler.uncaughtException(Thread.currentThread(), e);
        }
        follow();
    }

    /** Draws the screen once, as a frame would: scrolls and view animations move on when drawn. */
    private void draw() {
        Activity a = current();
        if (a == null) {
            return;
        }
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** Starts the activities and services the app asked for, and drops finished activities. */
    private void follow() {
        // What the app asked to start (Robolectric hands it newest first), in order; one opens a step.
        java.util.LinkedList<Intent> asked = new java.util.LinkedList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            asked.addFirst(i);
        }
        started.addAll(asked);
        if (ShadowProcess.wasKilled(Process.myPid())) {
            // The process ended: its activities, services and bus events are gone; what it started
            // still opens (the app's other statics live on here, in the one JVM).
            ShadowProcess.clearKilledProcesses();
            close();
            org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        }
        Intent next = started.poll();
        if (next != null) {
            Class<? extends Activity> type = resolve(next);
            if (type != null) {
                outside = null;
                notInBuild = null;
                push(type, next);
            } else if (next.getComponent() != null) {
                notInBuild = next.getComponent().getClassName();
            } else {
                outside = next.getAction() + (next.getData() == null ? "" : " " + next.getData());
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                c.pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(service);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        c.withIntent(intent).startCommand(0, ++startId);
    }

    /** Ends the run: the activities close, top first, and the services stop. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
    }

    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : c.get();
    }

    /** Opens the activity over the current one, which pauses, then stops once it is covered. */
    private void push(Class<? extends Activity> type, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent;
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, i).setup());
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    // ---- steps ----

    /**
     * Opens an activity of the app by its class name over the current one, as `am start -n` would:
     * for the screens that the manifest declares and no code opens.
     */
    @SuppressWarnings("unchecked")
    public Driver open(String className) {
        String name = className.contains(".") ? className : "com.ts.alemsesi." + className;
        try {
            push((Class<? extends Activity>) Class.forName(name), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + name);
        }
        return settle();
    }

    public View find(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + idName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (v == null) {
            v = a.findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /** Taps the view, or with index its item n (a list's row, a pager's page). */
    public Driver tap(String idName, int index) {
        View v = find(idName);
        if (index < 0) {
            v.performClick();
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(index);
            run(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(index);
            if (h == null || rv.hasPendingAdapterUpdates()) {
                // The list is paging in more rows: the row is looked for again once the app settles.
                settle();
                rv.scrollToPosition(index);
                run(100);
                h = rv.findViewHolderForAdapterPosition(index);
            }
            if (h == null) {
                throw new IllegalArgumentException(idName + " has no item " + index);
            }
            View inner = clickableAt(h.itemView, h.itemView.getWidth() / 2f, h.itemView.getHeight() / 2f);
            if (h.itemView.hasOnClickListeners()) {
                h.itemView.performClick();
            } else if (inner != null) {
                // The view under the tap that takes clicks gets it now (a touch would post it, and
                // the list paging or playing on could drop it).
                inner.performClick();
            } else {
                // A list that takes taps through an item touch listener gets a touch down and up.
                float x = h.itemView.getLeft() + h.itemView.getWidth() / 2f, y = h.itemView.getTop() + h.itemView.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        } else if (v instanceof AbsListView) {
            AbsListView lv = (AbsListView) v;
            lv.performItemClick(lv.getChildAt(index - lv.getFirstVisiblePosition()), index, lv.getItemIdAtPosition(index));
        } else if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            pager.setCurrentItem(index);
            run(100);
            pager.getChildAt(index - pager.getCurrentItem() + Math.min(pager.getCurrentItem(), pager.getOffscreenPageLimit())).performClick();
        } else if (v instanceof androidx.viewpager2.widget.ViewPager2) {
            // A swipe to page n (the pages of a ViewPager2 take no taps in this app).
            ((androidx.viewpager2.widget.ViewPager2) v).setCurrentItem(index);
        } else {
            ((ViewGroup) v).getChildAt(index).performClick();
        }
        return settle();
    }

    /** The innermost view under (x, y), in v's own coordinates, that has a click listener, or null. */
    private static View clickableAt(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                    View found = clickableAt(c, x - c.getLeft(), y - c.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return v.hasOnClickListeners() ? v : null;
    }

    public Driver type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return settle();
    }

    public Driver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            current().onBackPressed();
        }
        return settle();
    }

    public Driver nav(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        int host = a.getResources().getIdentifier("nav_host_fragment", "id", a.getPackageName());
        NavHostFragment f = (NavHostFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(host);
        f.getNavController().navigate(id);
        return settle();
    }

    // ---- the screen ----

    /** The activity on screen with its visible texts and view id names, a dialog and a toast on it. */
    public String screen() {
        Activity a = current();
        StringBuilder sb = new StringBuilder("== " + (a == null ? "(no activity)" : a.getClass().getName()) + "\n");
        if (a != null) {
            dump(a.getWindow().getDecorView(), 1, sb);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            sb.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), 1, sb);
        }
        if (notInBuild != null) {
            sb.append("== the app opened ").append(notInBuild).append(", which is not in the build yet\n");
        }
        if (outside != null) {
            sb.append("== the app opened ").append(outside).append(" (outside the app)\n");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("== toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made at runtime
            }
        }
        String text = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null || t.length() == 0 ? "" : t.toString();
            if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
        }
        boolean shown = !id.isEmpty() || !text.isEmpty();
        if (shown) {
            sb.append("  ".repeat(depth));
            sb.append(id.isEmpty() ? "" : "#" + id);
            sb.append(text.isEmpty() ? "" : (id.isEmpty() ? "" : " ") + "\"" + text.replace("\n", "\\n") + "\"");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), shown ? depth + 1 : depth, sb);
            }
        }
    }
}
