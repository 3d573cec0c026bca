/*
 * Plays the launcher, the activity manager and the user for tests and the console. The stack list
 * is the back stack, bottom first; start, pump and endTask change it, and tests may also pop
 * entries themselves. Every action that touches the screen ends in settle, which keeps idling the
 * main looper, laying out windows, starting requested activities and destroying finished ones. It
 * stops once nothing has moved for 150 ms and no HTTP thread is alive. Views are found by id name,
 * text or edit hint in the windows from the top activity upward, searching the topmost window
 * first. render describes the screen and uses up the pending toasts, notifications and outside
 * intents, so each one appears once.
 */
package com.eltalin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the app the way Android would inside a Robolectric test: starts the launcher activity,
 * starts each activity the app asks for (keeping a back stack), finishes activities that call
 * finish(), waits for the app's HTTP calls, and renders or operates the visible screen.
 */
public class AppDriver {
    /**
     * The last entry is the top activity; controllers are taken off the stack when they are
     * destroyed.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Descriptions of intents meant for other apps, kept until the next render prints them.
     */
    public final List<String> outside = new ArrayList<>();
    /**
     * The toast that render printed last, so the same toast is not printed twice.
     */
    private Toast lastToast;
    /**
     * Notifications that have already been printed.
     */
    private final Set<Notification> notified = new HashSet<>();

