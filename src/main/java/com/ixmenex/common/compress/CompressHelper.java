/*
 * Shrinks an image from a Uri to fit inside a maximum width and height, keeping its aspect ratio,
 * and can write the result to a file. decodeSampledBitmap first reads only the image size, works
 * out the target size and a sample factor, decodes the reduced image, stretches it onto a bitmap
 * of the exact target size and then rotates it by its EXIF orientation. compressToFile runs that
 * decode and encodes the bitmap into a file named after the source. A failed decode or bitmap
 * allocation gives null.
 */
package com.ixmenex.common.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CompressHelper {

    private CompressHelper() {
    }

    static Bitmap decodeSampledBitmap(Context context, Uri imageUri, float maxWidth, float maxHeight) {
        final String imagePath = FileUtil.getRealPath(context, imageUri);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解码尺寸
        options.inJustDecodeBounds = true;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Example: a 4000x3000 image with max 612x816 has a ratio of 1.33 against 0.75, so the
        // width bound wins, and the factor 612/4000 gives a target of 612x459. An image already
        // within both bounds keeps its size.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // Measured against the target size; for the example above this gives 7.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
            scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Nothing to draw when the image could not be decoded or the bitmap not allocated.
        if (scaledBitmap == null || bmp == null) {
            return null;
        }
        // After the real decode, options.outWidth and outHeight hold the decoded size, so these
        // ratios stretch the decoded bitmap to exactly actualWidth by actualHeight, scaled about
        // the centre.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(bmp);
        canvas.setMatrix(scaleMatrix);
        // The offset centres the decoded bitmap in the target, and the matrix then scales it about
        // that same centre.
        canvas.drawBitmap(scaledBitmap, middleX - scaledBitmap.getWidth() / 2, middleY - scaledBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);
            // Mirrored orientations are left unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // Makes a new rotated bitmap; for 90 and 270 degrees its width and height swap.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    static File compressToFile(Context context, Uri imageUri, float maxWidth, float maxHeight,
                               Bitmap.CompressFormat compressFormat, int quality, String destinationPath) {
        FileOutputStream fileOutputStream = null;
        // The name is the first part FileUtil.splitFileName gives for the source file name, then a
        // dot and the lower-cased format name, so JPEG gives the extension jpeg; an existing file
        // with that name is overwritten.
        File file = new File(buildOutputPath(context, destinationPath, imageUri, compressFormat.name().toLowerCase()));
        try {
            fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            Bitmap bitmap = decodeSampledBitmap(context, imageUri, maxWidth, maxHeight);
            // null tells the caller that nothing was compressed.
            if (bitmap == null) {
                return null;
            }
            bitmap.compress(compressFormat, quality, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return file;
    }

    private static String buildOutputPath(Context context, String destinationDir, Uri imageUri, String extension) {
        File dir = new File(destinationDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath()
                + File.separator
                + FileUtil.splitFileName(FileUtil.getFileName(context, imageUri))[0]
                + "."
                + extension;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * decoded image would have at most twice the pixels of the target. Example: 4000x3000 into
     * 612x459 gives round(6.54) for both, so 7, and 12,000,000/49 is about 244,898 pixels, under
     * the limit of 561,816, so 7 stays.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float maxTotalPixels = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > maxTotalPixels) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
