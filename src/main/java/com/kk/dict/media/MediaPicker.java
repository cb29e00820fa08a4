/*
 * Base for screens that let the user take a photo or pick one from the gallery, crop it, and pass
 * the cropped image's Uri to a listener. takePhoto and pickFromAlbum launch activities for a
 * result. The subclass must forward results to onActivityResult, which sends camera and gallery
 * images to startCrop and the crop result to the listener. cameraUri and cropUri hold the output
 * targets between a launch and its result, so each result is matched to the most recent launch.
 * When HashUtils.isAndroid10OrLater() is true, outputs are new MediaStore rows; otherwise they are
 * FileProvider or file Uris in storagePath + picturetemp/.
 */
package com.kk.dict.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.analytics.UmengReporter;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class MediaPicker {

    protected abstract Activity getActivity();

    /**
     * Request codes that tell the three launches apart in onActivityResult.
     */
    private final int requestCameraCode = 0;
    private final int requestAlbumCode = 1;
    private final int requestCropCode = 2;
    private OnImageSelectedListener listener;
    /**
     * Target the camera writes to; it is read back when the camera result arrives.
     */
    private Uri cameraUri;
    private Uri cropUri;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCameraCode) {
            if (resultCode != Activity.RESULT_OK) {
                // On cancel, the MediaStore row inserted by takePhoto is deleted so it is not left
                // behind.
                if (cameraUri != null && HashUtils.isAndroid10OrLater()) {
                    getActivity().getContentResolver().delete(cameraUri, null, null);
                }
                return;
            }
            // The camera writes to EXTRA_OUTPUT, so the image is read from cameraUri rather than
            // data. That is why this branch runs before the null check on data.
            if (cameraUri != null && !TextUtils.isEmpty(cameraUri.getPath())) {
                startCrop(cameraUri);
            }
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == requestAlbumCode) {
            if (data.getData() != null) {
                Uri dataUri = data.getData();
                // From API 24 the gallery Uri is cropped as is. Older versions turn it into a file
                // Uri when HashUtils can resolve a path, and otherwise use the original Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startCrop(dataUri);
                } else {
                    String photoPath = HashUtils.getFilePathFromUri(getActivity(), dataUri);
                    if (!TextUtils.isEmpty(photoPath)) {
                        startCrop(Uri.fromFile(new File(photoPath)));
                    } else {
                        startCrop(dataUri);
                    }
                }
            }
        } else if (requestCode == requestCropCode) {
            // The crop output is the Uri chosen in startCrop, not anything in data. The listener
            // gets it only when the result is RESULT_OK.
            if (resultCode == Activity.RESULT_OK && cropUri != null) {
                String photoPath = cropUri.getPath();
                if (listener != null) {
                    listener.onImageSelected(cropUri);
                }
            }
        }
    }

    protected void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name comes from the current time to the second, so two shots in the same
            // second get the same path.
            String cameraFolder = AppGlobals.storagePath + "picturetemp/";
            File folder = new File(cameraFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String cameraPhotoPath = cameraFolder + sdf.format(new Date()) + ".png";
            // On this branch the image goes to a new MediaStore Images row named by millisecond
            // time instead of the picturetemp file.
            if (HashUtils.isAndroid10OrLater()) {
                String time = String.valueOf(System.currentTimeMillis());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "拍照");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, time + ".png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.TITLE, time + ".png");
                cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus .ShareFileProvider and must match the
                // provider the app declares. The camera app is granted read access to the Uri.
                cameraUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".ShareFileProvider", new File(cameraPhotoPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cameraUri = Uri.fromFile(new File(cameraPhotoPath));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            getActivity().startActivityForResult(intent, requestCameraCode);
        } catch (Exception e) {
            // Failures are reported to UmengReporter under the file and line taken from the first
            // frame of a new Throwable, and are not thrown.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
    }

    protected void pickFromAlbum() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            getActivity().startActivityForResult(intent, requestAlbumCode);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
    }

    /**
     * Builds a picturetemp path named to the second, creating the folder first if needed.
     */
    private String getCropPicturePath() {
        String croperFolder = AppGlobals.storagePath + "picturetemp/";
        File folder = new File(croperFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return croperFolder + sdf.format(new Date()) + ".png";
    }

    /**
     * Asks a crop activity for a 4:3 selection scaled to 640 by 480 and saved as PNG. Because
     * return-data is false, the result is written to cropUri rather than returned in the intent.
     */
    protected void startCrop(Uri fileUri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(fileUri, "image/*");
            intent.putExtra("crop", "true");

            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 3);
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            // cropUri is set before launch so onActivityResult can pass it to the listener.
            if (HashUtils.isAndroid10OrLater()) {
                String time = String.valueOf(System.currentTimeMillis());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "图片裁剪");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, time + ".png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.TITLE, time + ".png");
                ContentResolver cr = getActivity().getContentResolver();
                cropUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            } else {
                String cropPicturePath = getCropPicturePath();
                cropUri = Uri.fromFile(new File(cropPicturePath));
                // From API 24 the crop app is granted read and write access to the Uris in the
                // intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

            intent.putExtra("noFaceDetection", true); // no face detection
            getActivity().startActivityForResult(intent, requestCropCode);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
    }

    public void setListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }
}
