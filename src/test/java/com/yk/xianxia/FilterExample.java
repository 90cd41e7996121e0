package com.yk.xianxia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.filter.FilterPipeline;
import app.filter.ImageFilter;
import app.filter.PixelBuffer;
import app.filter.PixelateFilter;
import image.noise.ShadeFilter;
import image.noise.TurbulenceNoise;
import image.warp.RippleWarp;
import image.warp.SwirlWarp;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * An example of the image-filter library (not a test, it asserts nothing): reads the picture given by
 * -Dfilter.input=PATH (or makes one), applies a filter of each package (app.filter, image.noise,
 * image.warp) and a chain of two (a warp, then FilterPipeline), and writes each result as a PNG under
 * target/filter-example/, printing what it wrote. The filters' buffer, PixelBuffer, holds an Android
 * Bitmap, so it runs in the app's host like Start:
 * mvn -q test -Dtest=FilterExample -Dfilter.input=path/to/picture.png
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterExample {

    @Test
    public void run() throws Exception {
        String input = System.getProperty("filter.input", "");
        // Read as bytes: the host's decodeFile would leave an empty file at a path that is missing.
        byte[] bytes = input.isEmpty() ? null : Files.readAllBytes(Path.of(input));
        Bitmap picture = bytes == null ? made() : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (picture == null) {
            throw new IllegalArgumentException("not a picture: " + input);
        }
        Map<String, ImageFilter> filters = new LinkedHashMap<>();
        PixelateFilter pixelate = new PixelateFilter();
        pixelate.blockSize = 12;
        filters.put("pixelate", pixelate);
        filters.put("shade", new ShadeFilter(new TurbulenceNoise()));
        filters.put("swirl", new SwirlWarp(15, 100));
        filters.put("ripple-pipeline", image -> new FilterPipeline().apply(new RippleWarp(40, 6).apply(image)));
        for (Map.Entry<String, ImageFilter> filter : filters.entrySet()) {
            // A filter may change the buffer it is given, so each one gets its own.
            PixelBuffer out = filter.getValue().apply(new PixelBuffer(picture));
            out.process();
            File file = new File("target/filter-example/" + filter.getKey() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                out.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("wrote " + file);
        }
    }

    /** The picture used when none is given: colour ramps, dark stripes and a dark disc. */
    static Bitmap made() {
        int w = 400, h = 300;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w, dx = x - w / 2, dy = y - h / 2;
            pixels[i] = dx * dx + dy * dy < 60 * 60 || x % 50 < 8 ? Color.rgb(30, 30, 60) : Color.rgb(x * 255 / w, y * 255 / h, 160);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
