package com.yk.xianxia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.yk.xianxia.Activity.AddSlTwoLJActivity;

import app.filter.GradientFilter;
import app.filter.GrayscaleFilter;
import app.filter.PixelBuffer;
import app.filter.StylizeFilter;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The nine entries of the cover-filter strip, each run on a picture as the screen runs it. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    /** The screen scales the picture to 1000 pixels wide, so it is made that wide. */
    static final int W = 1000, GREY = Color.rgb(100, 100, 100), RED = Color.rgb(200, 100, 100);

    static int ch(int c, int shift) {
        return c >> shift & 0xFF;
    }

    static int luma(int c) {
        return ch(c, 16) + ch(c, 8) + ch(c, 0);
    }

    static int spread(int c) {
        return Math.max(ch(c, 16), Math.max(ch(c, 8), ch(c, 0))) - Math.min(ch(c, 16), Math.min(ch(c, 8), ch(c, 0)));
    }

    /** Every channel of a passes the test against b's (b may be unused). */
    static boolean each(int a, int b, java.util.function.BiPredicate<Integer, Integer> test) {
        return test.test(ch(a, 16), ch(b, 16)) && test.test(ch(a, 8), ch(b, 8)) && test.test(ch(a, 0), ch(b, 0));
    }

    static int sum(int[] p) {
        int s = 0;
        for (int c : p) {
            s += luma(c);
        }
        return s;
    }

    /** Where the jitter may take pixel (i, j) from with step d (the other way at the picture's edge). */
    static int from(int[] in, int i, int j, int d) {
        int x = i + d < W ? i + d : i - d, y = j + d < W ? j + d : j - d;
        return in[y * W + x];
    }

    @Test
    public void eachStripEntryFiltersThePicture() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Grey, with a red pixel at (250,250), a lone white one at (600,300) and a black block.
        int[] in = new int[W * W];
        for (int i = 0; i < in.length; i++) {
            int x = i % W, y = i / W;
            in[i] = x == 250 && y == 250 ? RED : x == 600 && y == 300 ? Color.WHITE
                    : x >= 100 && x < 300 && y >= 700 && y < 900 ? Color.BLACK : GREY;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(in, W, W, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String path = StubServer.store.saveImage(png.toByteArray());
        AddSlTwoLJActivity screen = Host.start(AddSlTwoLJActivity.class, new Intent().putExtra("url", path));
        Gallery strip = screen.findViewById(R.id.galery);
        assertEquals(9, strip.getCount());
        int[][] out = new int[9][W * W];
        Bitmap last = null;
        for (int i = 0; i < 9; i++) {
            strip.performItemClick(null, i, i);
            Host.settle();
            Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.addsl_two_mainiv)).getDrawable()).getBitmap();
            assertTrue("entry " + i + " showed no new picture", shown != last);
            shown.getPixels(out[i], 0, W, 0, 0, W, W);
            last = shown;
        }
        int red = 250 * W + 250, white = 300 * W + 600, centre = 500 * W + 500, corner = 0;
        // 原画: more colourful.
        assertTrue(spread(out[0][red]) > spread(RED));
        for (int p = 0; p < in.length; p++) {
            int x = p % W, y = p / W;
            // 黑白: grey everywhere.
            assertTrue(ch(out[1][p], 16) == ch(out[1][p], 8) && ch(out[1][p], 8) == ch(out[1][p], 0));
            // 铅笔: a dodge, so no channel gets darker.
            assertTrue(each(out[2][p], in[p], (o, i) -> o >= i));
            // 仙境 (soften): the lone white pixel spreads to its 3x3 neighbours.
            if (Math.abs(x - 600) <= 1 && Math.abs(y - 300) <= 1 && p != white) {
                assertTrue(luma(out[3][p]) > luma(GREY));
            }
            // 油画: each pixel is taken from 0..2 pixels down the diagonal.
            assertTrue(out[5][p] == from(in, x, y, 0) || out[5][p] == from(in, x, y, 1) || out[5][p] == from(in, x, y, 2));
            // 清新: nothing brighter.
            assertTrue(luma(out[6][p]) <= luma(in[p]));
            // 爽朗: five levels a channel.
            assertTrue(each(out[7][p], 0, (o, i) -> o % 51 == 0));
        }
        // 光照: brighter in the middle than in the corner.
        assertTrue(luma(out[4][centre]) > luma(out[4][corner]));
        // 清新: the corners darken.
        assertTrue(luma(out[6][corner]) < luma(in[corner]));
        // 仙境 (the glow pipeline): black stays black, the picture gets brighter.
        assertEquals(Color.BLACK, out[8][800 * W + 200]);
        assertTrue(sum(out[8]) > sum(in));
    }

    /** The gradient pass leaves its input alone, so the stylize chain keeps the colours it blends over. */
    @Test
    public void gradientWorksOnACopyAndStylizeKeepsColour() {
        int[] in = new int[64 * 64];
        for (int i = 0; i < in.length; i++) {
            in[i] = Color.rgb(i % 64 * 4, 200 - i / 64 * 3, 60);
        }
        PixelBuffer image = new PixelBuffer(Bitmap.createBitmap(in, 64, 64, Bitmap.Config.ARGB_8888));
        new GradientFilter().apply(image);
        assertArrayEquals(in, image.data);
        PixelBuffer out = new StylizeFilter().apply(image);
        assertTrue("stylized picture is all grey", java.util.Arrays.stream(out.data).anyMatch(c -> spread(c) > 20));
    }

    @Test
    public void grayscaleWeighsGreenAboveBlue() {
        int[] in = {Color.rgb(0, 200, 0), Color.rgb(0, 0, 200)};
        PixelBuffer out = new GrayscaleFilter().apply(new PixelBuffer(Bitmap.createBitmap(in, 2, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(118, out.red(0, 0));
        assertEquals(22, out.red(1, 0));
    }
}
