package com.eltavo.teacher.app.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavo.teacher.app.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and the user's hands for tests and the start command: starts the stand-in server, points the
 * app's server setting at it, launches the app from its launcher activity the way Android would, keeps the
 * activity stack, and acts on the screen (tap, type, back, permissions, commands) as a user would.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private final List<String> toasts = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    public final StubServer server;

    private Device(StubServer server) {
        this.server = server;
    }

    /** Starts the server on a free port and the app from its launcher, on a fresh install. */
    public static Device launch() {
        StubServer server = StubServer.start(0);
        System.setProperty("pdu.server", "http://127.0.0.1:" + server.port() + "/");
        // Outside hosts that libraries call (crash reports and the like) go to a closed local port, never out.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        // What a phone gives an installed app without asking: its normal permissions, and free space on its storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        // A phone decodes the lessons' audio and video that the server serves and knows their length (a minute each
        // here); Robolectric's MediaPlayer knows no media unless told.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            boolean served = url.startsWith(server.url()) || url.startsWith(server.mediaUrl());
            return served ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null;
        });
        Device device = new Device(server);
        device.startActivity(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class), -1);
        device.settle();
        return device;
    }

    /** Opens the app again from its launcher icon, as a user would after it closed. */
    public void relaunch() {
        startActivity(new Intent(app(), LaunchActivity.class), -1);
        settle();
    }

    /** Closes every screen still open, as when the app's task is removed, then stops the server. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity on top, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ---- actions ----

    /** Taps the view with this id name, or else the visible text equal to (then containing) this text. */
    public void tap(String what) {
        View v = find(what);
        if (v == null) throw new AssertionError("nothing to tap: " + what + "\n" + screen());
        tap(v);
    }

    /** Taps this view, or the nearest clickable view holding it; a disabled one takes the tap and does nothing. */
    public void tap(View v) {
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        c = c != null && c.isClickable() ? c : v;
        if (c.isEnabled()) c.performClick();
        else System.out.println("!! the view is disabled: nothing happens");
        settle();
    }

    /** Swipes the first pager on screen (a ViewPager or ViewPager2) to its next page. */
    public void swipe() {
        View pager = pager(top().getWindow().getDecorView());
        if (pager == null) throw new AssertionError("nothing to swipe\n" + screen());
        if (pager instanceof androidx.viewpager2.widget.ViewPager2) {
            androidx.viewpager2.widget.ViewPager2 p = (androidx.viewpager2.widget.ViewPager2) pager;
            p.setCurrentItem(p.getCurrentItem() + 1);
        } else {
            androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) pager;
            p.setCurrentItem(p.getCurrentItem() + 1);
        }
        settle();
    }

    /** The page the first pager on screen shows (a tab of the main page, a page of the guide). */
    public View page() {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) pager(top().getWindow().getDecorView());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    private static View pager(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof androidx.viewpager.widget.ViewPager || v instanceof androidx.viewpager2.widget.ViewPager2) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /**
     * Scrolls each list under this view, item by item (a pager's pages are left to swipe), then drags the content
     * up with a finger until the drags move nothing more (past its end, where a pull loads more), until a view with
     * this id or text is laid out there; it, or null.
     */
    public View scrollTo(View root, String what) {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            if (list.getParent() instanceof androidx.viewpager2.widget.ViewPager2) continue;
            for (int i = 0; find(root, what) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                settle();
            }
        }
        for (int i = 0; find(root, what) == null && i < 100 && drag(root); i++) ;
        return find(root, what);
    }

    /** A finger drags the first content under this view that scrolls up and down, upward over half its height; whether anything moved. */
    private boolean drag(View root) {
        View v = scroller(root);
        if (v == null) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int bottom = Math.min(at[1] + v.getHeight(), v.getRootView().getHeight());
        int from = bottom - (bottom - at[1]) / 4, to = at[1] + (bottom - at[1]) / 4;
        String before = screen() + offset(v);
        long down = SystemClock.uptimeMillis();
        touch(v, down, down, MotionEvent.ACTION_DOWN, x, from);
        for (int s = 1; s <= 10; s++) touch(v, down, down + s * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * s / 10);
        // the finger rests before it lifts: the content stops where it was dragged (no fling)
        touch(v, down, down + 500, MotionEvent.ACTION_MOVE, x, to);
        touch(v, down, down + 520, MotionEvent.ACTION_UP, x, to);
        settle();
        return !before.equals(screen() + offset(v));
    }

    private static void touch(View v, long down, long time, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    private static int offset(View v) {
        return v instanceof androidx.core.view.ScrollingView ? ((androidx.core.view.ScrollingView) v).computeVerticalScrollOffset() : v.getScrollY();
    }

    private static View scroller(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ScrollView || v instanceof androidx.core.widget.NestedScrollView || v instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) v).getLayoutManager() != null
                && ((androidx.recyclerview.widget.RecyclerView) v).getLayoutManager().canScrollVertically()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View s = shown(g, g.getChildAt(i)) ? scroller(g.getChildAt(i)) : null;
                if (s != null) return s;
            }
        }
        return null;
    }

    private View find(View root, String what) {
        int id = app().getResources().getIdentifier(what, "id", app().getPackageName());
        for (int pass = 0; pass < 3; pass++) {
            View v = find(root, what, id, pass);
            if (v != null) return v;
        }
        return null;
    }

    private static void lists(View v, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) out.add((androidx.recyclerview.widget.RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no field " + id + "\n" + screen());
        ((EditText) v).setText(text);
        settle();
    }

    /** Presses the keyboard's action key on a field, the action (send, search, done) its input connection gives. */
    public void send(String id) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no field " + id + "\n" + screen());
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        v.onCreateInputConnection(info).performEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle();
    }

    public void back() {
        Dialog d = topDialog();
        if (d != null) d.onBackPressed();
        else if (top() != null) top().onBackPressed();
        settle();
    }

    /** Answers the last permission request: granted or denied. */
    public void permissions(boolean grant) {
        Activity a = top();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null) throw new AssertionError("no permission was asked\n" + screen());
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app()).grantPermissions(r.requestedPermissions);
        else shadowOf(app()).denyPermissions(r.requestedPermissions);
        answered = r;
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        settle();
    }

    /** Runs a command string the way the app runs the server's commands. */
    public void open(String cmd) {
        cn.net.dratelix.pdu.Pdu.cmd.run(top(), cmd);
        settle();
    }

    /** Taps a link to this URI in a browser: Android starts the activity whose manifest entry takes it. */
    public void link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        android.content.pm.ResolveInfo r = app().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        if (r == null) throw new AssertionError("no app opens " + uri);
        startActivity(view.setClassName(r.activityInfo.packageName, r.activityInfo.name), -1);
        settle();
    }

    /** A push arrives through the push stand-in (a notification whose extras carry cmd), and the user opens it. */
    public void push(String title, String text, String cmd) throws Exception {
        String extras = new com.alibaba.fastjson.JSONObject().fluentPut("cmd", cmd).toJSONString();
        cn.jpush.android.service.JCommonService.deliver(app(),
                cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED, title, text, extras);
        settle();
        StatusBarNotification last = null;
        for (StatusBarNotification n : app().getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (last == null || n.getId() > last.getId()) last = n;
        }
        last.getNotification().contentIntent.send();
        settle();
    }

    /** The phone's call state changes: "ring" (a call comes in), "offhook" (it is taken) or "idle" (it ends). */
    public void call(String state) {
        int s = Arrays.asList("idle", "ring", "offhook").indexOf(state); // TelephonyManager.CALL_STATE_*
        if (s < 0) throw new AssertionError("call ring|offhook|idle");
        shadowOf(app().getSystemService(TelephonyManager.class)).setCallState(s, s == 1 ? "10086" : null);
        String extra = new String[]{TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING,
                TelephonyManager.EXTRA_STATE_OFFHOOK}[s];
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra));
        settle();
    }

    /** The phone gets a location fix "LAT,LNG" (its GPS provider's), as LocationManager then gives apps. */
    public void locate(String latLng) {
        String[] p = latLng.split(",");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(p[0].trim()));
        fix.setLongitude(Double.parseDouble(p[1].trim()));
        fix.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        settle();
    }

    /** Lets the app run for a while: the main looper, background replies and started activities. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until nothing has happened on screen for a short while (at most a few seconds). */
    public void settle() {
        long end = System.currentTimeMillis() + 6000;
        String last = null;
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            step();
            String now = screen();
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 400) {
                return;
            }
        }
    }

    private void step() {
        // The main thread takes its messages one at a time, and a phone lays out what a message changed (its next
        // frame) before it takes the next; toasts are read as they show (the app may show one Toast again with
        // another text).
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 20;
        frame();
        for (Duration next; !(next = main.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; frame()) {
            main.runOneTask();
        }
        SystemClock.setCurrentTimeMillis(end);
        if (top() != null) scroll(top().getWindow().getDecorView());
        pumpActivities();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lays out each window that asked for it, as a phone's next frame does, and notes the toasts shown. */
    private void frame() {
        List<?> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mRoots");
        for (Object root : new ArrayList<>(roots)) {
            if (ReflectionHelpers.<Boolean>getField(root, "mTraversalScheduled")) {
                ReflectionHelpers.callInstanceMethod(root, "doTraversal");
            }
        }
        seeToasts();
    }

    /** Moves each pager's page change on, as drawing a frame does on a phone (no frames are drawn here). */
    private static void scroll(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        }
    }

    // ---- the activity stack, as Android keeps it ----

    private void pumpActivities() {
        for (int round = 0; round < 20; round++) {
            boolean changed = false;
            // Robolectric hands the started intents back newest first: collect them all, then start them in the
            // order the app started them, so the last one ends on top as on a phone. It keeps each in two lists
            // (with and without its request code): each is taken from both, so it starts once.
            List<Object[]> started = new ArrayList<>();
            while (true) {
                ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(
                        Shadow.extract(ShadowInstrumentation.getInstrumentation()), "getNextStartedActivityForResult");
                Intent plain = shadowOf(app()).getNextStartedActivity();
                if (next != null) {
                    started.add(0, new Object[]{next.intent, next.requestCode});
                } else if (plain != null) {
                    started.add(0, new Object[]{plain, -1});
                } else {
                    break;
                }
            }
            for (Object[] s : started) {
                startActivity((Intent) s[0], (Integer) s[1]);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finishAt(i);
                    changed = true;
                }
            }
            if (!changed) return;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void startActivity(Intent intent, int requestCode) {
        if (intent.getComponent() == null) return; // an outside app (browser, dialer, settings): nothing here
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent().getClassName());
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    for (int j = i + 1; j < stack.size(); j++) stack.get(j).get().finish();
                }
            }
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (stack.size() > 0 && !stack.get(stack.size() - 1).get().isFinishing()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(c);
        requestCodes.add(requestCode);
    }

    private void finishAt(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        boolean wasTop = i == stack.size();
        Activity gone = c.get();
        if (!gone.isDestroyed()) c.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).callOnActivityResult(requestCode,
                        shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            below.restart().resume();
        }
    }

    // ---- what the screen shows ----

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) roots.add(top().getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && onTop(d)) roots.add(d.getWindow().getDecorView());
        }
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) roots.add(p.getContentView());
        return roots;
    }

    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && onTop(d)) top = d;
        return top;
    }

    /** Whether the dialog is on screen: a phone shows a screen's dialogs only while that screen is on top. */
    private boolean onTop(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    /**
     * The view with this id name, else the visible text equal to it, else containing it; topmost window first.
     * ID#N: the Nth visible view with that id.
     */
    public View find(String what) {
        List<View> roots = roots();
        if (what.matches(".+#\\d+")) {
            int id = app().getResources().getIdentifier(what.replaceAll("#\\d+$", ""), "id", app().getPackageName());
            int nth = Integer.parseInt(what.replaceAll(".*#", ""));
            for (int r = roots.size() - 1; r >= 0; r--) {
                List<View> all = new ArrayList<>();
                withId(roots.get(r), id, all);
                if (!all.isEmpty()) return nth >= 1 && nth <= all.size() ? all.get(nth - 1) : null;
            }
            return null;
        }
        int id = app().getResources().getIdentifier(what, "id", app().getPackageName());
        for (int pass = 0; pass < 3; pass++) {
            for (int r = roots.size() - 1; r >= 0; r--) {
                View v = find(roots.get(r), what, id, pass);
                if (v != null) return v;
            }
        }
        return null;
    }

    private View find(View v, String what, int id, int pass) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (pass == 0 && id != 0 && v.getId() == id) return v;
        if (v instanceof TextView && pass > 0) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (pass == 1 ? t.equals(what) : t.contains(what)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                if (!shown(g, g.getChildAt(i))) continue;
                View f = find(g.getChildAt(i), what, id, pass);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The visible views with this id under v, in reading order. */
    private static void withId(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shown(g, g.getChildAt(i))) withId(g.getChildAt(i), id, out);
        }
    }

    /** Whether the child is on screen as far as its parent goes: a pager shows only its current page. */
    private static boolean shown(ViewGroup parent, View child) {
        if (parent.getParent() instanceof androidx.viewpager2.widget.ViewPager2) { // the ViewPager2's list of pages
            return parent.getWidth() == 0 || child.getRight() > 0 && child.getLeft() < parent.getWidth();
        }
        return !(parent instanceof androidx.viewpager.widget.ViewPager) || parent.getWidth() == 0
                || child.getRight() > parent.getScrollX() && child.getLeft() < parent.getScrollX() + parent.getWidth()
                || ((androidx.viewpager.widget.ViewPager.LayoutParams) child.getLayoutParams()).isDecor;
    }

    /** Visible texts of one window, in reading order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = String.valueOf(t.getText()).trim();
            if (s.isEmpty() && v instanceof EditText && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (!s.isEmpty()) out.add(s.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shown(g, g.getChildAt(i))) collect(g.getChildAt(i), out);
        }
    }

    /** What a person sees now: the activity, dialogs on top of it, their texts, and the toasts since last look. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        b.append("activity: ").append(a == null ? "(app closed)" : a.getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        ShadowActivity.PermissionsRequest asked = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            b.append("  asks permissions: ").append(String.join(", ", asked.requestedPermissions)).append('\n');
        }
        for (int i = 0; i < roots.size(); i++) {
            b.append(i == 0 && a != null ? "  texts: " : "  dialog: ")
                    .append(String.join(" | ", texts(roots.get(i)))).append('\n');
        }
        return b.toString();
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        seeToasts();
        List<String> out = new ArrayList<>(toasts);
        toasts.clear();
        return out;
    }

    private void seeToasts() {
        List<Toast> all = shadowOf(app()).getShownToasts();
        for (int i = toastsSeen; i < all.size(); i++) {
            View v = all.get(i).getView();
            Object text = v != null ? String.join(" ", texts(v)) : ReflectionHelpers.getField(shadowOf(all.get(i)), "text");
            toasts.add(String.valueOf(text));
        }
        toastsSeen = all.size();
    }

    /** Saves a picture of the screen (the activity, with any dialog drawn over it). */
    public void shot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 320), h = Math.max(root.getHeight(), 470);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> roots = roots();
        for (int i = 1; i < roots.size(); i++) {
            View d = roots.get(i);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
