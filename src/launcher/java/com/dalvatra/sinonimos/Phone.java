/*
 * Drives the app inside a Robolectric test the way a phone would. Intents are resolved through the
 * package manager, and the activities they start are kept on a stack of controllers and moved
 * through their lifecycle by hand. settle() runs the main looper in half-second slices. In each
 * slice it pops finished activities and hands their results to the one below, starts any activity
 * launched for a result, and answers permission requests as granted. Taps, typing and reading all
 * go through roots(), which puts the top activity's showing dialogs ahead of its own window. Views
 * are measured and laid out to the display size before they are searched, read or drawn.
 */
package com.dalvatra.sinonimos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Does the phone's part for the launcher and the tests, inside a Robolectric test: starts the app's
 * activities as Android would, hands results back, grants asked permissions, lets the clock run, and
 * taps, types and reads the screen as a person would.
 */
public class Phone {

    /**
     * Controllers of the running activities, topmost at the head; start pushes and finishTop pops.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Permission requests already answered, so the same last request seen again on later settle
     * rounds is granted and dispatched only once.
     */
    private final Set<Object> handledPermissionRequests = new HashSet<>();
    /**
     * Each activity's intent as the caller built it, not the copy the activity received, so
     * finishTop can hand a result back against it.
     */
    private final Map<Activity, Intent> sent = new HashMap<>();
    private Application app;
    /**
     * The most recently started activity; it stays set after the stack empties, so top() and
     * settle's result check still have an activity.
     */
    private Activity last;
    /**
     * How many of the app's shown toasts toasts() has already returned.
     */
    private int toastsSeen = 0;
    /**
     * Running number that orders the PNG files.
     */
    private int shot = 0;

    public Phone() {
        app = RuntimeEnvironment.getApplication();
        // With this on, Robolectric refuses to start an activity that is not declared in the
        // manifest.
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
        // Limiting the launcher intent to the app's own package keeps another installed app's
        // launcher entry from being picked.
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
    }

    /** Hands an intent from outside to the activity that takes it, then lets the clock run. */
    public Activity open(Intent intent) throws Exception {
        start(intent);
        // Settling before returning means any activity the opened one starts or finishes is
        // handled first, so the activity returned may not be the one the intent resolved to.
        settle();
        return top();
    }

