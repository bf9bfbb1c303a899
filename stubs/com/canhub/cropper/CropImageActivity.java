/*
 * Reads the source Uri and shape from the extras that ActivityBuilder.start sets, and returns the
 * crop in the EXTRA_RESULT extra that CropImage.getActivityResult reads; any exception, such as an
 * undecodable image, comes back under CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, carrying the
 * exception and no Uri.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the CanHub cropper's crop screen, without UI: it decodes the source image, keeps
 * the whole image (RECTANGLE) or masks it with the inscribed oval, transparent outside (OVAL),
 * writes the result to the cache dir and returns at once.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try {
            Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
            boolean oval = getIntent().getSerializableExtra(CropImage.EXTRA_SHAPE) == CropImageView.CropShape.OVAL;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + source);
            }
            if (oval) {
                Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(masked);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                bitmap = masked;
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