    /** Points the app at the backend replacement. */
    public static void useServer(String baseUrl) {
        ApiConstants.base_host = baseUrl;
        ApiCommonConstants.changeBaseHost(baseUrl);
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity and lets the app settle. */
    public Activity launch() {
        // The package's launcher activity is looked up through the package manager; get(0) throws
        // when there is none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ComponentName launcher = app().getPackageManager().queryIntentActivities(main, 0).get(0)
                .activityInfo.getComponentName();
        // An explicit component sends the intent through start's same-package path.
        start(new Intent().setComponent(launcher));
        settle();
        return top();
    }

    /** The app's task ends and the app starts again, as a user reopening it: MyApplication, then the launcher. */
    public Activity restart() {
        // Settles first so pending work runs in the old task; then every activity is destroyed,
        // and the same Application object runs onCreate again.
        settle();
        endTask();
        app().onCreate();
        return launch();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName c = intent.getComponent();
        // Implicit intents and intents for other packages are recorded in outside and not started.
        if (c == null || !c.getPackageName().equals(app().getPackageName())) {
            // Intent.toString() masks tel: numbers; the data is added in full
            outside.add(intent.getData() == null ? intent.toString() : intent + " " + intent.getDataString());
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        // CLEAR_TASK destroys the whole stack, so the new activity becomes its only entry.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            endTask();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP looks from the bottom for the first instance of the class and destroys
            // everything above it. With SINGLE_TOP that instance is kept and receives the intent;
            // otherwise it is destroyed too and a fresh one is pushed. So [Main, List, Detail]
            // with CLEAR_TOP for List becomes [Main, new List], and with no instance present the
            // intent starts normally.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    boolean keep = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0; // that instance gets the intent
                    while (stack.size() > (keep ? i + 1 : i)) stack.remove(stack.size() - 1).pause().stop().destroy();
                    if (keep) {
                        stack.get(i).newIntent(intent).restart().resume();
                        return;
                    }
                    break;
                }
            }
        }
        // The old top is paused and stopped but stays on the stack, so back can return to it.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
        // setup drives the new activity through create, start and resume, and makes it visible.
        stack.add(next.setup());
    }

    /**
     * Destroys the activities from the top down.
     */
    private void endTask() {
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
    }

    /** Runs what is due on the main looper, starts/finishes activities, until nothing moves. */
    public void settle() {
        // quietSince marks when the current quiet spell began and is -1 while busy; frames caps
        // layout frames at 20 per call, so a view that keeps asking for layout cannot hold settle
        // forever; after 15 s of wall time settle returns without error.
        long quietSince = -1;
        int frames = 0;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean laid = frames < 20 && layOut();
            if (laid) frames++;
            boolean moved = pump() || laid;
            // Any movement, a live HTTP thread or due looper work resets the quiet spell.
            if (moved || httpInFlight() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = -1;
            } else if (quietSince < 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                if (!endPageScrolls()) return;
                quietSince = -1;
            }
            // Real time has to pass so that background threads, such as HTTP calls, can finish.
            sleep(10);
        }
    }

    /** Lets the next frame come when a window waits for layout, as the display would. */
    private boolean layOut() {
        for (View root : windows()) {
            if (root.isLayoutRequested()) {
                // Advancing the looper clock by one frame delay runs the frame callbacks, which
                // perform the pending layout.
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                return true;
            }
        }
        return false;
    }

    /**
     * A ViewPager moves to a selected page by a scroll that advances only while frames are drawn,
     * and Robolectric draws none: ends such scrolls at their target page. True if one was ended.
     */
    private boolean endPageScrolls() {
        boolean ended = false;
        for (View root : windows()) ended |= endPageScrolls(root);
        return ended;
    }

    private static boolean endPageScrolls(View v) {
        boolean ended = false;
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) v;
            // The page offset is the current item times the page width without padding, plus the
            // margin; for example item 1 of a 360 px pager with no padding or margin sits at 360.
            int target = vp.getCurrentItem() * (vp.getWidth() - vp.getPaddingLeft() - vp.getPaddingRight() + vp.getPageMargin());
            // A width of 0 means the pager has not been laid out yet, and such a pager is left
            // alone.
            if (vp.getWidth() > 0 && vp.getScrollX() != target) {
                try {
                    java.lang.reflect.Method complete = android.support.v4.view.ViewPager.class
                            .getDeclaredMethod("completeScroll", boolean.class);
                    complete.setAccessible(true);
                    // completeScroll is private in ViewPager, so it is called by reflection;
                    // scrollTo then forces the offset if that call did not reach it.
                    complete.invoke(vp, false);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (vp.getScrollX() != target) vp.scrollTo(target, 0);
                ended = true;
            }
        }
        if (v instanceof ViewGroup) {
            // Every child is visited, so nested pagers are handled too.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ended |= endPageScrolls(((ViewGroup) v).getChildAt(i));
        }
        return ended;
    }

    /** Lets app time pass (delayed tasks, timers), settling along the way. */
    public void advance(long millis) {
        // Time passes in 250 ms steps, each followed by settle, so work started by one timer runs
        // before the next timer is due; 600 ms gives steps of 250, 250 and 100.
        long step = 250;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis - t)));
            settle();
        }
    }

    private static boolean httpInFlight() {
        // Any live thread named HttpUtils counts as a request still under way.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().equals("HttpUtils")) return true;
        }
        return false;
    }

    private boolean pump() {
        boolean moved = false;
        Intent next;
        // Starts each activity the app asked for since the last call, in the order they were
        // requested.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            start(next);
            moved = true;
        }
        // Walked from the top down, so a removal does not shift entries still to be visited.
        // wasTop is computed after the removal: with [A, B] and B finishing, i is 1 and the size
        // is now 1. Only a finishing top needs pausing, and the activity below it is brought back
        // to resumed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                boolean wasTop = i == stack.size();
                if (wasTop) c.pause();
                c.stop().destroy();
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                moved = true;
            }
        }
        return moved;
    }

    /** Root views now on screen, bottom first: the top activity's window and what shows above it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        // Root names come in the order the windows were added, so windows added before the top
        // activity's decor, such as those of activities below, are skipped, while dialogs and
        // popups added after it are kept; if the top decor is not found, the list is empty.
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        View topDecor = top() == null ? null : top().getWindow().getDecorView();
        boolean above = false;
        for (String name : wmg.getViewRootNames()) {
            View v = wmg.getRootView(name);
            if (v == topDecor) above = true;
            if (above && v != null && v.isShown()) roots.add(v);
        }
        return roots;
    }

    public View find(String idOrText) {
        List<View> roots = windows();
        // Searched from the topmost window down, so a dialog's view wins over one behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), idOrText);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + idOrText + " on screen");
    }

    /** The n-th shown view (depth first) whose id name or text is key; "id@n" picks the n-th. */
    private View find(View root, String key) {
        // at > 0 leaves a key that starts with @ whole; "tv_name@1" finds the second match, and a
        // plain key finds the first.
        int n = 0, at = key.lastIndexOf('@');
        if (at > 0 && key.substring(at + 1).matches("\\d+")) {
            n = Integer.parseInt(key.substring(at + 1));
            key = key.substring(0, at);
        }
        List<View> found = new ArrayList<>();
        collect(root, key, found);
        return found.size() > n ? found.get(n) : null;
    }

    private void collect(View v, String key, List<View> found) {
        // A view that is not shown hides its whole subtree.
        if (!shown(v)) return;
        // && binds tighter than ||: any view matches by id name, a TextView also by its text, and
        // an EditText also by its hint.
        if (key.equals(idName(v)) || v instanceof TextView && (key.equals(((TextView) v).getText().toString())
                || v instanceof EditText && ((TextView) v).getHint() != null && key.equals(((TextView) v).getHint().toString()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, found);
        }
    }

    /**
     * Shown and at least partly inside its window (pages of a pager beside the current one are not),
     * or in a scroll view that is (a person scrolls to it).
     */
    private static boolean shown(View v) {
        if (!v.isShown()) return false;
        // A view not yet measured (width 0) counts as shown; otherwise some part of it must lie
        // inside the window.
        if (v.getWidth() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect())) return true;
        // The nearest scroll view ancestor decides, by whether it is itself shown.
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.support.v4.widget.NestedScrollView) return shown((View) p);
        }
        return false;
    }

    public void tap(String idOrText) {
        // Climbs to the nearest clickable ancestor, as a tap on a row's text would hit the row's
        // layout; if there is none, the outermost view reached is clicked.
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /**
     * find throws when no view matches, and a match that is not an EditText fails the cast.
     */
    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle();
    }

    /** Scrolls the list with that id so that data row n (0-based) is at its top. */
    public void scroll(String id, int n) {
        ListView lv = findList(find(id));
        // setSelection counts header rows, so the header count is added.
        lv.setSelection(n + lv.getHeaderViewsCount());
        settle();
    }

    /** Clicks data row n (0-based, header rows skipped) of the list with that id. */
    public void item(String id, int n) {
        ListView lv = findList(find(id));
        int pos = n + lv.getHeaderViewsCount();
        // The row view is built fresh from the adapter, so rows that are off screen can be clicked
        // too.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        settle();
    }

    private static int headers(AbsListView lv) {
        return lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
    }

    /**
     * The id may name the list itself or a container around it; the first ListView found
     * depth-first is used, and the result is null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Drags a pull-to-refresh list: down at its top (refresh) or up at its bottom (more). */
    public void pull(String id, boolean down) {
        View v = find(id);
        // Starts 5 px inside the top or bottom edge and moves 400 px in eight 50 px steps 10 ms
        // apart, releasing at 100 ms; for a 1000 px list pulled up, y goes from 995 to 595.
        float x = v.getWidth() / 2f, y0 = down ? 5 : v.getHeight() - 5, dy = down ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 8, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y0 + dy, 0));
        settle();
    }

    public void back() {
        // If the activity finishes itself, settle carries out the finish.
        top().onBackPressed();
        settle();
    }

    /** The device's location: a last known fix from that provider, which the location stand-ins report from now on. */
    public void locate(String provider, double lat, double lng) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current wall-clock time.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, l);
    }

    /** Clicks the button of the showing dialog whose text matches. */
    public void dialog(String text) {
        // Only the most recent dialog is searched, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new IllegalStateException("no dialog");
        View b = find(d.getWindow().getDecorView(), text);
        if (b == null) throw new IllegalArgumentException("no button " + text);
        b.performClick();
        settle();
    }

    public static String idName(View v) {
        // A view gets no name if it has no id, or if its id is below 0x01000000 and so outside
        // every package's resource range.
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) return null;
        try {
            // Ids that are not in the resources throw, and that case gives no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible screen as text: one line per shown text or identified control. */
    public String render() {
        StringBuilder sb = new StringBuilder();
        // The header names the top activity, or says that none is running.
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append(" ==\n");
        for (View root : windows()) render(root, sb, "");
        Toast t = ShadowToast.getLatestToast();
        // A toast is printed only when it is not the one printed last time.
        if (t != null && t != lastToast) {
            CharSequence text = ShadowToast.getTextOfLatestToast(); // else utilcode's ToastUtils: its own view
            // A toast with its own view keeps its text in that view's message TextView.
            if (text == null && t.getView() != null) text = ((TextView) t.getView().findViewById(android.R.id.message)).getText();
            sb.append("toast: ").append(text).append('\n');
            lastToast = t;
        }
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // add returns false for a notification that was printed before.
            if (notified.add(n)) {
                sb.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                        .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        for (String o : outside) sb.append("started outside the app: ").append(o).append('\n');
        // Each outside start is reported once.
        outside.clear();
        return sb.toString();
    }

    private void render(View v, StringBuilder sb, String indent) {
        if (!shown(v)) return;
        String id = idName(v);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Line breaks become spaces, so each view stays on one line.
            String text = tv.getText().toString().replace('\n', ' ');
            String kind = v instanceof EditText ? " <edit>" : v instanceof Checkable
                    ? (((Checkable) v).isChecked() ? " [x]" : " [ ]") : "";
            // An empty edit shows its hint in parentheses.
            if (text.isEmpty() && v instanceof EditText && tv.getHint() != null) text = "(" + tv.getHint() + ")";
            // A TextView with neither text nor an id is left out.
            if (!text.isEmpty() || id != null) {
                sb.append(indent).append(id == null ? "" : "[" + id + "] ").append(text).append(kind).append('\n');
            }
            return;
        }
        if (v instanceof WebView) {
            ShadowWebView w = shadowOf((WebView) v);
            // HTML loaded with a base URL is preferred over the last loaded URL; tags become
            // spaces and runs of whitespace collapse into one.
            String page = w.getLastLoadDataWithBaseURL() != null ? w.getLastLoadDataWithBaseURL().data
                    : w.getLastLoadedUrl();
            sb.append(indent).append("web page: ").append(page == null ? "" : page.replaceAll("<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim()).append('\n');
            return;
        }
        // Other views are listed only when they are both clickable and named.
        if (id != null && v.isClickable()) sb.append(indent).append('[').append(id).append("] (tap)\n");
        if (v instanceof AbsListView) {
            AbsListView lv = (AbsListView) v;
            // The count is the adapter's, which for a ListView with headers includes the header
            // rows; only the attached children are described, one line each.
            sb.append(indent).append(id == null ? "list" : "[" + id + "]").append(": ")
                    .append(lv.getAdapter() == null ? 0 : lv.getAdapter().getCount()).append(" rows\n");
            for (int i = 0; i < lv.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                render(lv.getChildAt(i), row, "");
                if (row.length() > 0) {
                    // Row numbers count data rows: with one header and first visible position 0,
                    // child 1 is row 0 and the header is row -1.
                    sb.append(indent).append("  row ").append(lv.getFirstVisiblePosition() + i - headers(lv))
                            .append(": ").append(row.toString().trim().replace("\n", " | ")).append('\n');
                }
            }
            // The list's children have already been described as rows.
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) render(g.getChildAt(i), sb, indent);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
