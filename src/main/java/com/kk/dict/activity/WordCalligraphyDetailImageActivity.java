/*
 * Shows one calligraphy image in a zoomable PhotoView, with optional author and style text from
 * the launching intent, and lets members save it. Saving downloads the image to a file through
 * Glide and builds a name from the app name, word and current time. When
 * HashUtils.isAndroid10OrLater() is true, the file is inserted into MediaStore. Otherwise it is
 * copied into a calligraphy folder under AppGlobals.storagePath and handed to the media scanner.
 * Either path shows a toast on success.
 */
package com.kk.dict.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.kk.dict.dictsw.R;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class WordCalligraphyDetailImageActivity extends BaseActivity {
	/**
	 * Intent keys. onCreate reads the same literal strings, so constants and literals must stay
	 * equal.
	 */
	public static final String EXTRA_WORD = "param_word";
	public static final String EXTRA_WORD_URL = "param_word_url";
	public static final String EXTRA_WORD_AUTHOR = "param_word_author";
	public static final String EXTRA_WORD_TYPE = "param_word_type";

	private String word;
	private String imageUrl;
	private String author;
	private String type;

	private PhotoView photoView;
	private View saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_calligraphy_detail_img);
		word = getIntent().getStringExtra("param_word");
		imageUrl = getIntent().getStringExtra("param_word_url");
		author = getIntent().getStringExtra("param_word_author");
		type = getIntent().getStringExtra("param_word_type");
		// Only the image URL is required. Author and type keep the layout's text when missing, and
		// word may be null.
		if(TextUtils.isEmpty(imageUrl)) {
			Logger.logError();
			finish();
		}else{
			((Button)findViewById(R.id.header_back_button_id)).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			TextView tvAuthor = (TextView)findViewById(R.id.word_author_text);
			if(!TextUtils.isEmpty(author)) {
				tvAuthor.setText(author);
			}

			TextView tvType = (TextView)findViewById(R.id.word_type_text);
			if(!TextUtils.isEmpty(type)) {
				tvType.setText(type);
			}

			saveButton = findViewById(R.id.word_pic_save_btn);
			saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					downloadImage();
				}
			});
			// Visibility is decided once, from MemberInfo.isMember() at creation, and is not
			// rechecked later.
			if (MemberInfo.isMember()) {
				saveButton.setVisibility(View.VISIBLE);
			} else {
				saveButton.setVisibility(View.GONE);
			}

			photoView = (PhotoView)findViewById(R.id.word_img);
			ImageLoader3.loadImage(this, imageUrl, R.drawable.news_icon_default, photoView);
		}
	}

	private void downloadImage() {
		// Uses the application context, so the download is not cancelled with this activity.
		// asFile yields Glide's local file rather than a decoded image. Only a failed load shows a
		// toast here.
		Glide.with(AppGlobals.appContext).asFile().load(imageUrl).into(new com.bumptech.glide.request.target.CustomTarget<File>() {
			@Override
			public void onLoadFailed(@Nullable Drawable drawable) {
				UiUtils.showShortToast(WordCalligraphyDetailImageActivity.this, R.string.network_disabled);
			}

			// The target only receives a file, so no placeholder handling or cleanup is needed.
			@Override public void onLoadStarted(@Nullable Drawable placeholder) { }
			@Override public void onLoadCleared(@Nullable Drawable placeholder) { }
			@Override public void onStart() { }
			@Override public void onStop() { }
			@Override public void onDestroy() { }

			@Override
			public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
				// A missing or empty file is ignored with no message.
				if(file.exists() && file.length() > 0) {
					// A null word becomes the text null in the name. substring(5) drops the first
					// five digits of the millisecond time, so a 13-digit value keeps its last 8
					// digits.
					String localFileName = getString(R.string.app_name) + "_" + word
							+"_" + String.valueOf(System.currentTimeMillis()).substring(5) + ".png";
					if (HashUtils.isAndroid10OrLater()) {
						saveToMediaStore(file.getAbsolutePath(), localFileName);
					} else {
						// mkdir creates only the last folder, so storagePath itself must already
						// exist for the copy to land.
						String savedPath = AppGlobals.storagePath + "calligraphy/";
						File savedDir = new File(savedPath);
						if (!savedDir.exists()) {
							savedDir.mkdir();
						}
						String targetFileName = savedPath + localFileName;
						File target = new File(targetFileName);
						HashUtils.copyFile(file, target);
						// Success is judged by the copy's size. An empty or missing target gets no
						// toast and no scan.
						if(target.exists() && target.length() > 0) {
							scanMediaFile(target);
							UiUtils.showShortToast(WordCalligraphyDetailImageActivity.this, R.string.member_save_picture_ok);
						}
					}
				}
			}
		});
	}

	/**
	 * Inserts an Images row with name, title and png type, then copies the downloaded bytes into
	 * the stream the resolver opens for it. A null uri leaves nothing written and shows nothing,
	 * and the toast appears only when copyStream returns true.
	 */
	private void saveToMediaStore(String file, String filename) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DESCRIPTION, "说文解字书法");
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.TITLE, filename);
		ContentResolver resolver = getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri != null) {
			FileInputStream fis = null;
			OutputStream os = null;
			try {
				fis = new FileInputStream(file);
				os = resolver.openOutputStream(uri);
				boolean ret = HashUtils.copyStream(fis, os);
				if (ret) {
					UiUtils.showShortToast(this, R.string.member_save_picture_ok);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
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

	/**
	 * Broadcasts a scan request for the file URI so the gallery picks up the copy on the older
	 * storage path. Nothing is sent if the file is missing.
	 */
	private void scanMediaFile(File file) {
		if (file.exists()) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			WordCalligraphyDetailImageActivity.this.sendBroadcast(mediaScanIntent);
		}
	}
}
