/*
 * Shows one calligraphy image, given by URL in the launching Intent, in a square view with
 * optional author and type labels, and lets members save a PNG capture of the content area.
 * onCreate reads the extras, wires the buttons and then, after a 100 ms delay, sizes the image,
 * starts the ImageLoader2 load and reveals the save button only for members whose file for this
 * URL is completely downloaded. saveWordImage re-checks that file, requires Sharp to parse it,
 * writes the capture under AppGlobals.storagePath, then hands the PNG to the gallery through
 * saveImageToGallery on Android 10 or later, or through scanMediaFile on older versions.
 */
package com.kk.dict.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.download.CalligraphyDownloads;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader2;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.MiImageView;
import com.pixplicity.sharp.Sharp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WordCalligraphyDetailSVGActivity extends BaseActivity{
    public static final String PARAM_WORD = "param_word";
    public static final String PARAM_WORD_URL = "param_word_url";
    public static final String PARAM_WORD_AUTHOR = "param_word_author";
    public static final String PARAM_WORD_TYPE = "param_word_type";
    /**
     * Filled once from the Intent extras in onCreate; word becomes part of the saved file name,
     * and wordUrl keys both the image load and the CalligraphyDownloads lookups.
     */
    private String word;
    private String wordUrl;
    private String wordAuthor;
    private String wordType;
    private ImageLoader2 imageLoader;
    private FrameLayout contentLayout;
    private MiImageView wordImage;
    /**
     * Set on each save attempt from the downloaded file; it only gates the save when its picture
     * is null and is not drawn by this class.
     */
    private Sharp svgImage;
    private View saveButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_calligraphy_detail_svg);
        word = getIntent().getStringExtra(PARAM_WORD);
        wordUrl = getIntent().getStringExtra(PARAM_WORD_URL);
        wordAuthor = getIntent().getStringExtra(PARAM_WORD_AUTHOR);
        wordType = getIntent().getStringExtra(PARAM_WORD_TYPE);
        // Without a URL there is nothing to load or save, so the activity closes before any view
        // is touched.
        if(TextUtils.isEmpty(wordUrl)){
            Logger.error();
            finish();
            return;
        }

        Button backButton = (Button)findViewById(R.id.header_back_button_id);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView wordAuthorTextView = (TextView)findViewById(R.id.word_author_text);
        // Empty or missing extras leave the label with its layout text.
        if(!TextUtils.isEmpty(wordAuthor)){
            wordAuthorTextView.setText(wordAuthor);
        }
        TextView wordTypeTextView = (TextView)findViewById(R.id.word_type_text);
        if(!TextUtils.isEmpty(wordType)){
            wordTypeTextView.setText(wordType);
        }

        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        wordImage = (MiImageView)findViewById(R.id.word_img);
        saveButton = findViewById(R.id.word_pic_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWordImage();
            }
        });
        // Starts hidden; the delayed task below decides whether to show it.
        saveButton.setVisibility(View.GONE);

        imageLoader = new ImageLoader2(this);

        // Runs after 100 ms rather than inline. Width is the screen width minus a 5 dp margin on
        // both sides, e.g. 1080 px at density 3 gives p = 15 and a 1050 by 1050 square with 15 px
        // margins.
        wordImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                int w = HashUtils.getScreenWidth(WordCalligraphyDetailSVGActivity.this);
                int p = (int)HashUtils.dipToPx(WordCalligraphyDetailSVGActivity.this, 5);
                w = w - p * 2;
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(w, w);
                imgParams.gravity = Gravity.CENTER_VERTICAL;
                imgParams.rightMargin = p;
                imgParams.leftMargin = p;
                imgParams.bottomMargin = p;
                imgParams.topMargin = p;
                wordImage.setLayoutParams(imgParams);
                wordImage.requestLayout();
                wordImage.showGrid();
                imageLoader.display(wordUrl, wordImage, R.drawable.news_icon_default);

                // Both checks must pass: a non-member, or a download that is not complete yet,
                // never sees the save button.
                if(MemberInfo.isMember() && CalligraphyDownloads.hasCompleteFile(wordUrl)){
                    saveButton.setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Saves a screenshot of contentLayout as a PNG. It does nothing unless the downloaded file
     * exists and is non-empty, and it stops when getSharpPicture() returns null.
     */
    private void saveWordImage(){
        // Both the download state and the file itself are checked; a missing or zero-length file
        // ends the save without feedback.
        if(!CalligraphyDownloads.hasCompleteFile(wordUrl)){
            return;
        }
        String filePath = CalligraphyDownloads.getCalligraphyPath(wordUrl);
        File file = new File(filePath);
        if(file.exists() && file.length() > 0){
        }else{
            return;
        }
        //SVG
        svgImage = Sharp.loadFile(file);
        // A file Sharp cannot turn into a picture stops the save before any capture or write.
        if(svgImage.getSharpPicture() == null){
            return;
        }

        // The button is hidden while the bitmap is taken and shown again once the PNG write has
        // been attempted, even if it failed.
        saveButton.setVisibility(View.GONE);
        Bitmap bitmap=HashUtils.captureViewBitmap(contentLayout);

        String dir = AppGlobals.storagePath + "calligraphy/";
        File dirFolder = new File(dir);
        if(!dirFolder.exists()){
            // mkdir creates only the last folder, so storagePath itself must already exist for the
            // write to succeed.
            dirFolder.mkdir();
        }
        // The suffix drops the first five digits of the millisecond clock, e.g. 1234567890123
        // becomes 67890123, so repeated saves of one word get different names.
        String fileName = getString(R.string.app_name) + "_" + word + "_" + String.valueOf(System.currentTimeMillis()).substring(5) + ".png";
        String path = dir + fileName;
        // An IOException is only printed; the later branches decide from the file or copy result
        // whether to show the success toast.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveButton.setVisibility(View.VISIBLE);
        // On Android 10 and later the PNG is copied into MediaStore; earlier versions keep the
        // file in place and ask the media scanner to index it.
        if(HashUtils.isAndroid10OrLater()){
            saveImageToGallery(path, fileName);
        }else{
            File savePicFile = new File(path);
            // The toast appears only when the write left a non-empty file.
            if(savePicFile.exists() && savePicFile.length() > 0){
                scanMediaFile(savePicFile);
                UiUtils.showShortToast(WordCalligraphyDetailSVGActivity.this, R.string.member_save_picture_ok);
            }
        }
    }
    private void scanMediaFile(File f){
        if(f.exists()){
            // Broadcasts a file Uri so the system media scanner picks up the new image; nothing
            // happens if the file is gone.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }
    private void saveImageToGallery(String imagePath, String storeName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "说文解字书法");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, storeName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, storeName);
        // Inserting creates an empty MediaStore image entry; a null Uri means the insert failed
        // and the method returns silently.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            FileInputStream fi = null;
            OutputStream os = null;
            try {
                fi = new FileInputStream(imagePath);
                os = getContentResolver().openOutputStream(uri);
                // The success toast depends only on copyStream reporting true; a false result
                // leaves no message.
                boolean copied = HashUtils.copyStream(fi, os);
                if (copied) {
                    UiUtils.showShortToast(WordCalligraphyDetailSVGActivity.this, R.string.member_save_picture_ok);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
