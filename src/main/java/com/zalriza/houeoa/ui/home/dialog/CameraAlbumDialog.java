/*
 * Shows a full-width bottom sheet with camera, album and cancel rows. Each call to
 * showCameraAlbumDialog builds a new dialog and stores it in the dialog field, which dissmis
 * closes. Camera and album taps only forward to the listeners set through the two setters and
 * leave the sheet open, so the caller decides when to close it. The cancel row closes the sheet
 * directly.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalriza.houeoa.R;

public class CameraAlbumDialog {
    private final LayoutInflater inflater;
    private final Context context;
    private Display display;
    /**
     * Null until the first showCameraAlbumDialog call, which is why dissmis checks it. After
     * several calls it holds only the most recent dialog.
     */
    private Dialog dialog;

    public CameraAlbumDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showCameraAlbumDialog() {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = inflater.inflate(R.layout.dialog_camera_album, null);

        TextView start_camera = (TextView) view.findViewById(R.id.start_camera);
        TextView start_album = (TextView) view.findViewById(R.id.start_album);
        TextView delete_friend_dissmis = (TextView) view.findViewById(R.id.delete_friend_dissmis);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = display.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        start_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be set before or after the sheet is
                // shown; with none set, the tap does nothing.
                if (onClickCameraListener != null) {
                    onClickCameraListener.onClick();
                }
            }
        });

        start_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAlbumListener != null) {
                    onClickAlbumListener.onClick();
                }
            }
        });

        delete_friend_dissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void dissmis() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setOnClickCameraListener(OnClickCameraListener onClickCameraListener) {
        this.onClickCameraListener = onClickCameraListener;
    }

    public void setOnClickAlbumListener(OnClickAlbumListener onClickAlbumListener) {
        this.onClickAlbumListener = onClickAlbumListener;
    }

    public interface OnClickCameraListener {
        void onClick();
    }

    public interface OnClickAlbumListener {
        void onClick();
    }

    /**
     * Both listeners are optional and are read only inside the click handlers.
     */
    private OnClickCameraListener onClickCameraListener;
    private OnClickAlbumListener onClickAlbumListener;
}