    /**
     * "back", "launch", "scroll", "tap:NAME" or "tap:NAME*N", "swipe:NAME", "type:TEXT", "say:WORD",
     * "select:WORD", "link:ADDRESS", or a word typed into the search box and submitted.
     */
    public void step(String step) throws Exception {
        // A step without a colon gets -1 from indexOf, so arg is the whole step: "casa" gives
        // "casa", while "tap:ok*3" gives "ok*3".
        String arg = step.substring(step.indexOf(':') + 1);
        // Steps are split on whitespace, so underscores stand for spaces: "type:bom_dia" types
        // "bom dia".
        String text = arg.replace('_', ' ');
        if (step.equals("back")) {
            // A showing dialog takes back first, and is cancelled when cancelable.
            List<Dialog> dialogs = dialogs();
            if (dialogs.isEmpty()) {
                top().onBackPressed();
            } else {
                // dialogs() lists the topmost first, so index 0 is the dialog in front.
                dialogs.get(0).onBackPressed();
            }
        } else if (step.equals("launch")) {
            launch();
        } else if (step.equals("scroll")) {
            // Lay out first so canScrollVertically sees real sizes.
            layout();
            // The outermost shown view in the front window that can still scroll down is moved by
            // one page, which is its own height.
            View list = first(roots().get(0), view -> view.canScrollVertically(1), true);
            // A list scrolls its rows through scrollListBy; any other view scrolls its content by
            // scrollBy.
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight());
            } else if (list != null) {
                list.scrollBy(0, list.getHeight());
            }
        } else if (step.startsWith("tap:")) {
            String[] taps = arg.split("\\*");
            // "tap:ok*3" splits into "ok" and "3" and taps three times; without a count it taps
            // once, and a count of zero taps nothing.
            for (int i = taps.length > 1 ? Integer.parseInt(taps[1]) : 1; i > 0; i--) {
                tap(taps[0]);
            }
        } else if (step.startsWith("swipe:")) {
            // The argument must be the id name of a pager in the top activity.
            ViewPager pager = top().findViewById(app.getResources().getIdentifier(arg, "id", app.getPackageName()));
            // Each swipe moves one page forward.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (step.startsWith("type:")) {
            type(text, false);
        } else if (step.startsWith("say:")) {
            // The mic's recognizer hears the word and hands it back as the top result.
            OtherApp.heard = text;
            tap("action_voice_rec");
        } else if (step.startsWith("select:")) {
            // The word arrives as text selected in another app, which the app must take through
            // ACTION_PROCESS_TEXT.
            open(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text));
        } else if (step.startsWith("link:")) {
            // The address is used as written, without the underscore swap.
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
        } else {
            // Any other step is a search: the word is typed into the box and submitted.
            type(text, true);
        }
        // Every step ends by settling, so the activities it started, finished or asked permissions
        // for have run before the caller reports.
        settle();
    }

    public Activity top() {
        // Once every activity has finished, the last one started is still returned, so callers
        // keep a window to look at.
        return stack.isEmpty() ? last : stack.peek().get();
    }

    private void start(Intent intent) throws Exception {
        // The intent must resolve to an installed activity, such as one of the app's own or the
        // OtherApp entries registered by the launcher.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // The activity is created from the resolved class name, so that class must be loadable in
        // this process.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // The caller is paused before the new activity is created and stopped only after it is
            // shown, as Android orders the two.
            stack.peek().pause();
        }
        // As on a phone, an activity that finishes in onCreate is never started or resumed.
        // The activity gets a copy: Robolectric adds the component to it, and a result goes back by the intent as sent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent)).create();
        // Keyed by the new activity so finishTop can find the intent again when it finishes.
        sent.put(controller.get(), intent);
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        if (!stack.isEmpty()) {
            stack.peek().stop();
        }
        stack.push(controller);
        last = controller.get();
    }

    /** Lets the clock run, following started and finished activities and permission requests. */
    public void settle() throws Exception {
        // Twelve half-second rounds let up to six seconds of posted work run, and give each
        // activity in a chain of starts or finishes a round of its own.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Several activities can finish in one round, so the loop pops until the top one is
            // still running.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                finishTop();
            }
            // Only the last started activity's requests are checked, one per round; Robolectric
            // removes the request it returns, so it is not started twice.
            ShadowActivity.IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
            // Permission requests also show up as started activities; grantPermissions answers
            // them instead of starting them.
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
                // The result goes back with the intent as sent, so its request code matches what
                // the activity below asked for.
                shadowOf(below).receiveResult(sent.get(finished), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            // The activity below comes back through restart and resume and regains window focus,
            // as when a screen it opened closes.
            stack.peek().restart().resume();
            stack.peek().windowFocusChanged(true);
        }
    }

    private void grantPermissions() {
        // With every activity finished there is nobody to answer.
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // add is false for a request already answered.
        if (request != null && handledPermissionRequests.add(request)) {
            // Granting in the app makes later permission checks pass.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]);
            // The answer is delivered as the system would after its permission screen; the method
            // is not public, so it is called by reflection with the request's own code.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                    ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        }
    }

    /** The top activity's showing dialogs, the topmost first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context can be a wrapper around the activity, so it is unwrapped until
            // the activity or a context that is not a wrapper is reached.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top()) {
                // Inserting at the front reverses the order dialogs were shown in, so the latest
                // one comes first.
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // The activity window goes last, so roots().get(0) is always the window in front.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    public boolean tap(String name) {
        layout();
        // getIdentifier returns 0 for a name that is not an id.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // A dialog is modal: only the topmost window takes taps.
        View root = roots().get(0);
        View view = id != 0 ? root.findViewById(id) : null;
        // When there is no such id, or its view is hidden, the name is matched against shown text
        // ignoring case: "tap:buscar_ahora" finds a button reading "Buscar ahora".
        if (view == null || !view.isShown()) {
            String text = name.replace('_', ' ');
            view = first(root, shown -> shown instanceof TextView && ((TextView) shown).getText().toString().trim().equalsIgnoreCase(text), true);
        }
        if (view != null) {
            click(view);
            return true;
        }
        // A missing view is reported and the step goes on, with false returned.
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
            // A list row is not clickable itself, so its list gets an item click with the row's
            // position and id, which runs the list's item click listener.
            if (target.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // When nothing up the chain is clickable or a list row, the view itself is clicked.
        view.performClick();
    }

    /** The first view, outermost first, that passes the test; only among shown views when asked. */
    private View first(View view, Predicate<View> test, boolean shownOnly) {
        // A hidden view hides its whole subtree, so its children are not searched.
        if (shownOnly && !view.isShown()) {
            return null;
        }
        // Depth first: a parent is tested before its children, and children in index order.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Focuses the search box, types the text into it and submits it when asked. */
    public void type(String text, boolean submit) {
        // Only the activity window is searched, never a dialog.
        View root = top().getWindow().getDecorView();
        FloatingSearchView searchView = find(root, FloatingSearchView.class);
        EditText box = find(searchView, EditText.class);
        box.setText("");
        box.requestFocus();
        box.setText(text);
        // Idling 300 ms lets callbacks posted by the text change run before the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        if (submit) {
            // Submitting sends the IME search action to the box, as the keyboard's search key
            // would.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    public <T> T find(View view, Class<T> type) {
        // Subclasses match too, and hidden views are included.
        return type.cast(first(view, type::isInstance, false));
    }

    private void layout() {
        for (View root : roots()) {
            int width = app.getResources().getDisplayMetrics().widthPixels;
            int height = app.getResources().getDisplayMetrics().heightPixels;
            // A dialog is measured at nine tenths of the screen width and at most its height; the
            // screen gets the full size exactly. For example, a 720-pixel-wide display measures a
            // dialog at exactly 648 pixels.
            boolean dialog = root != top().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(dialog ? width * 9 / 10 : width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
            // Each root is laid out at the origin; report centres it when drawing.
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
        // toastsSeen advances through the app's toast list, so each toast is returned once.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The text is read from the toast shadow's field named "text".
            shown.add(ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        return shown;
    }

    /** Prints the screen, the dialogs and the new toasts, and writes a PNG of what shows. */
    public void report(String step) throws Exception {
        // Once every activity has finished there is nothing to read or draw, so no PNG is written.
        if (stack.isEmpty()) {
            System.out.println("== " + step + " -> app closed");
            return;
        }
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
        // Drawing from last to first paints the activity window first and the front dialog on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            // Each root is centred: a 648-pixel dialog on a 720-pixel screen is shifted 36 pixels
            // right.
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The name is the running count and the step with every character other than a letter or
        // digit replaced: step "tap:ok*3" as shot 2 becomes "2-tap_ok_3.png", under the working
        // directory.
        File file = new File("target/launcher/" + (shot++) + "-" + step.replaceAll("[^\\p{L}0-9]", "_") + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath());
    }

    private void collectTexts(View view, List<String> texts) {
        // A view with no visible rectangle on screen, such as one scrolled out, is skipped along
        // with its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Empty texts are left out, and newlines become spaces so each text prints on one
                // line.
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
