package com.dalvatra.sinonimos;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.StandInStore;
import com.arlib.floatingsearchview.FloatingSearchView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Does the phone's part for the launcher and the tests, inside a Robolectric test: starts the app's
 * activities as Android would, hands results back, grants asked permissions, lets the clock run, and
 * taps, types and reads the screen as a person would.
 */
public class Phone {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<Object> handledPermissionRequests = new HashSet<>();
    private Application app;
    private Activity last;
    private int toastsSeen = 0;
    private int shot = 0;

    public Phone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        // The phone's store app answers the billing bind with the stand-in store.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StandInStore.class.getName()), new StandInStore());
        // The phone's permission screen: the user allows what is asked (see grantPermissions).
        ResolveInfo permissions = new ResolveInfo();
        permissions.activityInfo = new ActivityInfo();
        permissions.activityInfo.packageName = "com.android.permissioncontroller";
        permissions.activityInfo.name = "GrantPermissionsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                app.getPackageManager().buildRequestPermissionsIntent(new String[] {"any"}), permissions);
    }

    /** Opens the app from the launcher icon. */
    public Activity launch() throws Exception {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
    }

    /** Hands an intent from outside to the activity that takes it, then lets the clock run. */
    public Activity open(Intent intent) throws Exception {
        start(intent);
        settle();
        return top();
    }

    /** "back", "tap:NAME", or a word typed into the search box and submitted. */
    public void step(String step) throws Exception {
        if (step.equals("back")) {
            top().onBackPressed();
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else {
            type(step.replace('_', ' '));
        }
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? last : stack.peek().get();
    }

    private void start(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        // As on a phone, an activity that finishes in onCreate is never started or resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        for (ActivityController<? extends Activity> below : stack) {
            below.stop();
            break;
        }
        stack.push(controller);
        last = controller.get();
    }

    /** Lets the clock run, following started and finished activities and permission requests. */
    public void settle() throws Exception {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                finishTop();
            }
            ShadowActivity.IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                start(next.intent);
            }
            grantPermissions();
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> done = stack.pop();
        Activity finished = done.get();
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Activity below = stack.peek().get();
            try {
                shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            stack.peek().restart().resume();
            stack.peek().windowFocusChanged(true);
        }
    }

    private void grantPermissions() {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && handledPermissionRequests.add(request)) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]);
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                    ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    public boolean tap(String name) {
        layout();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // A dialog is modal: only the topmost window takes taps.
        for (View root : roots().subList(0, 1)) {
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = findByText(root, name.replace('_', ' '));
            }
            if (view != null) {
                click(view);
                return true;
            }
        }
        System.out.println("no view named or showing \"" + name + "\"");
        return false;
    }

    private void click(View view) {
        // The innermost clickable view takes the tap; a list row goes to its list.
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.isClickable()) {
                target.performClick();
                return;
            }
            if (target.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String word) {
        View root = top().getWindow().getDecorView();
        FloatingSearchView searchView = find(root, FloatingSearchView.class);
        EditText box = find(searchView, EditText.class);
        box.requestFocus();
        box.setText(word);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void layout() {
        for (View root : roots()) {
            int width = app.getResources().getDisplayMetrics().widthPixels;
            int height = app.getResources().getDisplayMetrics().heightPixels;
            boolean dialog = root != top().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(dialog ? width * 9 / 10 : width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    /** The texts a person sees now: dialogs first, then the screen. */
    public List<String> texts() {
        layout();
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    /** The toasts shown since the last call. */
    public List<String> toasts() {
        List<String> shown = new ArrayList<>();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            shown.add(ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        return shown;
    }

    /** Prints the screen, the dialogs and the new toasts, and writes a PNG of what shows. */
    public void report(String step) throws Exception {
        layout();
        System.out.println("== " + step + " -> " + top().getClass().getSimpleName());
        List<View> roots = roots();
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println((root == top().getWindow().getDecorView() ? "screen: " : "dialog: ") + String.join(" | ", texts));
        }
        for (String toast : toasts()) {
            System.out.println("toast: " + toast);
        }
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/launcher/" + (shot++) + "-" + step.replaceAll("[^\\p{L}0-9]", "_") + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath());
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
