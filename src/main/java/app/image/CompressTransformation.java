/*
 * Picasso transformation that scales a bitmap by how far its quality-100 JPEG size exceeds a 100
 * KiB budget. It returns the scaled bitmap and recycles the source when a new one was made, as
 * Picasso requires.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CompressTransformation implements Transformation{
    @Override
    public Bitmap transform(Bitmap source) {
        return compressBitmap(source);
    }

    private Bitmap compressBitmap(Bitmap source) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);

        int leng=out.toByteArray().length;
        // The square root is used because area grows with the square of the scale: a 409600-byte
        // JPEG gives sqrt(102400/409600)=0.5, so the width is scaled by 0.4; a JPEG under 100 KiB
        // gives a scale above 1 and enlarges.
        float scale = (float) Math.sqrt((100 * 1024f)/leng);
        Matrix matrix = new Matrix();
        matrix.setScale(0.8f*scale, scale); // 设置图片的缩放,进行非等比例缩放

        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        out.reset();
        result.compress(Bitmap.CompressFormat.JPEG, 100, out);

        if (source != result) {
            source.recycle();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String key() {
        // Fixed string that Picasso adds to its cache keys.
        return "CompressTransformation";
    }
}
