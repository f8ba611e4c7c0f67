/*
 * Shared user steps for the approval-form tests, all run on Robolectric's main looper. workbench
 * signs a seeded user in by storing a server-issued token, then launches the main screen. open
 * taps a shortcut and returns the screen it starts. The pick, tap and attach helpers work dialogs,
 * popups, wheels and adapter views the way a finger would. Each helper expects the AppHost server
 * to be running and the form to be the screen in front. workbench has to come first in a test, so
 * screens left from earlier tests leave the event bus before new screens register.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What a user does on the approval forms: sign in, open a workbench shortcut, pick times, attach pictures. */
class ApprovalSteps {

    /** The OA main screen (tab 工作台) of a seeded user with a stored session. */
    static Activity workbench(String userId) throws ReflectiveOperationException {
        // Runs before the launch, so only this test's screens stay subscribed when the new main
        // screen starts.
        dropClosedScreens();
        // The session is a token the store issues for the user row with that id; storing it lets
        // the main screen start already signed in.
        AppHost.storeToken(AppHost.server.store.issueToken(AppHost.server.store.find("users", "id", userId)));
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.run(300);
        return main;
    }

    /**
     * Android destroys a finished screen, which then leaves the event bus; under Robolectric it stays, and screens of
     * earlier tests (an earlier application) stay too: they leave the bus here, as they would have on a device.
     */
    private static void dropClosedScreens() throws ReflectiveOperationException {
        // Reads EventBus's private subscriber map by reflection; if the field is absent, a
        // NoSuchFieldException reaches the caller.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from this same map while
        // the loop walks it.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // An activity counts as closed when it is finishing or when it belongs to an
            // application other than the current test's.
            if (subscriber instanceof Activity && (((Activity) subscriber).isFinishing()
                    || ((Activity) subscriber).getApplication() != RuntimeEnvironment.getApplication())) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Taps a workbench shortcut and returns the screen it opens, its first replies in. */
    static Activity open(Activity main, int shortcut) {
        AppHost.run(100); // Butter Knife takes a click once the main looper ran
        main.findViewById(shortcut).performClick();
        // A further 500 ms of looper time lets the new screen's first requests complete before it
        // is returned.
        Activity screen = AppHost.follow(1000);
        AppHost.run(500);
        return screen;
    }

    /** Taps a time field and confirms the picker, the year wheel moved on by yearsLater. */
    static void pickTime(View field, int yearsLater) {
        AppHost.run(100);
        field.performClick();
        // The click is expected to show the time picker as a dialog, and the latest dialog is
        // taken as that picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = all(picker.getWindow().getDecorView());
        // Only the first WheelView in breadth-first order is moved and taken as the year wheel;
        // with yearsLater 0 no wheel is touched and the initial time stays.
        for (View v : views) {
            if (v instanceof WheelView && yearsLater > 0) {
                ((WheelView) v).setCurrentItem(((WheelView) v).getCurrentItem() + yearsLater);
                break;
            }
        }
        // Every TextView reading 确定 is clicked, not just the first.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    /** Turns the wheel of the open type popup to item and confirms it. */
    static void pickType(int item) throws ReflectiveOperationException {
        // The type popup is the latest PopupWindow the application shadow recorded.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View v : all(popup.getContentView())) {
            // Every wheel in the popup is dragged to the same item.
            if (v instanceof WheelView) drag((WheelView) v, item);
        }
        // tv_sure confirms whatever the wheels show after the drag.
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /** Drags a wheel up until item is in its middle row. */
    private static void drag(WheelView wheel, int item) throws ReflectiveOperationException {
        Field row = WheelView.class.getDeclaredField("itemHeight");
        row.setAccessible(true);
        // Moving up means a negative y distance; for example, from item 0 to item 1 with
        // itemHeight 40 the finger moves -40 px, one row.
        float distance = -(item - wheel.getCurrentItem()) * ((Number) row.get(wheel)).floatValue();
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share downTime t, so the wheel handles them as one gesture ending at
        // the dragged offset.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, distance, 0));
    }

    /** Taps the "+" tile of a picture grid and hands a new picture back from the album; the upload runs. */
    static void attachPicture(Activity form, AdapterView<?> grid, String name) throws IOException {
        // The last tile of a picture grid is the add tile, and its item_iv view starts the album
        // for a result.
        tapTile(grid, grid.getAdapter().getCount() - 1, R.id.item_iv);
        // The recorded request's intent is what receiveResult needs to route the album's reply
        // back to the form.
        ShadowActivity.IntentForResult album = Shadows.shadowOf(form).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A short file body is written so the upload has content to send.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // The paths go under KEY_OUTPUT_IMAGE_LIST, the extra the form reads from the album's
        // result.
        Shadows.shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_LIST", paths));
        AppHost.run(1000);
    }

    /** Taps a view of a grid's tile as it is drawn for position. */
    static void tapTile(AdapterView<?> grid, int position, int viewId) {
        // getView with a null convertView builds a fresh tile for the position, so the click runs
        // that tile's listeners rather than those of a view on screen.
        View tile = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        tile.findViewById(viewId).performClick();
    }

    /** Taps a grid's item. */
    static void tapItem(AdapterView<?> grid, int position) {
        // The item id passed is the position itself.
        grid.performItemClick(grid.getAdapter().getView(position, null, (ViewGroup) grid), position, position);
    }

    /**
     * Collects the root and all its descendants breadth-first; the list grows during the loop,
     * which is why it uses an index rather than an iterator.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) views.get(i);
                for (int c = 0; c < g.getChildCount(); c++) views.add(g.getChildAt(c));
            }
        }
        return views;
    }
}
