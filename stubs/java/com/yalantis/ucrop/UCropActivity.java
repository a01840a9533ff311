// Stand-in for uCrop's crop screen, written for this project: no UI; it writes the source image,
// scaled down to fit the max result size, as JPEG to the destination and returns its Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        Bitmap bmp = BitmapFactory.decodeFile(source.getPath());
        if (bmp != null) {
            float scale = Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0) / bmp.getWidth(),
                    (float) in.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0) / bmp.getHeight());
            if (scale < 1f)
                bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
                        Math.round(bmp.getHeight() * scale), true);
            try (FileOutputStream out = new FileOutputStream(destination.getPath())) {
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, out))
                    setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, destination));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
