/*
 * Demo screen that shows a drawable in an AnchorImageView and then slices the same drawable into
 * tiles on storage. onCreate sets the view's ratio and image, installs the two anchors from
 * createAnchors with a listener that only logs the clicked index, and finally calls
 * saveImageTiles. saveImageTiles decodes the drawable at its pixel size, cuts it into two rows of
 * twelve columns, and writes each tile as a JPEG under the download/dir0/ folder of the app's
 * storage path.
 */
package com.kk.dict.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.kk.dict.bean.Anchor;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.view.AnchorImageView;

import java.io.File;
import java.util.TreeMap;

public class TestAnchorImageViewActivity extends BaseActivity {
    private AnchorImageView anchorImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_anchor);

        anchorImageView = (AnchorImageView)findViewById(R.id.test_image);
        anchorImageView.setRatio(2.585F);
        anchorImageView.setImageDrawable(getResources().getDrawable(R.drawable.swju2));

        // Setup anchors.
        setupAnchors();

        saveImageTiles();
    }


    private void doNothing() {

    }

    private void setupAnchors() {
        TreeMap<Integer, Anchor> anchors = createAnchors();
        anchorImageView.setAnchors(anchors);
        anchorImageView.setOnAnchorClickListener(new AnchorImageView.OnAnchorClickListener() {
            @Override
            public void onAnchorClick(Anchor anchor, int index, float clickPositionInWindowX, float clickPositionInWindowY) {
                // The index comes from AnchorImageView and is only logged under the tag kkunion.
                Log.d("kkunion", "onAnchorClick: id=" + index);
            }
        });
    }

    /**
     * Package-private and static, so it needs no activity instance; the TreeMap keeps keys 1 and 2
     * in ascending order.
     */
    static TreeMap<Integer, Anchor> createAnchors() {
        TreeMap<Integer, Anchor> anchors = new TreeMap<>();
        Anchor anchor1 = new Anchor(1721, 0, 53, 0, 123, 1, "Unit Two, My schoolbag");
        anchors.put(1, anchor1);
        Anchor anchor2 = new Anchor(2721, 53, 106, 0, 123, 2, "John, I have a new schoolbag.");
        anchors.put(2, anchor2);
        return anchors;
    }

    private void saveImageTiles() {
        // Only the first entry is ever decoded, since currentDrawableIndex stays 0.
        int drawableIds[] = {
                R.drawable.swju2
        };
        int currentDrawableIndex = 0;

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds false, decodeResource returns pixels and not just the size.
        // inScaled false keeps the bitmap at the resource's own pixel size instead of scaling it
        // for screen density, so the fixed x offsets below stay in step with the image.
        decodingOptions.inJustDecodeBounds = false;
        decodingOptions.inScaled = false;
        int resourceId = drawableIds[currentDrawableIndex];
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId, decodingOptions);

        // A failed decode yields null, and then no tiles are written.
        if (imageBitmap == null) {
            return;
        }

        int bitmapWidth = imageBitmap.getWidth();
        int bitmapHeight = imageBitmap.getHeight();

        // Integer division. For a 245-pixel-high image tileHeight is 122, so the top row covers y
        // 0 to 121 and the bottom row starts at 123 with height 121, ending at 243; rows 122 and
        // 244 fall in no tile.
        int tileHeight = bitmapHeight / 2;

        String tileDir = AppGlobals.storagePath + "download/dir0/";
        File tileDirFile = new File(tileDir);
        // Creates the folder and any missing parent folders before the tiles are saved into it.
        tileDirFile.mkdirs();

        // rowIndex picks the half (0 is the top, 1 is the bottom) and columnIndex picks the
        // column. Files are named "<rowIndex> <columnIndex>.jpg", for example "1 3.jpg".
        for (int rowIndex = 0; rowIndex < 2; rowIndex++) {
            if (rowIndex == 0) {
                // Columns start every 53 pixels (0, 53, 106 … 583) and are 52 wide, except column
                // 0 at 51, so pixels 51–52 and one pixel between each later pair of columns fall
                // in no tile. The image must be at least 635 pixels wide, or Bitmap.createBitmap
                // throws IllegalArgumentException.
                for (int columnIndex = 0; columnIndex < 12; columnIndex++) {
                    Bitmap tileBitmap;
                    if (columnIndex == 0) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, 51, tileHeight);
                    } else if (columnIndex == 1) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 53, 0, 52, tileHeight);
                    } else if (columnIndex == 2) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 106, 0, 52, tileHeight);
                    } else if (columnIndex == 3) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 159, 0, 52, tileHeight);
                    } else if (columnIndex == 4) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 212, 0, 52, tileHeight);
                    } else if (columnIndex == 5) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 265, 0, 52, tileHeight);
                    } else if (columnIndex == 6) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 318, 0, 52, tileHeight);
                    } else if (columnIndex == 7) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 371, 0, 52, tileHeight);
                    } else if (columnIndex == 8) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 424, 0, 52, tileHeight);
                    } else if (columnIndex == 9) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 477, 0, 52, tileHeight);
                    } else if (columnIndex == 10) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 530, 0, 52, tileHeight);
                    } else {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 583, 0, 52, tileHeight);
                    }
                    String tileFilePath = tileDir + rowIndex + " " + columnIndex + ".jpg";
                    HashUtils.saveBitmapAsJpeg(tileBitmap, tileFilePath);
                }
            }
            if (rowIndex == 1) {
                // The bottom row uses the same x offsets and widths as the top row, but starts one
                // pixel below tileHeight with height tileHeight - 1, so its last pixel row is 2 *
                // tileHeight - 1.
                for (int columnIndex = 0; columnIndex < 12; columnIndex++) {
                    Bitmap tileBitmap;
                    if (columnIndex == 0) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 0, tileHeight + 1, 51, tileHeight - 1);
                    } else if (columnIndex == 1) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 53, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 2) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 106, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 3) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 159, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 4) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 212, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 5) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 265, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 6) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 318, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 7) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 371, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 8) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 424, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 9) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 477, tileHeight + 1, 52, tileHeight - 1);
                    } else if (columnIndex == 10) {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 530, tileHeight + 1, 52, tileHeight - 1);
                    } else {
                        tileBitmap = Bitmap.createBitmap(imageBitmap, 583, tileHeight + 1, 52, tileHeight - 1);
                    }
                    String tileFilePath = tileDir + rowIndex + " " + columnIndex + ".jpg";
                    HashUtils.saveBitmapAsJpeg(tileBitmap, tileFilePath);
                }
            }
        }
    }
}
