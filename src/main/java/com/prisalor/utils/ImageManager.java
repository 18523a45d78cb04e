/*
 * Each call starts a new thread that decodes a bitmap from the URL, then posts to the main thread
 * to set it as an image or as a background. Failures are silent, and nothing is cached, so every
 * call fetches again.
 */
package com.prisalor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches images off the main thread and shows them in their views.
 */
public class ImageManager {

    /**
     * Bound to the main looper so that view changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(String url, ImageView view) {
        fetch(url, view, false);
    }

    public void downloadBgUrl(String url, ViewGroup view) {
        fetch(url, view, true);
    }

    private void fetch(final String url, final View view, final boolean asBackground) {
        // Returns before starting a thread when StringUtils.isNotEmpty rejects the URL.
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // A read failure leaves the view unchanged.
                    return;
                }
                // decodeStream returns null for data it can't decode.
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The image path casts, so download must be given an ImageView.
                        if (asBackground) {
                            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                        } else {
                            ((ImageView) view).setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}
