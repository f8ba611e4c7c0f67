/*
 * Lets the user tap an image, pick a picture from the gallery, crop it square in CropActivity, and
 * see the result in that same image. onActivityResult ties the steps together. A gallery pick
 * starts the crop with the picked Uri. A RESULT_OK under case 69 loads the saved crop into the
 * ImageView. Result code 96 goes to the error handler. Every crop is written to one fixed file in
 * the cache directory.
 */
package com.zalriza.houeoa.ui.portrait;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kevin.crop.UCrop;
import com.zalriza.houeoa.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyActivity extends AppCompatActivity {
    private static final String TAG = "MyActivity";

    /**
     * Request code for the gallery pick. onActivityResult switches on it, alongside case 69 for
     * the crop.
     */
    private static final int GALLERY_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 111;
    private ImageView image_select;


    private String mTempPhotoPath;
    private Uri mDestinationUri;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // The crop target is in the app's own cache directory, so writing it needs no storage
        // permission.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        // Path of a temporary photo on external storage. Both crop handlers delete it if it exists
        // as a file.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

        image_select = (ImageView) findViewById(R.id.image_select);
        image_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });

    }


    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks from the external images collection, accepting any image MIME type. The chosen
        // item's Uri comes back as intent.getData().
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The pick and the crop go on only when resultCode is RESULT_OK; the crop screen's error
        // comes back as result code 96.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    // The picked content Uri goes straight to the crop screen as its input.
                    startCropActivity((intent.getData()));
                    break;
                case 69://这里做裁剪页面回调处理
                    handleCropResult(intent);
                    break;
            }
        } else if (resultCode == 96) {
            handleCropError(intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 调用裁剪
     */
    public void startCropActivity(Uri uri) {

        // Asks for a 1:1 crop no larger than 512 by 512, saved to the cache file and shown in
        // CropActivity. start launches it for a result to this activity.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1.f, 1.f)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this);

    }


    private void handleCropResult(Intent result) {
        // The temp photo is deleted first, whatever the crop's outcome.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Bitmap bitmap = null;
            try {
                // If decoding fails, the stack trace is printed and bitmap stays null, so
                // setImageBitmap below clears the image.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            image_select.setImageBitmap(bitmap);
            // The toast shows the decoded file path, such as the cropImage.jpeg file under the
            // cache directory.
            Toast.makeText(this, "图片已经保存到:" + Uri.decode(resultUri.getEncodedPath()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        // If the intent holds no error, the generic failure toast is shown instead of a message.
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Deletes only when the path exists and is a regular file, so a missing file or a
        // directory with that name is left alone.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
}
