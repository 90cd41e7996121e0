/*
 * Second step of creating or editing a scene. It lists the chosen places and their pictures and
 * collects a cover image, a title, a cover text, four groups of labels and a personal label. From
 * there it either saves everything as a draft row in a local SQLite table, or uploads the cover
 * and publishes a new scene or updates an existing one. Most values are public static fields that
 * onResume reads back into the views each time the screen returns, so whatever sets them while
 * another screen is open appears here. setupViews resets those fields and, when a "bean" extra is
 * given, fills them from an existing scene or draft. Publishing runs in a fixed order: validate
 * the fields, write the cover as a JPEG, upload it, then send the publish or update request with
 * the returned image URL.
 */
package com.yk.xianxia.Activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.AddSlTwoHlvAdapter;
import com.yk.xianxia.Adapter.AddSlTwoMainAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.CustomView.CustomDialog;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.account.ActionCallback;
import com.yk.xianxia.account.PublishRequest;
import com.yk.xianxia.account.SlDetailUpdateCallback;
import com.yk.xianxia.account.SlDetailUpdateRequest;
import com.yk.xianxia.db.DraftDbHelper;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.ImageUploader;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;
import com.yk.xianxia.image.UploadCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSlTwoActivity extends BaseActivity {
    /**
     * Cover image. Null means no cover: onResume and the delete dialog then show the picture strip
     * instead of the cover panel, and publishing refuses to proceed.
     */
    public static Bitmap fengmianBm=null;
    public static String titleBody;//标题
    public static String commendBody;//推荐语
    /**
     * Each of these four lists holds LabelBean items. onResume joins the labels of the checked
     * ones into the who, time, what and level strings. An empty list leaves both its string and
     * its text view as they were.
     */
    public static  ArrayList whoShowList=new ArrayList();//和谁去是否需要显示的集合
    public static  ArrayList timeShowList=new ArrayList();//玩多久是否需要显示的集合
    public static  ArrayList whatShowList=new ArrayList();//玩什么是否需要显示的集合
    public static  ArrayList levelShowList=new ArrayList();//档次是否需要显示的集合
    /**
     * Personal labels as a single string. Semicolons are turned into commas just before
     * publishing.
     */
    public static String SelLabel="";

    /**
     * showlist holds PoiBean items, taken from the "list" extra or from the edited scene. urls is
     * every picture of those places, flattened in place order, and feeds the horizontal strip.
     */
    ArrayList showlist=new ArrayList();
    ArrayList urls=new ArrayList();
    private SelfListView lv;
    HorizontialListView hlv;
    ImageView fengmianIv;
    private ImageView delIv;
    private TextView detailTv;
    private ImageLoader loader;
    private AddSlTwoMainAdapter adapter;
    AddSlTwoHlvAdapter hlvAdapter;
    private TextView whoTv;
    private TextView playTv;
    private TextView levelTv;
    private TextView whatTv;
    private RelativeLayout titleRl;
    private TextView titleTv;
    private RelativeLayout labelRl;
    private TextView labelTv;
    private TextView saveTv;
    private RelativeLayout backRl;
    private RelativeLayout relaseRl;
    private RelativeLayout fengmianCommendRl;
    RelativeLayout fengmianRl;
    private LinearLayout tagll;
    /**
     * Comma-joined label strings. Publishing requires all four to be non-empty. Drafts store them
     * exactly as they are, even when empty.
     */
    String who ="";//和谁去
    String time="";//玩多久
    String what="";//玩什么
    String level="";//档次
    /**
     * True only when a "bean" extra was passed. Together with that bean's aid, it decides between
     * the update request and the publish request.
     */
    boolean isedit=false;//是否编辑
    SceneDetailBean sceneBean;//编辑时传入的bean
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addsl_two;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
        //设置封面得集合
        if(fengmianBm!=null){
            hlv.setVisibility(View.GONE);
            fengmianRl.setVisibility(View.VISIBLE);
            fengmianIv.setImageBitmap(fengmianBm);
        }else{
            hlv.setVisibility(View.VISIBLE);
            fengmianRl.setVisibility(View.GONE);
        }

        //设置封面推荐语
        if(commendBody!=null&&commendBody.length()>0){
            detailTv.setVisibility(View.VISIBLE);
            detailTv.setText(commendBody);
        }else{
            detailTv.setVisibility(View.GONE);

        }
        //标题
        if(titleBody!=null){
            titleTv.setText(titleBody);
        }
        //和谁去
        if(whoShowList.size()>0){
            who ="";
            for(Object obj:whoShowList){
                LabelBean bean=(LabelBean)obj;
                if(bean.isChecked()){
                    who+=bean.getSl_label()+",";
                }
            }
            if(who.length()>0){
                who=who.substring(0,who.length()-1);
                whoTv.setText(who);
            }else{
                whoTv.setText("+");
            }
        }
        //去玩多少时间
        if(timeShowList.size()>0){
             time="";
            for(Object obj:timeShowList){
                LabelBean bean=(LabelBean)obj;
                if(bean.isChecked()){
                    time+=bean.getSl_label()+",";
                }
            }
            if(time.length()>0) {
                time=time.substring(0,time.length()-1);
                playTv.setText(time);
            }else{
                playTv.setText("+");
            }
        }
        //档次
        if(levelShowList.size()>0){
            level="";
            for(Object obj:levelShowList){
                LabelBean bean=(LabelBean)obj;
                if(bean.isChecked()){
                    level+=bean.getSl_label()+",";
                }
            }
            if(level.length()>0) {
                level=level.substring(0,level.length()-1);
                levelTv.setText(level);
            }else{
                levelTv.setText("+");
            }
        }
        //去玩什么
        if(whatShowList.size()>0){
            what="";
            for(Object obj:whatShowList){
                LabelBean bean=(LabelBean)obj;
                if(bean.isChecked()){
                    what+=bean.getSl_label()+",";
                }
            }
            if(what.length()>0) {
                what=what.substring(0,what.length()-1);
                whatTv.setText(what);
            }else{
                whatTv.setText("+");
            }
        }
        //个性标签
        labelTv.setText(SelLabel);
        if(isedit){

        }
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setupViews() {
        //每次进入都清空历史记录
        whoShowList = new ArrayList();//和谁去是否需要显示的集合
        timeShowList = new ArrayList();//玩多久是否需要显示的集合
        whatShowList = new ArrayList();//玩什么是否需要显示的集合
        levelShowList = new ArrayList();//档次是否需要显示的集合
        //推荐语
        commendBody = null;
        titleBody = null;
        fengmianBm = null;
        SelLabel="";
        // This list is replaced further down when a "bean" extra is also present.
        if(getIntent().hasExtra("list")){
            showlist= (ArrayList)getIntent().getExtras().getSerializable("list");
        }
        backRl=(RelativeLayout)findViewById(R.id.title_backRl);
        hlv=(HorizontialListView)findViewById(R.id.addsl_two_hlv);
        whoTv=(TextView)findViewById(R.id.addsl_two_whoTv);
        playTv =(TextView)findViewById(R.id.addsl_two_playTv);
        levelTv=(TextView)findViewById(R.id.addsl_two_graderTv);
        whatTv =(TextView)findViewById(R.id.addsl_two_whatTv);
        titleRl=(RelativeLayout)findViewById(R.id.addsl_two_titleRl);;
        titleTv=(TextView)findViewById(R.id.addsl_two_titleTv);
        fengmianCommendRl=(RelativeLayout)findViewById(R.id.addsl_two_commendRl);
        labelRl=(RelativeLayout)findViewById(R.id.addsl_two_labelRl);
        saveTv=(TextView)findViewById(R.id.addsl_two_saveTv);
        relaseRl=(RelativeLayout)findViewById(R.id.title_rightRl);
        fengmianRl=(RelativeLayout)findViewById(R.id.addsl_two_fengmianRl);
        fengmianIv=(ImageView)findViewById(R.id.addsl_two_fengmianIv);
        delIv=(ImageView)findViewById(R.id.addsl_two_delIv);
        lv=(SelfListView)findViewById(R.id.addsl_two_lv);
        detailTv=(TextView)findViewById(R.id.addsl_two_detailTv);
        tagll=(LinearLayout)findViewById(R.id.addsl_two_tagll);
        labelTv=(TextView)findViewById(R.id.addsl_two_labelTv);


        // When the loader reports a non-null bitmap, it becomes the cover and the strip is swapped
        // for the cover panel, the same switch onResume makes.
        loader=new ImageLoader(this, new ImageLoadListener() {
            @Override
            public void imageLoaded(String position, Bitmap bitmapentity) {
                if(bitmapentity!=null){
                    fengmianBm=bitmapentity;
                    if(fengmianBm!=null){
                        hlv.setVisibility(View.GONE);
                        fengmianRl.setVisibility(View.VISIBLE);
                        fengmianIv.setImageBitmap(fengmianBm);
                    }

                }
            }
        });



        // Unchecks every LabelBean in the two application-wide label lists, so selections from an
        // earlier session do not carry over.
        clearSysList(MyApplication.playLabels);
        clearSysList(MyApplication.labelList);
        // Edit or draft path: the bean's places, texts, cover and labels are copied into the
        // fields that onResume and the submit handlers read.
        if(getIntent().hasExtra("bean")){
            sceneBean=(SceneDetailBean)getIntent().getExtras().getSerializable("bean");
            showlist=sceneBean.getPoilist();
            isedit=true;
            //推荐语
            commendBody=sceneBean.getSl_desc();
            //标题
           titleBody=sceneBean.getSl_name();
            //封面
            if(sceneBean.getBm()==null){
                //获取图片
                String positon="http://img.scenes.example"+sceneBean.getSl_pic();
                // The bean has no local file path, so the cover is fetched by its stored picture
                // path, requested at up to 1000 by 1000. If this call returns null, the panel is
                // switched later from the loader's callback instead.
                fengmianBm =loader.loadBitmap(positon, 1000, 1000);
                if(fengmianBm!=null){
                    hlv.setVisibility(View.GONE);
                    fengmianRl.setVisibility(View.VISIBLE);
                    fengmianIv.setImageBitmap(fengmianBm);
                }
            }else{
                // Drafts keep their cover as a JPEG file path, written by the save handler, and it
                // is decoded back here.
                fengmianBm = BitmapUtils.decodeFile(new File(sceneBean.getBm()));
                hlv.setVisibility(View.GONE);
                fengmianRl.setVisibility(View.VISIBLE);
                fengmianIv.setImageBitmap(fengmianBm);
            }
            //label编辑数据返回设置个性标签
            who=sceneBean.getLabel_basic();
            what=sceneBean.getLabel_whatplay();
            level=sceneBean.getLabel_level();
            time=sceneBean.getLabel_time();
           SelLabel=sceneBean.getLabel_personal();
            // Each stored string is split back into checked LabelBeans, the reverse of the join in
            // onResume. For example, "A,C" yields two checked beans that re-join to "A,C". An
            // empty string splits into one empty label, which re-joins to "".
            String[] splitstr=who.split(",");
            String[] splitstrwhat=what.split(",");
            String[] splitstrLevel=level.split(",");
            String[] splitstrPlay=time.split(",");
            for(int i=0;i<splitstr.length;i++){
                LabelBean tempBean=new LabelBean();
                tempBean.setSl_label(splitstr[i]);
                tempBean.setChecked(true);
                whoShowList.add(tempBean);
            }
            for(int i=0;i<splitstrwhat.length;i++){
                LabelBean tempBean=new LabelBean();
                tempBean.setSl_label(splitstrwhat[i]);
                tempBean.setChecked(true);
                whatShowList.add(tempBean);
            }
            for(int i=0;i<splitstrLevel.length;i++){
                LabelBean tempBean=new LabelBean();
                tempBean.setSl_label(splitstrLevel[i]);
                tempBean.setChecked(true);
                levelShowList.add(tempBean);
            }
            for(int i=0;i<splitstrPlay.length;i++){
                LabelBean tempBean=new LabelBean();
                tempBean.setSl_label(splitstrPlay[i]);
                tempBean.setChecked(true);
                timeShowList.add(tempBean);
            }
        }

        //推荐内容
        adapter=new AddSlTwoMainAdapter(this,showlist);
        lv.setAdapter(adapter);
        //设置图片
        hlvAdapter=new AddSlTwoHlvAdapter(this,urls,hlv);
        hlv.setAdapter(hlvAdapter);
        // Each place's picture list is appended in turn, so the strip order follows the place
        // order.
        for(Object obj: showlist){
            PoiBean poiBean=(PoiBean)obj;
            urls.addAll(poiBean.getPoi_pic());
        }

        setListeners();
    }

    private void setListeners() {
        //保存草稿箱
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneDetailBean saveBean=new SceneDetailBean();
                //保存封面图片
                if(fengmianBm !=null){
                    // The file name is md5 of a key that includes the save time, so each draft
                    // writes its cover to its own cache file.
                    File f=getFileInfo("fengmian"+System.currentTimeMillis());
                    try {
                        BitmapUtils.saveAsJpeg(fengmianBm,f);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.showToast(AddSlTwoActivity.this, "保存失败");
                        return;
                    }
                    saveBean.setBm(f.getPath());
                }
                saveBean.setPoilist(showlist);
                saveBean.setSl_desc(commendBody);
                saveBean.setSl_name(titleBody);
                saveBean.setLabel_basic(who);
                saveBean.setLabel_whatplay(what);
                saveBean.setLabel_level(level);
                saveBean.setLabel_time(time);
                saveBean.setLabel_personal(SelLabel);
                // Each tap inserts a new row, so saving twice produces two drafts.
                enjoyDB(saveBean);
                LogUtil.showToast(AddSlTwoActivity.this, "已加入草稿箱");


            }
        });

        //返回
        SceneDetailBean pageBill=new SceneDetailBean();
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存场景
        relaseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: cover, the four label groups, title, cover text,
                // personal label. The first one that fails shows a toast and stops the submission.
                if(fengmianBm ==null){
                    LogUtil.showToast(AddSlTwoActivity.this, "请选择封面");
                }else if(who.length()<1||time.length()<1||what.length()<1||level.length()<1){
                    LogUtil.showToast(AddSlTwoActivity.this, "请选择和谁去，玩多久，档次和玩什么，谢谢。");
                }else if(titleBody==null||titleBody.length()<1) {
                    LogUtil.showToast(AddSlTwoActivity.this, "请填写标题");

                }else if(commendBody==null||commendBody.length()<1){
                    LogUtil.showToast(AddSlTwoActivity.this, "请填写封面介绍");
                }else if(SelLabel==null||SelLabel.length()<1){
                    LogUtil.showToast(AddSlTwoActivity.this, "请选择标签");
                }else{
                    // Unlike drafts, publishing always writes to the same cache file, named from
                    // IMAGE_FILE_NAME, and overwrites it on each attempt.
                    final File f=getFileInfo(IMAGE_FILE_NAME);
                    try {
                        BitmapUtils.saveAsJpeg(fengmianBm,f);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.showToast(AddSlTwoActivity.this, "上传失败");
                        return;
                    }
                    ImageUploader imageUploader=new ImageUploader();
                    // On success, url identifies the uploaded cover and is sent as the scene's
                    // picture.
                    imageUploader.upload(AddSlTwoActivity.this, f.getPath(), "img", new UploadCallback() {
                        @Override
                        public void isSuccess(boolean issuccess, final String url, String errormsg) {
                            if(issuccess){
                                //提交场景
                                //标签替换
                                SelLabel=SelLabel.replaceAll(";",",");

                                // Falls back to "0" when no user id has been stored.
                                String userId= MyApplication.preferences.getString("userid", "0");
                                // Place ids are comma-joined with the trailing comma cut. For
                                // example, aids 3 and 7 give "3,7".
                                String aids="";
                                for(Object obj:showlist){
                                    PoiBean bean=(PoiBean)obj;
                                    aids+=bean.getAid()+",";
                                }
                                aids=aids.substring(0,aids.length()-1);
                                String sl_city=MyApplication.preferences
                                        .getString("SelCity", "");
                                // New scenes, and reopened drafts (no aid yet), go through
                                // PublishRequest with the selected city. Edits go through
                                // SlDetailUpdateRequest keyed by the original scene's aid and send
                                // no city.
                                if(!isedit||sceneBean.getAid()==null){
                                    PublishRequest publishRequest=new PublishRequest(AddSlTwoActivity.this);
                                    publishRequest.publish(userId,who,SelLabel,time,level,titleBody,commendBody,url,aids,what,sl_city,new ActionCallback() {
                                        @Override
                                        public void isSuccess(boolean issuccess, String errormsg) {
                                            if(issuccess){
                                                LogUtil.showToast(AddSlTwoActivity.this,"分享成功");

                                                // After a successful publish, opens the current
                                                // user's own timeline, closes step one if it is
                                                // still open, then closes this screen.
                                                Intent intent1=new Intent(AddSlTwoActivity.this,TimeaxisActivity.class);
                                                intent1.putExtra("id", MyApplication.preferences.getString("userid", ""));
                                                intent1.putExtra("ismine","1");
                                                startActivity(intent1);
                                                if(AddSlOneActivity.instance!=null){
                                                    AddSlOneActivity.instance.finish();
                                                }
                                                AddSlTwoActivity.this.finish();

                                            }
                                        }
                                    });
                                }else{
                                    // The update is keyed by the edited scene's aid and sends no
                                    // city.
                                    SlDetailUpdateRequest updateRequest=new SlDetailUpdateRequest(AddSlTwoActivity.this);
                                    updateRequest.submitSlDetailUpdate(userId,who,SelLabel,time,level,titleBody,commendBody,url,aids,what,sceneBean.getAid(),new SlDetailUpdateCallback() {
                                        @Override
                                        public void isSuccess(boolean issuccess, String errormsg) {
                                            // On failure, shows a toast and stays on this screen.
                                            if(!issuccess){
                                                LogUtil.showToast(AddSlTwoActivity.this,"编辑失败");
                                                return;
                                            }
                                            LogUtil.showToast(AddSlTwoActivity.this,"编辑成功");

                                            Intent intent1=new Intent(AddSlTwoActivity.this,TimeaxisActivity.class);
                                            intent1.putExtra("id", MyApplication.preferences.getString("userid", ""));
                                            intent1.putExtra("ismine","1");
                                            startActivity(intent1);
                                            if(AddSlOneActivity.instance!=null){
                                                AddSlOneActivity.instance.finish();
                                            }
                                            AddSlTwoActivity.this.finish();

                                        }
                                    });

                                }

                            }else{
                                LogUtil.showToast(AddSlTwoActivity.this, "上传失败");
                            }
                        }
                    });
                }
            }
        });
        //编辑图片
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into the strip adapter. The chosen picture URL
                // is passed on as "url".
                String url=hlvAdapter.getItem((int)id);
                Intent intent=new Intent(AddSlTwoActivity.this, AddSlTwoLJActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        //删除封面
        fengmianRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before removing the cover.
                showDialog2(0);
            }
        });
        //编辑场景推荐语
        fengmianCommendRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddSlTwoActivity.this, AddSlDetailActivity.class);
                intent.putExtra("body", commendBody);
                startActivity(intent);
            }
        });
        //编辑标题
        titleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddSlTwoActivity.this, AddSlTitleDetailActivity.class);
                intent.putExtra("title",titleBody);
                startActivity(intent);
            }
        });
        //个性标签
        labelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddSlTwoActivity.this, AddSlSelLabelActivity.class);
                // The first "who" label decides the type passed to the label picker. When who is
                // empty, the split yields [""] and the fixed default is sent instead.
                String[] splitstr=who.split(",");
                if(splitstr[0].length()>0){
                    intent.putExtra("type", splitstr[0]);
                }else{
                    intent.putExtra("type","一个人");
                }
                startActivity(intent);
            }
        });
        //跳转选择页面
        tagll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for choosing the four label groups.
                Intent intent=new Intent(AddSlTwoActivity.this, AddSlTwoTagActivity.class);
                startActivity(intent);
            }
        });


    }
    /**
     * Only ever used as input to getFileInfo's hash, so the leading slash affects the hash and
     * never becomes part of a path.
     */
    String IMAGE_FILE_NAME="/AddSlImage.jpg";
    /**
     * Turns a key into an md5 file name inside the app's external cache directory. The same key
     * always maps to the same file.
     */
    public File getFileInfo(String jcTimeStr)
    {
        String md5Name = SignUtil.md5(jcTimeStr);
        File f = new File(getExternalCacheDir(), md5Name);
        return f;
    }

    /**
     * Every item must be a LabelBean, otherwise the cast throws ClassCastException.
     */
    public void clearSysList(List list){
        for (Object item : list) {
            LabelBean labelBean = (LabelBean) item;
            labelBean.setChecked(false);
        }
    }

    /**
     * 自定义对话框
     */
    protected void showDialog2(int position) {
        dialog = new CustomDialogBuilder(this).setMessage("删除图片").setPositiveButton("确定",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除封面
                        fengmianBm=null;
                        hlv.setVisibility(View.VISIBLE);
                        fengmianRl.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }
    //加入数据库
    final void enjoyDB(SceneDetailBean bean){
        String name= MyApplication.preferences.getString("userid", "0");
        ByteArrayOutputStream bos=null;
        ObjectOutputStream oos=null;
        ByteArrayInputStream bis=null;
        try {
            bos=new ByteArrayOutputStream();  //打包准备
            oos=new ObjectOutputStream(bos);
            oos.writeObject(bean);
            bis=new ByteArrayInputStream(bos.toByteArray());
            // The same bytes just written by the object stream become the draftArray column.
            byte [] youwant=bos.toByteArray();
            DraftDbHelper dbHelper = new DraftDbHelper(getApplication());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values1 = new ContentValues();
            values1.put("useId",name);
            values1.put("draftArray",youwant);
            values1.put("lookTime",System.currentTimeMillis());
            // Each draft row holds the user id, the blob and the save time. SQLiteDatabase.insert
            // returns -1 on failure instead of throwing.
            db.insert("mydraft", null, values1);
            LogUtil.log("加入数据库成功","实体"+ Arrays.toString(youwant));
            LogUtil.log("加入数据库成功","表名"+"mydraft");
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
