// Host runner (stubs/host): a stand-in for Android as the app's host, under Robolectric.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import server.BackendServer;

/**
 * Host runner (stand-in for Android as the app's host): runs the app under Robolectric with the
 * backend stand-in in the same JVM. It starts the manifest's Application and launcher activity (or,
 * when the first step is "open", that activity), follows a steps file and prints, after each step,
 * the foreground activity and the texts it shows (toasts, dialogs, popups, window banners and
 * ratings included); at the end it writes a PNG of the screen. Steps, one a line ("#" starts a
 * comment):
 * <pre>
 * open &lt;Activity&gt; [name=value | name:int=1 | name:long=1 | name:bool=true | name:a.b.Class={json} ...]
 * tap &lt;view id name | shown text&gt;
 * type &lt;view id name&gt; &lt;text&gt;      ($sms:PHONE is the last SMS code the stand-in sent to PHONE)
 * back
 * swipe &lt;left | right&gt;            (turns the shown pager one page on or back)
 * swipe &lt;up | down&gt; [view]         (a finger drags the shown list or refresh layout up or down)
 * hold &lt;view&gt;                      (a long press)
 * rate &lt;view&gt; &lt;n&gt;                  (a tap on the n-th star of a RatingBar)
 * wait &lt;seconds&gt;                   (runs the main looper and its clock; network replies arrive)
 * pick &lt;image file&gt;                (the gallery answers the pending pick with the file's media Uri)
 * crop                              (the cropper answers the pending crop request)
 * scan &lt;text&gt;                      (the shown scanner's camera sees a code of that text)
 * network &lt;off | on&gt;               (the connection drops or comes back; receivers are told)
 * locate &lt;latitude&gt; &lt;longitude&gt;   (the device's position, which a location request then gets)
 * </pre>
 * A view is named by id or shown text, "#n" picks the n-th such view (rows repeat ids). After each
 * step the screen settles: a pager between pages is drawn frame by frame until it rests.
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
    /** The network that was up before the connection dropped. */
    private NetworkInfo online;
    private Media media;
    private static final String CROP = "com.android.camera.action.CROP";
    /** The activity that registered each receiver as it was created (Robolectric keeps no record). */
    private final Map<BroadcastReceiver, Context> registeredBy = new HashMap<>();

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
            // Every permission the manifest lists is granted before the app runs, so a check
            // passes at once and no request dialog appears; on a device a dangerous permission
            // stays denied until the user answers.
            shadowOf(app).grantPermissions(asked);
        }
        // The device's gallery and cropper, and the media store that the gallery's answers point into.
        media = Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
        // These apps exist only as intent filters: no activity of theirs ever runs, and their
        // answers come only from the pick and crop steps.
        String[][] outsideApps = {{"com.android.gallery3d", Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT}, {"com.android.camera", CROP}};
        for (String[] outsideApp : outsideApps) {
            ComponentName name = new ComponentName(outsideApp[0], outsideApp[0] + ".App");
            IntentFilter filter = new IntentFilter();
            for (int i = 1; i < outsideApp.length; i++) {
                filter.addAction(outsideApp[i]);
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            filter.addDataType("vnd.android.cursor.dir/image");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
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
                // With several launcher activities the last one listed is started, where a
                // device's launcher would offer each.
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
                // setText puts the text in with no key events, so OnKeyListener and IME editor
                // actions never fire, though TextWatchers still do.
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
            case "pick": { // the gallery hands back the picked file as the media store's entry
                Entry request = pending(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT);
                received(request, new Intent().setData(media.add(new File(rest).getAbsoluteFile())));
                break;
            }
            case "crop": {
                Entry request = pending(CROP);
                received(request, crop(request.intent));
                break;
            }
            case "scan": {
                QRCodeView scanner = viewIn(QRCodeView.class, null);
                if (scanner == null) {
                    throw new IllegalArgumentException("no scanner shown");
                }
                scanner.scanText(rest);
                break;
            }
            case "network":
                network(!"off".equals(rest));
                break;
            case "locate": { // the device's position, as its GPS reports it
                String[] parts = rest.split("\\s+");
                Location position = new Location(LocationManager.GPS_PROVIDER);
                position.setLatitude(Double.parseDouble(parts[0]));
                position.setLongitude(Double.parseDouble(parts[1]));
                position.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
                break;
            }
            case "hold": {
                View v = view(rest);
                finger(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0, 0, ViewConfiguration.getLongPressTimeout() + 100);
                break;
            }
            case "rate": {
                String[] parts = rest.split("\\s+");
                RatingBar bar = viewIn(RatingBar.class, view(parts[0]));
                if (bar == null) {
                    throw new IllegalArgumentException("no rating bar " + parts[0]);
                }
                float star = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getNumStars();
                float x = bar.getPaddingLeft() + star * (Integer.parseInt(parts[1]) - 0.5f);
                finger(bar, x, bar.getHeight() / 2f, 0, 0, 0, 0);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    /**
     * Left / right turns the first shown pager one page on or back; up / down drags a finger over
     * the shown list or refresh layout (or the view named), as to load more or to refresh.
     */
    private void swipe(String rest) {
        String[] words = rest.split("\\s+", 2);
        if (words[0].equals("up") || words[0].equals("down")) {
            View v = words.length > 1 ? view(words[1]) : viewIn(View.class, null, c -> c instanceof AbsListView
                    || c instanceof RecyclerView || c instanceof ScrollView || c instanceof NestedScrollView
                    || c.getClass().getName().contains("Refresh"));
            if (v == null) {
                throw new IllegalArgumentException("no list shown");
            }
            // From the list's content near its edge, half the screen's height across (beyond it if it is short).
            boolean up = words[0].equals("up");
            float from = v.getHeight() * (up ? 0.8f : 0.2f);
            int rows = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0;
            if (up && rows > 0) {
                from = Math.min(from, ((ViewGroup) v).getChildAt(rows - 1).getBottom() - 1);
            }
            float by = v.getRootView().getHeight() / (up ? -2f : 2f);
            finger(v, v.getWidth() / 2f, from, v.getWidth() / 2f, from + by, 20, 0);
            return;
        }
        ViewPager pager = viewIn(ViewPager.class, null);
        if (pager == null) {
            throw new IllegalArgumentException("no pager shown");
        }
        // The page jumps with no drag and no animation, so no touch reaches the pager or its
        // pages.
        pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(words[0]) ? -1 : 1), false);
    }

    /**
     * A finger on the view: down at (x, y), resting holdMs, then moves in that many steps to
     * (toX, toY) and up, as the touch screen reports it to the window that shows the view.
     */
    private void finger(View v, float x, float y, float toX, float toY, int moves, long holdMs) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        for (int i = 1; i <= moves; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + x + (toX - x) * i / moves, at[1] + y + (toY - y) * i / moves, 0));
        }
        float upX = moves > 0 ? toX : x;
        float upY = moves > 0 ? toY : y;
        touch(v, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + upX, at[1] + upY, 0));
    }

    private void touch(View v, MotionEvent e) {
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        View root = v.getRootView();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == root) {
                d.dispatchTouchEvent(e);
                return;
            }
        }
        if (top() != null && top().controller.get().getWindow().getDecorView() == root) {
            top().controller.get().dispatchTouchEvent(e);
        } else {
            root.dispatchTouchEvent(e);
        }
    }

    /** The first shown view of that type (that passes the tests) in the view in, else on the screen. */
    @SafeVarargs
    private final <T extends View> T viewIn(Class<T> type, View in, Predicate<View>... tests) {
        for (View root : in == null ? roots() : Collections.singletonList(in)) {
            for (View v : shownViews(root, c -> type.isInstance(c) && (tests.length == 0 || tests[0].test(c)))) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The pending request for a result that went to the outside app answering one of these actions. */
    private Entry pending(String... actions) {
        if (outside == null || !Arrays.asList(actions).contains(outside.intent.getAction())
                || !stack.contains(outside.parent)) {
            throw new IllegalArgumentException("no activity waits for " + String.join(" / ", actions));
        }
        Entry request = outside;
        outside = null;
        return request;
    }

    private static void received(Entry request, Intent data) {
        // The result is always RESULT_OK: these outside apps never cancel, as a user could on a
        // device.
        shadowOf(request.parent.controller.get()).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /**
     * The cropper's answer: the largest centred frame of the asked aspect, at the asked size, written
     * to MediaStore.EXTRA_OUTPUT when the request gives one, and returned as "data" when it asks.
     */
    private Intent crop(Intent request) throws Exception {
        Bitmap source;
        try (InputStream in = app.getContentResolver().openInputStream(request.getData())) {
            source = BitmapFactory.decodeStream(in);
        }
        int ax = request.getIntExtra("aspectX", source.getWidth());
        int ay = request.getIntExtra("aspectY", source.getHeight());
        int w = Math.min(source.getWidth(), source.getHeight() * ax / ay);
        int h = w * ay / ax;
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (source.getWidth() - w) / 2,
                (source.getHeight() - h) / 2, w, h), request.getIntExtra("outputX", w), request.getIntExtra("outputY", h), true);
        Intent result = new Intent();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.setData(output);
        }
        return request.getBooleanExtra("return-data", false) ? result.putExtra("data", cropped) : result;
    }

    /**
     * The connection drops (or comes back): the active network changes, and each receiver registered
     * for the connectivity broadcast gets it with the context that it registered with (Android hands
     * an activity's receiver the activity; Robolectric keeps only the ContextImpl that all share).
     */
    private void network(boolean on) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        online = online == null ? cm.getActiveNetworkInfo() : online;
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(change.getAction())) {
                // onReceive runs at once on this thread, before the step returns; Android queues
                // the broadcast and delivers it later, with a NetworkInfo extra that this intent
                // lacks.
                w.broadcastReceiver.onReceive(registeredBy.getOrDefault(w.broadcastReceiver, w.context), change);
            }
        }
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
                System.out.println("   (intent for another app" + (ri == null ? ", none takes it: " : ", "
                        + ri.activityInfo.packageName + " takes it: ") + intent + ")");
                // Another app's activity never starts: only a request for a result is kept, as the
                // one pending answer, replacing any earlier one; a plain start is dropped.
                outside = requestCode >= 0 ? new Entry(null, intent, parent, requestCode) : outside;
                return;
            }
            cls = ri.activityInfo.name;
        }
        // All activities share this one stack: NEW_TASK, task affinities and separate tasks are
        // not modelled, so CLEAR_TASK empties everything shown.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1), false);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(cls)) {
                    // The matching activity is closed too and a new instance made, even when
                    // FLAG_ACTIVITY_SINGLE_TOP is set or its launch mode is not standard, where
                    // Android would keep that instance and give it the new intent.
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
        List<ShadowApplication.Wrapper> known = shadowOf(app).getRegisteredReceivers();
        c.setup();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (!known.contains(w)) {
                registeredBy.put(w.broadcastReceiver, c.get());
            }
        }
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
        boolean drawn = false;
        // Only 20 rounds run per settle; starts still queued after them wait for the next step's
        // settle, where a device would go on.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    // The finishing activity is stopped and destroyed before its parent gets the
                    // result and resumes; on Android the parent's onActivityResult and onResume
                    // come first and the finishing one stops after.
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
            if (!changed && (drawn || !(drawn = frames()))) {
                return;
            }
        }
    }

    /**
     * Draws the shown activity frame by frame while a pager on it settles (a pager's smooth scroll
     * moves on draw), as the screen does while the user looks; true if it drew any.
     */
    private boolean frames() throws Exception {
        Field state = ViewPager.class.getDeclaredField("mScrollState");
        state.setAccessible(true);
        View decor = top() == null ? null : top().controller.get().getWindow().getDecorView();
        Canvas canvas = null;
        // Only a settling ViewPager gets frames, at most 100; other animations that move on draw
        // stay still, and a pager not at rest by then is left between pages.
        for (int i = 0; i < 100 && decor != null && !shownViews(decor, v -> {
            try {
                return v instanceof ViewPager && state.getInt(v) == ViewPager.SCROLL_STATE_SETTLING;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }).isEmpty(); i++) {
            canvas = canvas != null ? canvas : new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                    Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        return canvas != null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        // Only the latest PopupWindow is seen; an earlier one still showing cannot be found,
        // tapped or printed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(0, popup.getContentView());
        }
        roots.addAll(0, windows());
        if (top() != null) {
            roots.add(top().controller.get().getWindow().getDecorView());
        }
        return roots;
    }

    private View view(String key) {
        View v = find(key, false);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown is called " + key);
        }
        return v;
    }

    /** A shown view by id name, else by its text (exact, then contained); "key#n" is the n-th such view. */
    private View find(String key, boolean idOnly) {
        int n = 1;
        if (key.matches(".+#\\d+")) {
            n = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        String name = key;
        List<Predicate<View>> tests = new ArrayList<>();
        for (String pkg : new String[] {app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            if (id != 0) {
                tests.add(v -> v.getId() == id);
            }
        }
        if (!idOnly) {
            tests.add(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(name));
            tests.add(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().contains(name));
        }
        for (Predicate<View> test : tests) {
            List<View> found = new ArrayList<>();
            for (View root : roots()) {
                found.addAll(shownViews(root, test));
            }
            if (found.size() >= n) {
                return found.get(n - 1);
            }
        }
        return null;
    }

    /** The shown views under v (v included) that pass the test, in layout order. */
    private static List<View> shownViews(View v, Predicate<View> test) {
        List<View> out = new ArrayList<>();
        if (shown(v)) {
            if (test.test(v)) {
                out.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shownViews(((ViewGroup) v).getChildAt(i), test));
            }
        }
        return out;
    }

    /** Shown, and not on a page that its pager has scrolled away. */
    private static boolean shown(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            // View.isShown alone would still answer true for such a view, since a pager keeps its
            // neighbouring pages attached and visible.
            if (p instanceof ViewPager && p.getWidth() > 0
                    && (c.getRight() <= p.getScrollX() || c.getLeft() >= p.getScrollX() + p.getWidth())) {
                return false;
            }
        }
        return v.isShown();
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

    /**
     * Clicks the view, or the nearest clickable view or list item that holds it; a group that only
     * holds clickable views takes a finger's tap at its centre.
     */
    private void tap(String key) {
        View v = view(key);
        if (!v.isClickable() && v != shownViews(v, View::isClickable).stream().findFirst().orElse(v)) {
            finger(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0, 0, 0);
            return;
        }
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            if (cur.hasOnClickListeners() || cur.isClickable()) {
                if (cur.isEnabled()) { // a disabled view takes no tap, as on a device
                    // performClick skips touch dispatch, so an OnTouchListener, a pressed state or
                    // a parent that intercepts touches never sees this tap, unlike a finger on a
                    // device.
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
        // Back goes to the first shown dialog only; a shown PopupWindow never gets the key, where
        // on a device a focusable one would be dismissed by it.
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
        for (View window : windows()) {
            System.out.println("   window: " + texts(window));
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

    /** Views that the app put on the screen through the window manager itself (banners). */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (!v.getClass().getName().contains("DecorView") && v.isShown()) {
                out.add(v);
            }
        }
        return out;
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
        if (v instanceof RatingBar) {
            out.add(((RatingBar) v).getRating() + "★");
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
                // Each dialog is drawn centred, whatever its window's gravity or offsets; popups
                // and window-manager views are left out of the picture.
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

    /** The device's media store, as far as the gallery's answers need it: each picked file is an image. */
    public static class Media extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        Uri add(File file) {
            files.add(file);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        private File file(Uri uri) throws FileNotFoundException {
            String id = uri.getLastPathSegment();
            if (id == null || !id.matches("\\d+") || Integer.parseInt(id) > files.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return files.get(Integer.parseInt(id) - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // selection, args and order are ignored, and a projection column other than those
            // listed below comes back null.
            String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 1; i <= files.size(); i++) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals("" + i)) {
                    File f = files.get(i - 1);
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        Object[][] values = {{MediaStore.Images.Media._ID, i}, {MediaStore.Images.Media.DATA, f.getPath()},
                                {MediaStore.Images.Media.DISPLAY_NAME, f.getName()},
                                {MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(f.getName())},
                                {MediaStore.Images.Media.SIZE, f.length()}};
                        for (Object[] value : values) {
                            row[c] = value[0].equals(columns[c]) ? value[1] : row[c];
                        }
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            try {
                return URLConnection.guessContentTypeFromName(file(uri).getName());
            } catch (FileNotFoundException e) {
                return "vnd.android.cursor.dir/image";
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode is ignored: every file opens read-only.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Inserts, deletes and updates change nothing here, unlike the device's media store.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
