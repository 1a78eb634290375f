// Device shell: stands in for the phone. Boots the app under Robolectric, starts an activity and
// reads commands (screen, tap, pull, back, wait, shot) on stdin. Started by stubs/run with the stand-in server.
// Each frame moves scrolls driven by drawing (a ViewPager's page change) and loads WebViews' pages
// blank (onPageStarted/onPageFinished reach their client; no page script runs).
package standin.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import standin.server.DataServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceShell {

    public static void main(String[] args) throws Exception {
        DataServer server = DataServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("shell.args", String.join("\n", args));
        Result result = new JUnitCore().run(DeviceShell.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity of the back stack, with the intent and request code it was started with. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Set<String> declared = new HashSet<>();
    private PrintStream out;
    private Application app;

    @Test
    public void run() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo a : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared.add(a.name);
        }
        String joined = System.getProperty("shell.args", "");
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\n");
        Intent intent;
        if (args.length == 0) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, args[0]);
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                String name = args[i].substring(0, eq);
                if (name.endsWith(":int")) {
                    intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(args[i].substring(eq + 1)));
                } else if (name.contains(":")) {
                    // name:CLASS=JSON puts a Parcelable of that class made from the JSON.
                    intent.putExtra(name.substring(0, name.indexOf(':')), (android.os.Parcelable) new com.google.gson.Gson()
                            .fromJson(args[i].substring(eq + 1), Class.forName(name.substring(name.indexOf(':') + 1))));
                } else {
                    intent.putExtra(name, args[i].substring(eq + 1));
                }
            }
        }
        open(intent, -1);
        sync();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                command(line);
                sync();
            } catch (Throwable e) {
                out.println("error: " + e);
            }
        }
    }

    private void command(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        if (parts[0].equals("wait")) {
            waitForServer();
            return;
        }
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity");
        }
        Activity current = top().activity();
        switch (parts[0]) {
            case "screen":
                for (View root : windows()) {
                    print(root, 0);
                }
                break;
            case "tap":
                tap(arg);
                break;
            case "pull":
                pull(arg);
                break;
            case "back":
                // A focusable popup or dialog on top takes the back key first, as on a phone.
                List<View> roots = windows();
                View topRoot = roots.get(roots.size() - 1);
                if (roots.size() > 1 && (((WindowManager.LayoutParams) topRoot.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    topRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    topRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    // The back key never reaches the activity's own views here, because
                    // onBackPressed is called directly. On a phone the key first goes through
                    // dispatchKeyEvent, so a focused view's key listener could take it before the
                    // activity does.
                    current.onBackPressed();
                }
                break;
            case "shot":
                View decor = current.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (OutputStream o = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + parts[0]);
        }
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /** The current activity's window, then each showing dialog or popup window of that activity. */
    private List<View> windows() {
        Activity current = top().activity();
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : all) {
            Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == current && !roots.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || v.getParent() != null && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            s.append("  ");
        }
        s.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            s.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first visible view whose id name or text is {@code key}: popups and dialogs first (they lie on top). */
    private View find(String key) {
        List<View> roots = windows();
        for (boolean onScreen : new boolean[] {true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), key, onScreen);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** First pass: only views on the screen (not on a pager's side pages); second pass: any. */
    private static View find(View v, String key, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (key.equals(idName(v)) || v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String arg) {
        int space = arg.lastIndexOf(' ');
        if (space > 0 && arg.substring(space + 1).matches("\\d+")) {
            View list = find(arg.substring(0, space));
            if (list instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) list;
                int row = Integer.parseInt(arg.substring(space + 1));
                rv.scrollToPosition(row);
                settle();
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(row);
                if (holder == null) {
                    throw new IllegalArgumentException("no row " + row + " in " + arg.substring(0, space));
                }
                // The list is scrolled so the row is in view, and only then is its itemView
                // clicked. A finger could only tap a row that is already on screen.
                holder.itemView.performClick();
                return;
            }
        }
        View v = find(arg);
        if (v == null) {
            throw new IllegalArgumentException("no visible view " + arg);
        }
        // As a real touch at its centre does: the deepest view there gets the event, which goes up
        // to the nearest clickable view.
        v = touched(v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick runs only the click path, and no MotionEvent is sent. Unlike a real tap,
        // touch listeners, onTouchEvent and pressed or ripple states never see this click.
        v.performClick();
    }

    /** A finger's drag down or up over the middle of view X, half its height long, held before lifting. */
    private void pull(String arg) {
        String[] a = arg.split(" +");
        View v = find(a[0]);
        if (v == null || a.length < 2 || !a[1].matches("down|up")) {
            throw new IllegalArgumentException("pull X down|up: no visible view " + a[0]);
        }
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * (a[1].equals("down") ? 0.25f : 0.75f);
        float to = v.getHeight() - from;
        long t = SystemClock.uptimeMillis();
        // The touch events go straight to the view, in its own coordinates, and not through the
        // window's root. So none of its ancestors can intercept the drag with
        // onInterceptTouchEvent, as a parent could on a phone.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static View touched(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int x = r.centerX();
        int y = r.centerY();
        View hit = v;
        while (!hit.isClickable() && hit instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) hit;
            View next = null;
            for (int i = g.getChildCount() - 1; i >= 0 && next == null; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(r) && r.contains(x, y)) {
                    next = c;
                }
            }
            if (next == null) {
                break;
            }
            hit = next;
        }
        return hit;
    }

    private static final Set<WebView> loading = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    /** A frame for v and its children; a page asked for before the shell saw its WebView loads now. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof WebView && loading.add((WebView) v)) {
            ShadowWebView web = shadowOf((WebView) v);
            web.performSuccessfulPageLoadClientCallbacks();
            if (web.getLastLoadedUrl() != null && web.getWebViewClient() != null) {
                web.getWebViewClient().onPageStarted((WebView) v, web.getLastLoadedUrl(), null);
                web.getWebViewClient().onPageFinished((WebView) v, web.getLastLoadedUrl());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void frame() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            frame(root);
        }
    }

    /** Runs what is due on the main looper and lets a few frames pass (layout, drawing). */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            // Each step moves Robolectric's fake clock 60 ms, so one settle lets 600 ms of posted
            // work and timers run. On a phone these run in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            frame();
        }
    }

    /**
     * Lets time pass (the fake clock follows, 50 ms a step) until no HTTP request is in flight in
     * this process and nothing was posted to the main looper for 500 ms; at most 10 s.
     */
    private void waitForServer() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quiet = start;
        while (true) {
            frame();
            boolean busy = requestInFlight() || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            long now = System.currentTimeMillis();
            if (busy) {
                quiet = now;
            } else if (now - quiet >= 500 || now - start > 10000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** True while some thread is inside the JDK's HttpURLConnection (Volley's and Glide's requests). */
    private static boolean requestInFlight() {
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : trace) {
                if (e.getClassName().startsWith("sun.net.www.protocol.http.HttpURLConnection")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the activities the app started and closes the ones that finished, until neither is left. */
    private void sync() {
        settle();
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            ShadowActivity.IntentForResult next = shadowOf(top().activity()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                settle();
                continue;
            }
            int finished = -1;
            for (int i = stack.size() - 1; i >= 0 && finished < 0; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    finished = i;
                }
            }
            if (finished < 0) {
                return;
            }
            close(finished);
            settle();
        }
        if (stack.isEmpty()) {
            out.println("(no activity left)");
        }
    }

    private void open(Intent intent, int requestCode) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            name = r == null ? null : r.activityInfo.name;
        }
        Class<? extends Activity> cls = null;
        if (name != null && declared.contains(name)) {
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException | LinkageError e) {
                cls = null;
            }
        }
        if (cls == null) {
            // The intent is printed and dropped when its class is not one of the app's declared
            // activities. On a phone, Android would hand it to another app, or the caller's
            // startActivity would throw ActivityNotFoundException if nothing matches it.
            out.println("-> outside: " + (intent.getData() != null ? intent.getDataString() : intent.toString()));
            return;
        }
        Entry entry = new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
        if (!stack.isEmpty()) {
            top().controller.pause().stop();
        }
        stack.add(entry);
    }

    private void close(int index) {
        Entry entry = stack.remove(index);
        boolean wasTop = index == stack.size();
        if (wasTop) {
            entry.controller.pause();
        }
        if (index > 0 && entry.requestCode >= 0) {
            ShadowActivity caller = shadowOf(stack.get(index - 1).activity());
            ShadowActivity done = shadowOf(entry.activity());
            caller.receiveResult(entry.intent, done.getResultCode(), done.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            top().controller.restart().resume();
        }
        if (wasTop) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }
}
