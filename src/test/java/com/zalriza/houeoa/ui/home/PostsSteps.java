/*
 * Steps for the posting, picture, live and collection tests. They create a photo file, answer the
 * album and crop screens a screen starts for a result, and tap views inside grid tiles. pick and
 * crop both take the next activity started for a result and send an answer back through
 * receiveResult. Each must therefore run right after the step that started that screen.
 */
package com.zalriza.houeoa.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The steps the posts, pictures, live and collection tests share, done as a user does them. */
public class PostsSteps {

    /** A photo on the device: a PNG of w x h in two colours. */
    public static String photo(String name, int w, int h) throws IOException {
        // Left half red, right half blue; for w of 5, x 0 and 1 are red and x 2 to 4 blue.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) image.setRGB(x, y, x < w / 2 ? Color.RED.getRGB() : Color.BLUE.getRGB());
        }
        // The file goes in the app's cache directory, and its absolute path is what the album
        // result hands back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** Answers the album the screen just opened with the photos the user ticks. */
    public static void pick(Activity screen, String... paths) {
        ShadowActivity.IntentForResult album = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // Fails unless the started activity is the album library's screen, so a different screen
        // started for a result shows up here.
        if (!"com.yanzhenjie.album.AlbumActivity".equals(album.intent.getComponent().getClassName())) {
            throw new AssertionError("not the album: " + album.intent);
        }
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) list.add(p);
        // The paths go back with RESULT_OK in the string list extra the album's result uses.
        Shadows.shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_LIST", list));
        AppHost.run(300);
    }

    /** The crop screen the caller just started: its "使用" is tapped and its result goes back to the caller. */
    public static void crop(Activity caller) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        // Unlike pick, the crop screen is really launched, so its own code produces the result
        // sent back.
        Activity crop = AppHost.launch(started.intent);
        AppHost.run(500);
        crop.findViewById(R.id.header_right_layout).performClick();
        ShadowActivity shadow = Shadows.shadowOf(crop);
        Shadows.shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        AppHost.run(300);
    }

    /** Taps a view of a grid's tile as it is drawn for position. */
    public static void tapTile(AdapterView<?> grid, int position, int viewId) {
        // The tile is drawn fresh from the adapter with no convert view, so the click reaches the
        // listener the adapter set on that view.
        View tile = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        tile.findViewById(viewId).performClick();
    }
}
