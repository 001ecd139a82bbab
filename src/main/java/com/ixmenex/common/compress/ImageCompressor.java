/*
 * Holds compression settings and passes them to CompressHelper to shrink an image file into a new
 * file or a Bitmap, either directly or as a deferred RxJava Observable. getInstance returns one
 * shared instance with the defaults, while the Builder makes a separate instance whose fields it
 * sets one by one. The defaults are a 612x816 bound, JPEG at quality 80 and a Compressor folder in
 * the app's cache directory.
 */
package com.ixmenex.common.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import rx.Observable;
import rx.functions.Func0;

import java.io.File;

/**
 * 图片压缩
 * ImageCompressor compressor = new ImageCompressor.Builder(context)
 * .setMaxWidth(640)
 * .setMaxHeight(480)
 * .setQuality(75)
 * .setFormat(Bitmap.CompressFormat.WEBP)
 * .setDestinationDir(Environment.getExternalStoragePublicDirectory(
 * Environment.DIRECTORY_PICTURES).getAbsolutePath())
 * .build();
 */

public class ImageCompressor {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static ImageCompressor instance;
    private Context context;
    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDir;

    private ImageCompressor(Context context) {
        // The application context, so that the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        destinationDir = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    public static ImageCompressor getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    public File compressToFile(File imageFile) {
        // Returns null when the image could not be decoded or the output file could not be opened.
        return CompressHelper.compressToFile(context, Uri.fromFile(imageFile), maxWidth, maxHeight, format, quality, destinationDir);
    }

    public Bitmap compressToBitmap(File imageFile) {
        return CompressHelper.decodeSampledBitmap(context, Uri.fromFile(imageFile), maxWidth, maxHeight);
    }

    public Observable<File> compressToFileAsync(final File imageFile) {
        // defer waits for a subscriber, so the compression runs on whatever thread the
        // subscription uses, once per subscription; a null result is emitted as a null item.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                return Observable.just(compressToFile(imageFile));
            }
        });
    }

    public Observable<Bitmap> compressToBitmapAsync(final File imageFile) {
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                return Observable.just(compressToBitmap(imageFile));
            }
        });
    }

    public static class Builder {
        private ImageCompressor compressor;

        public Builder(Context context) {
            // Each Builder makes its own instance, not the shared one from getInstance.
            compressor = new ImageCompressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setFormat(Bitmap.CompressFormat format) {
            compressor.format = format;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setDestinationDir(String destination) {
            compressor.destinationDir = destination;
            return this;
        }

        public ImageCompressor build() {
            // Returns the same object the setters changed, so setters called on the Builder
            // afterwards still change it.
            return compressor;
        }
    }
}
