// Host runner (stubs/host): a stand-in for Android as the app's host, under Robolectric.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/**
 * Host runner (stand-in for Android as the app's host): runs the app under Robolectric with the
 * backend stand-in in the same JVM. It starts the manifest's Application and launcher activity (or,
 * when the first step is "open", that activity), follows a steps file and prints, after each step,
 * the foreground activity and the texts it shows (toasts, dialogs and popups included); at the end
 * it writes a PNG of the screen. Steps, one a line ("#" starts a comment):
 * <pre>
 * open &lt;Activity&gt; [name=value | name:int=1 | name:long=1 | name:bool=true | name:a.b.Class={json} ...]
 * tap &lt;view id name | shown text&gt;
 * type &lt;view id name&gt; &lt;text&gt;      ($sms:PHONE is the last SMS code the stand-in sent to PHONE)
 * back
 * swipe &lt;left | right&gt;            (turns the shown pager one page on or back)
 * wait &lt;seconds&gt;                   (runs the main looper and its clock; network replies arrive)
 * pick &lt;image file&gt;                (the gallery answers the pending ACTION_PICK or ACTION_GET_CONTENT with the file's Uri)
 * </pre>
 * Usage: stubs/host/run.sh [steps-file] (README "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class HostRunner {
    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;
    /** Any launched activity's shadow: Robolectric logs the starts of all activities in one list. */
    private ShadowActivity starts;
    /** The last request for a result that went to another app (the gallery), with its requester. */
    private Entry outside;

    /** An activity on the stack, with the request code its parent started it for (-1 if none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry parent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry parent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    public static void main(String[] args) {
        System.setProperty("host.steps", args.length > 0 ? args[0] : "");
        BackendServer.start();
        Result result = JUnitCore.runClasses(HostRunner.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // The user allows the permissions that the manifest asks for when the app requests them.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        String file = System.getProperty("host.steps", "");
        List<String> steps = file.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        String first = steps.stream().map(String::trim).filter(s -> !s.isEmpty() && !s.startsWith("#"))
                .findFirst().orElse("");
        if (!first.startsWith("open ")) {
            Intent launch = null;
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(main, 0)) {
                launch = main.setClassName(app, ri.activityInfo.name);
            }
            System.out.println("== start " + (launch == null ? "(the manifest declares no launcher activity)"
                    : launch.getComponent().getClassName()));
            if (launch != null) {
                launch(launch, null, -1);
            }
            settle();
            print();
        }
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("== " + line);
            try {
                step(line);
                settle();
            } catch (IllegalArgumentException e) {
                System.out.println("   step failed: " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.print("   step failed: ");
                e.printStackTrace(System.out);
            }
            print();
        }
        screenshot();
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "open":
                open(rest);
                break;
            case "tap":
                tap(rest);
                break;
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                String text = parts.length > 1 ? parts[1] : "";
                if (text.startsWith("$sms:")) {
                    text = String.valueOf(BackendServer.lastSmsCode(text.substring(5)));
                }
                View view = find(parts[0], true);
                EditText edit = view == null ? null : editIn(view);
                if (edit == null) {
                    throw new IllegalArgumentException("no text field " + parts[0]);
                }
                edit.requestFocus();
                edit.setText(text);
                break;
            }
            case "back":
                back();
                break;
            case "swipe":
                swipe(rest);
                break;
            case "wait":
                long ms = (long) (Double.parseDouble(rest) * 1000);
                for (long t = 0; t < ms; t += 100) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    settle();
                }
                break;
            case "pick":
                if (outside == null || !(Intent.ACTION_PICK.equals(outside.intent.getAction())
                        || Intent.ACTION_GET_CONTENT.equals(outside.intent.getAction()))
                        || !stack.contains(outside.parent)) {
                    throw new IllegalArgumentException("no activity waits for a picked photo");
                }
                shadowOf(outside.parent.controller.get()).receiveResult(outside.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(rest).getAbsoluteFile())));
                outside = null;
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    /** Turns the first shown pager one page on ("left") or back ("right"), as a finger would. */
    private void swipe(String direction) {
        for (View root : roots()) {
            ViewPager pager = pagerIn(root);
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), false);
                return;
            }
        }
        throw new IllegalArgumentException("no pager shown");
    }

    private static ViewPager pagerIn(View v) {
        if (v instanceof ViewPager && v.isShown()) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private void open(String rest) throws Exception {
        String[] parts = rest.split("\\s+");
        Intent intent = new Intent().setClassName(app, activityClass(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            String key = parts[i].substring(0, eq);
            String value = parts[i].substring(eq + 1);
            String type = "";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            if (type.equals("int")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(key, Long.parseLong(value));
            } else if (type.equals("bool")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (type.contains(".")) {
                Object o = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(value, Class.forName(type));
                if (o instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) o);
                } else {
                    intent.putExtra(key, (Serializable) o);
                }
            } else {
                intent.putExtra(key, value);
            }
        }
        launch(intent, null, -1);
    }

    /** A declared activity by its class name, simple or full. */
    private String activityClass(String name) throws Exception {
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        if (declared != null) {
            for (ActivityInfo info : declared) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    return info.name;
                }
            }
        }
        throw new IllegalArgumentException(name + " is not declared in the manifest");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Entry parent, int requestCode) throws Exception {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                System.out.println("   (intent for another app, not opened: " + intent + ")");
                outside = requestCode >= 0 ? new Entry(null, intent, parent, requestCode) : outside;
                return;
            }
            cls = ri.activityInfo.name;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1), false);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(cls)) {
                    while (stack.size() > i) {
                        close(stack.remove(stack.size() - 1), false);
                    }
                    break;
                }
            }
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0);
        // A singleTop start (by flag or launch mode) of the shown activity gives it the new intent.
        Entry shown = top();
        if (shown != null && shown.controller.get().getClass().getName().equals(cls)
                && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            shown.controller.pause().newIntent(intent).resume();
            return;
        }
        // A singleTask activity already on the stack comes back to the top with the new intent.
        for (int i = stack.size() - 1; i >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            if (stack.get(i).controller.get().getClass().getName().equals(cls)) {
                while (stack.size() > i + 1) {
                    close(stack.remove(stack.size() - 1), false);
                }
                stack.get(i).controller.restart().newIntent(intent).resume();
                return;
            }
        }
        Entry top = top();
        if (top != null) {
            top.controller.pause();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        starts = starts == null ? shadowOf(c.get()) : starts;
        stack.add(new Entry(c, intent, parent, requestCode));
        c.setup();
        if (top != null && stack.contains(top)) {
            top.controller.stop();
        }
    }

    private void close(Entry e, boolean paused) {
        if (!paused) {
            e.controller.pause();
        }
        e.controller.stop().destroy();
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs what is due on the main looper, and follows started and finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    close(e, false);
                    ShadowActivity finished = shadowOf(e.controller.get());
                    if (e.parent != null && e.requestCode >= 0 && stack.contains(e.parent)) {
                        shadowOf(e.parent.controller.get()).receiveResult(e.intent,
                                finished.getResultCode(), finished.getResultIntent());
                    }
                    if (wasTop && top() != null) {
                        top().controller.restart().resume();
                    }
                    changed = true;
                }
            }
            Entry top = top();
            // The shown activity started it.
            Intent started = shadowOf(app).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = starts == null ? null : starts.getNextStartedActivityForResult();
            if (started != null) {
                launch(started, top, forResult == null || !forResult.intent.filterEquals(started)
                        ? -1 : forResult.requestCode);
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(0, popup.getContentView());
        }
        if (top() != null) {
            roots.add(top().controller.get().getWindow().getDecorView());
        }
        return roots;
    }

    /** A shown view by id name, else by its text (exact, then contained). */
    private View find(String key, boolean idOnly) {
        for (String pkg : new String[] {app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(key, "id", pkg);
            if (id != 0) {
                for (View root : roots()) {
                    View v = shownById(root, id);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        if (idOnly) {
            return null;
        }
        for (int exact = 1; exact >= 0; exact--) {
            for (View root : roots()) {
                View v = byText(root, key, exact == 1);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first shown view of that id (list rows repeat ids). */
    private static View shownById(View v, int id) {
        if (v.getId() == id && shown(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown, and not on a page that its pager has scrolled away. */
    private static boolean shown(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ViewPager && p.getWidth() > 0
                    && (c.getRight() <= p.getScrollX() || c.getLeft() >= p.getScrollX() + p.getWidth())) {
                return false;
            }
        }
        return v.isShown();
    }

    private static View byText(View v, String text, boolean exact) {
        if (!shown(v)) {
            return null;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (exact ? t.equals(text) : t.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText editIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable view or list item that holds it. */
    private void tap(String key) {
        View v = find(key, false);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown is called " + key);
        }
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            if (cur.hasOnClickListeners() || cur.isClickable()) {
                if (cur.isEnabled()) { // a disabled view takes no tap, as on a device
                    cur.performClick();
                }
                return;
            }
            if (cur.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) cur.getParent();
                int pos = list.getPositionForView(cur);
                list.performItemClick(cur, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private void back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dispatchKeyEvent(down);
                d.dispatchKeyEvent(up);
                return;
            }
        }
        if (top() != null) {
            Activity a = top().controller.get();
            a.dispatchKeyEvent(down);
            a.dispatchKeyEvent(up);
        }
    }

    private void print() throws Exception {
        Entry top = top();
        System.out.println("   activity: " + (top == null ? "(none)" : top.controller.get().getClass().getName()));
        if (top != null) {
            System.out.println("   shows: " + texts(top.controller.get().getWindow().getDecorView()));
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                System.out.println("   dialog: " + texts(d.getWindow().getDecorView()));
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            System.out.println("   popup: " + texts(popup.getContentView()));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            Object shadow = Shadow.extract(t);
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object s = text.get(shadow);
            System.out.println("   toast: " + (s != null ? s : t.getView() != null ? texts(t.getView()) : ""));
        }
    }

    private static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        if (!shown(v)) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String t = tv.getText().toString().trim().replaceAll("\\s+", " ");
            if (t.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                t = "[" + tv.getHint() + "]";
            }
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void screenshot() throws Exception {
        if (top() == null) {
            System.out.println("== screen: (no activity is shown)");
            return;
        }
        View decor = top().controller.get().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View dv = d.getWindow().getDecorView();
                canvas.save();
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File(System.getProperty("host.png", "host-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png);
    }
}
