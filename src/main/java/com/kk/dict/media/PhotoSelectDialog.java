/*
 * Dialog pinned to the bottom of the screen, with camera, album and cancel choices, that drives
 * the MediaPicker flow for a host Activity. The constructor builds the dialog from a layout, wires
 * the three buttons to this class and applies FontHelper's font to them. A choice launches the
 * picker and closes the dialog when the needed permission is present. Otherwise the dialog stays
 * open and PhotoSelectListener is told, so the host can ask for permission. The host must pass its
 * activity results to onActivityResult for the chosen image to reach OnImageSelectedListener.
 */
package com.kk.dict.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;

import com.kk.dict.utils.FontHelper;

public class PhotoSelectDialog extends MediaPicker implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView photoButton;
    private TextView albumButton;
    private TextView cancelButton;
    private PhotoSelectListener photoSelectListener;

    /**
     * The context must be an Activity, because getActivity casts it to launch the pickers.
     */
    public PhotoSelectDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_photo);
        dialog.setCancelable(true);
        this.context = context;
        photoButton = (TextView) dialog.findViewById(R.id.photograph);
        albumButton = (TextView) dialog.findViewById(R.id.from_album);
        cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        photoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        FontHelper.applyFont(this.context, photoButton, albumButton, cancelButton);
    }

    /**
     * Pins the dialog to the bottom edge at full width with no decor padding; show applies this
     * before each display.
     */
    private void adjustWindow() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        photoSelectListener = listener;
    }

    /**
     * show dialog
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            adjustWindow();
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(photoButton)) {
            // Without camera permission the dialog stays open, and the choice goes to
            // photoSelectListener so the host can ask for permission. With no listener nothing
            // happens.
            if (HashUtils.hasCameraPermission()) {
                takePhoto();
                dismiss();
            } else {
                if (photoSelectListener != null) {
                    photoSelectListener.onTakePhoto();
                }
            }
        } else if (v.equals(albumButton)) {
            // Below API 33 the album opens without a check. From API 33 the HashUtils media-image
            // permission check must pass; otherwise the listener is told and the dialog stays
            // open.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                pickFromAlbum();
                dismiss();
            } else {
                if (HashUtils.hasReadMediaImagesPermission()) {
                    pickFromAlbum();
                    dismiss();
                } else {
                    if (photoSelectListener != null) {
                        photoSelectListener.onPickAlbum();
                    }
                }
            }
        } else if (v.equals(cancelButton)) {
            // Cancel only closes the dialog; no listener is called.
            dismiss();
        }
    }

    public interface PhotoSelectListener {
        void onTakePhoto();

        void onPickAlbum();
    }
}
