/*
 * Subclasses call setOutputWightAndHeight before opening the album. onActivityResult then either
 * passes the picked file straight on, or sends it through UCrop into a new cache file. When the
 * crop screen returns, that file is decoded for onGetPicture.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.kevin.crop.UCrop;
import com.yanzhenjie.album.Album;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.portrait.CropActivity;
import com.zalriza.houeoa.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Base of the screens that take one picture from the album (Album.startAlbum) and crop it to the
 * size of the slot it fills (setOutputWightAndHeight): the picked picture goes through the crop
 * screen with that aspect ratio and size, and the result reaches onGetPicture(bitmap, path). With
 * no size set, the picture is handed on uncropped. uploadPic is each screen's upload.
 */
public abstract class AbstractEditPhotoNewActivity extends BaseActivity {

    /**
     * Both are zero by default, so a subclass that never sets them gets pictures uncropped.
     */
    private int outputWidth;
    private int outputHeight;

    /** The size (in pixels) the picked picture is cropped to; 0 leaves it uncropped. */
    public void setOutputWightAndHeight(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public abstract void onGetPicture(Bitmap bitmap, String outPath);

    public abstract void uploadPic(String upLoadFile);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or crop ends here without calling onGetPicture.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(intent);
            if (output == null) {
                ToastUtil.showToast(this, "无法剪切选择图片", 1);
                return;
            }
            givePicture(output.getPath());
            return;
        }
        // Any request code other than the crop one is read as the album result.
        List<String> paths = Album.parseResult(intent);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Only the first picked path is used.
        String path = paths.get(0);
        if (outputWidth <= 0 || outputHeight <= 0) {
            givePicture(path);
            return;
        }
        // Example: after setOutputWightAndHeight(300, 200), the crop is locked to 3:2 and the
        // result is at most 300 by 200 pixels. The file name carries the current time, so each
        // crop writes a new file.
        File out = new File(getCacheDir(), "edit_photo_" + System.currentTimeMillis() + ".jpeg");
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(out))
                .withAspectRatio(outputWidth, outputHeight)
                .withMaxResultSize(outputWidth, outputHeight)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    private void givePicture(String path) {
        // decodeFile can return null for an unreadable file, and onGetPicture then gets a null
        // bitmap along with the path.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        onGetPicture(bitmap, path);
    }
}
