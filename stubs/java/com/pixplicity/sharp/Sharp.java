package com.pixplicity.sharp;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for the Sharp SVG library (com.pixplicity.sharp, not served by any registry).
 * It draws no SVG: it reads the file and hands out a picture only when the file holds an
 * {@code <svg} element, and null otherwise; into() leaves the view as it is.
 */
public class Sharp {

    private final boolean svg;

    private Sharp(boolean svg) {
        this.svg = svg;
    }

    public static Sharp loadFile(File file) {
        StringBuilder text = new StringBuilder();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0 && text.length() < 65536) {
                text.append(new String(buffer, 0, n, "UTF-8"));
            }
        } catch (IOException e) {
            return new Sharp(false);
        }
        return new Sharp(text.indexOf("<svg") >= 0);
    }

    public SharpPicture getSharpPicture() {
        return svg ? new SharpPicture() : null;
    }

    public void into(View view) {
    }
}
