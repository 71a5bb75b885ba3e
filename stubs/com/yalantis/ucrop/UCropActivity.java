// Stand-in for the uCrop image-cropping library (not served by the registry): the crop screen,
// without a UI. It crops the centre of the input image to the asked aspect ratio (square when none
// is given), scales it down to at most MaxSizeX x MaxSizeY, writes it as JPEG to the output Uri and
// finishes with RESULT_OK and the output Uri, or with result 96 and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be given");
            }
            Bitmap source = decode(input);
            Bitmap cropped = crop(source,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            write(cropped, output);
            // The result holds only the output Uri. uCrop's own activity also puts the crop aspect
            // ratio, the image width and height, and the offsets in its result, so reading those
            // from this result finds nothing.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri input) throws IOException {
        InputStream in = "file".equals(input.getScheme())
                ? new FileInputStream(input.getPath())
                : getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("Cannot open " + input);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                throw new IOException("Cannot decode an image from " + input);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** The centred part of the given aspect ratio (1:1 when not given), scaled down to the caps. */
    private static Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxX, int maxY) {
        if (ratioX <= 0f || ratioY <= 0f) {
            ratioX = 1f;
            ratioY = 1f;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (width * ratioY > height * ratioX) {
            cropWidth = Math.max(1, Math.min(width, Math.round(height * ratioX / ratioY)));
        } else {
            cropHeight = Math.max(1, Math.min(height, Math.round(width * ratioY / ratioX)));
        }
        float scale = 1f;
        if (maxX > 0) {
            scale = Math.min(scale, (float) maxX / cropWidth);
        }
        if (maxY > 0) {
            scale = Math.min(scale, (float) maxY / cropHeight);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (scale >= 1f) {
            return cropped;
        }
        int outWidth = Math.max(1, Math.min(maxX > 0 ? maxX : cropWidth, (int) (cropWidth * scale)));
        int outHeight = Math.max(1, Math.min(maxY > 0 ? maxY : cropHeight, (int) (cropHeight * scale)));
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }

    private void write(Bitmap bitmap, Uri output) throws IOException {
        OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(new File(output.getPath()))
                : getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("Cannot open " + output);
        }
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write the cropped image to " + output);
            }
        } finally {
            out.close();
        }
    }
}
