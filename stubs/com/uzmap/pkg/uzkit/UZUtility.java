/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: a local path is a path on the
 * device's file system.
 */
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

    public static InputStream guessInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    public static Bitmap getLocalImage(String path) throws IOException {
        try (InputStream in = guessInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
