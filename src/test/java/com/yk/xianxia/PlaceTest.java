/*
 * Robolectric tests for publishing a place in AddPoiActivity, run as user 1 in 上海. A photo comes
 * from the album or from the camera followed by a crop; the address, label and recommendation
 * screens each fill one part of the form. An empty form is refused, and one of my places is
 * edited. A sub-screen is opened from the form, used, and then back pauses and resumes the form's
 * controller, so the form runs its resume step and shows what the sub-screen chose before the next
 * step. Results are checked on the server through place and places, and in the image my places
 * shows.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.yk.xianxia.Activity.AddPoiActivity;
import com.yk.xianxia.Activity.MyPoiAndSlActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.image.SignUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Publishing a place: the form and its picker, address, label and recommendation screens; my places. */
@RunWith(AppRunner.class)
public class PlaceTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        MyApplication.preferences.edit().putString("userid", "1").putString("SelCity", "上海").commit();
        MyApplication.windowWidth = 480;
        // The image cache under getExternalCacheDir, checked at the end of the first test, needs
        // storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The screen comes back to the front after the one it started has closed. */
    static void back(ActivityController<? extends Activity> c) {
        c.pause().resume();
        Host.settle();
    }

    /** The server's place with this name, or null. */
    static JSONObject place(String name) throws Exception {
        return Host.server("places", "poi_name", name);
    }

    /** How many places the server holds. */
    static int places() throws Exception {
        // Parses the whole "places" list as a JSON array and counts it.
        return new JSONArray(StubServer.store.json("places")).length();
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, which the colour check at the end of this
     * test reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPlaceIsSavedWithItsPhoto() throws Exception {
        Host.gallery();
        // The form is built through a controller rather than Host.start, so back can pause and
        // resume it.
        ActivityController<AddPoiActivity> c = Robolectric.buildActivity(AddPoiActivity.class).setup();
        Host.settle();
        AddPoiActivity a = c.get();

        Host.tap(a, "#addpoi_modify_rv_item_iv");
        Host.tap(a, "相册");
        Activity pick = Host.follow();
        Host.tap(pick, "#test_pic_item_iv");
        Host.tap(pick, "完成");
        back(c);

        Host.tap(a, "美食");
        Activity address = Host.follow();
        assertTrue(Host.texts(address).contains("人民广场美食街"));
        // The address screen first lists nearby places; searching "弄堂" narrows the list to the
        // place picked next.
        Host.type(address, "sel_adress_input_et", "弄堂");
        Host.tap(address, "#sel_adress_search");
        Host.tap(address, "弄堂小吃馆");
        back(c);

        Host.tap(a, "标签");
        Activity labels = Host.follow();
        Host.tap(labels, "小吃");
        Host.tap(labels, "实惠");
        Host.tap(labels, "完成");
        back(c);

        Host.tap(a, "推荐理由");
        Activity commend = Host.follow();
        Host.type(commend, "commend_et", "弄堂里的生煎很香");
        Host.tap(commend, "完成");
        back(c);

        Host.type(a, "activity_addpoi_et_price", "35");
        Host.tap(a, "#activity_addpoi_iv_star4");
        // The chosen labels show on the form joined with ";".
        assertTrue(Host.texts(a).containsAll(java.util.Arrays.asList("弄堂小吃馆", "小吃;实惠", "弄堂里的生煎很香")));
        Host.tap(a, "发布");

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject p = place("弄堂小吃馆");
        assertEquals("1", p.getString("user_id"));
        // The 美食 tap that opened the address screen also sets the kind, stored as "1". The fourth
        // star gives "4", and the labels are sent joined with ",".
        assertEquals("1", p.getString("poi_typecode"));
        assertEquals("35", p.getString("price"));
        assertEquals("4", p.getString("stars"));
        assertEquals("小吃,实惠", p.getString("poi_label"));
        assertEquals("上海市黄浦区示例路7号", p.getString("address"));
        // The upload is stored under a numeric name such as "/upload/123.jpg".
        assertTrue(p.getString("poi_pic").matches("/upload/\\d+\\.jpg"));

        // My places shows it in the grid through the upload's "/small/" variant: the photo's orange.
        MyPoiAndSlActivity m = Host.start(MyPoiAndSlActivity.class, null);
        Host.tap(m, "地点");
        // The same example becomes "/upload/small/123.jpg" under the image host.
        String small = "http://img.example" + p.getString("poi_pic").replace("/upload/", "/upload/small/");
        // The loader caches the downloaded file under the MD5 of its URL. The test waits up to 100
        // × 50 ms, about five seconds, for that file before settling.
        for (int i = 0; i < 100 && !new File(m.getExternalCacheDir(), SignUtil.md5(small)).exists(); i++) {
            Host.pass(50);
        }
        Host.settle();
        // The grid tags each tile with its image URL, so the tile is found by that tag.
        ImageView tile = m.getWindow().getDecorView().findViewWithTag(small);
        Bitmap shown = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        int colour = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The centre pixel must lie within a summed channel distance of 30 from (200, 120, 40). On
        // failure the colour is shown in hex.
        assertTrue(Integer.toHexString(colour), Math.abs(Color.red(colour) - 200) + Math.abs(Color.green(colour) - 120)
                + Math.abs(Color.blue(colour) - 40) < 30);
    }

    @Test
    public void emptyFormIsRefused() throws Exception {
        int before = places();
        AddPoiActivity a = Host.start(AddPoiActivity.class, null);
        Host.tap(a, "发布");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything is sent, so the count of places on the server is
        // unchanged.
        assertEquals(before, places());
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheForm() throws Exception {
        Host.gallery();
        AddPoiActivity a = Host.start(AddPoiActivity.class, null);
        Host.tap(a, "#addpoi_modify_rv_item_iv");
        Host.tap(a, "拍照");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Host.answer returns the camera's result to the form, which then asks for a crop.
        Host.answer(a, camera);

        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on the file the camera wrote, at 1000 pixels wide, into a file of its
        // own.
        assertEquals(shot, crop.getData());
        assertEquals(1000, crop.getIntExtra("outputX", 0));
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Host.answer(a, crop);
        Host.settle();

        assertEquals(1, MyApplication.pendingItems.size());
        // Only the cropped file, not the raw shot, goes into the static pendingItems list, which
        // ends with one item.
        assertEquals(cropped.getPath(), MyApplication.pendingItems.get(0).getPath());
    }

    @Test
    public void myPlaceIsEdited() throws Exception {
        MyPoiAndSlActivity m = Host.start(MyPoiAndSlActivity.class, null);
        Host.tap(m, "地点");
        assertTrue(Host.texts(m).containsAll(java.util.Arrays.asList("新天地", "外滩观景台")));
        Host.tap(m, "#editIv");
        AddPoiActivity e = Host.follow();
        // The edit screen opens filled from the stored place: name, price 150, and labels joined
        // with ",".
        assertTrue(Host.texts(e).containsAll(java.util.Arrays.asList("新天地", "150", "逛街,酒吧")));
        String pics = place("新天地").getString("poi_pic");
        Host.type(e, "activity_addpoi_et_price", "99");
        Host.tap(e, "发布");

        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("99", place("新天地").getString("price"));
        // With no new photo chosen, the place keeps its stored photo list.
        assertEquals(pics, place("新天地").getString("poi_pic"));
    }
}
