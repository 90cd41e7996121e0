/*
 * Builds a place entry from photos, a category, a chosen place, a label, a price per person, a
 * star rating and a recommendation reason, then submits it as new or as an edit of an existing
 * entry. The pictures live in the shared MyApplication.pendingItems list, which backs the grid
 * adapter. The chosen place, category, label and reason are kept in public static fields that are
 * reset in setupViews and read back on every onResume, so values set while another screen is in
 * front appear when this one returns. Photos arrive in one of two ways: from the gallery picker,
 * flagged through MyApplication.currentCity and collected in onResume, or from the camera, then
 * crop, then onActivityResult. Releasing validates the form, uploads the local files, joins the
 * returned URLs and sends a save or update request. On success a popup offers another entry,
 * AddSlOneActivity, or leaving.
 */
package com.yk.xianxia.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityStatistics;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.AddPoiGvAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.PoiPicBean;
import com.yk.xianxia.CustomView.CustomDialog;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.ImgChooser.ImageSelector;
import com.yk.xianxia.ImgChooser.TestPicActivity;
import com.yk.xianxia.account.PoiSaveRequest;
import com.yk.xianxia.account.PoiUpdateCallback;
import com.yk.xianxia.account.PoiUpdateRequest;
import com.yk.xianxia.account.StringResultCallback;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.ListResultCallback;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.MultiImageUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The star count, edit flag and edited bean are instance fields, while place, category, label and
 * reason are static. The static ones outlive this instance until the next setupViews.
 */
public class AddPoiActivity extends BaseActivity{
	LinearLayout mainll;
	private RelativeLayout backRl;
	private RelativeLayout relaseRl;
	private GridView gv;
	private TextView poiNameTv;
	private TextView meishiTv;
	private TextView shangchangTv;
	private TextView xiuxianTv;
	private TextView jiudianTv;
	private TextView huodongTv;
	private TextView jingdianTv;
	/**
	 * The place the entry is about; null means none is chosen yet, and release refuses to submit.
	 * Its uid, name, location, phone number and address go into the request.
	 */
	public static PoiInfo poiinfpBean;
	public static String headImageUrl = null;
	EditText priceEt;
	ImageView startIv1,startIv2,startIv3,startIv4,startIv5;
	private RelativeLayout addLabelRl;
	private RelativeLayout selPoiAdressRl;
	private RelativeLayout addCommend;
	/**
	 * The recommendation text. Empty hides commendTv on resume; release refuses an empty or null
	 * value.
	 */
	public static String commendBody="";
	/**
	 * The category code: 0 for none, 1 美食, 2 商场, 3 休闲, 4 活动, 5 酒店, 6 景点. It is sent as text, and
	 * choosing a label is refused while it is 0.
	 */
	public static int SelType=0;
	/**
	 * The chosen label text; release turns each ';' into ',' before sending.
	 */
	public static String SelLabel="";
	private RelativeLayout addpoiTv;
	private RelativeLayout addslTv;
	private RelativeLayout addCancelTv;
	/**
	 * Shows MyApplication.pendingItems. A cell whose item is null opens the add-picture dialog,
	 * any other cell opens the delete dialog.
	 */
	AddPoiGvAdapter adapter;
	private View popView;
	private ImageLoader loader;
	/**
	 * Full-screen popup shown only after a successful save or update.
	 */
	PopupWindow popwin;
	private TextView labelTv;
	private TextView commendTv;
	private CustomDialog dialog;
	 /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;
            /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;
    /* 用来标识请求裁剪图片后的activity */
    private static final int RESULT_REQUEST_CODE = 2;
	
    /**
     * Holds the most recently decoded picture and is overwritten by each getImageToView call.
     */
    private Bitmap headImage = null;
	/**
	 * Starts with a slash because it is appended to a directory path. The camera button replaces
	 * it with "/<millis>.jpg" so each capture gets its own file. The camera output, the crop
	 * output and the crop reader all rebuild their paths from this one value.
	 */
	String IMAGE_FILE_NAME = "/AddPoiImage.jpg";
	/**
	 * Handles the crop result. It goes on only when the result carries extras, then reads the file
	 * the crop wrote rather than any returned bitmap.
	 */
	private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
                // Same directory and name that startPhotoZoom passed as EXTRA_OUTPUT, so this is
                // the cropped image.
                File sdcardTempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),IMAGE_FILE_NAME);
                Uri mImageCaptureUri = Uri.fromFile(sdcardTempFile);

                headImage = BitmapUtils.decodeFile(sdcardTempFile);

                PoiPicBean bean=new PoiPicBean();
        		bean.setBm(headImage);
        		bean.setFinishUpload(false);
        		bean.setPath(sdcardTempFile.getPath());
        		// The bean is marked not uploaded and keeps the file path, which release later
        		// uploads. The adapter is refreshed before setGridView, because setGridView
        		// measures the adapter's current items.
        		MyApplication.pendingItems.add(bean);
        		adapter.notifyDateChange(MyApplication.pendingItems);
        		setGridView();
        }
	}
	/**
	 * Handles a gallery URI. It decodes the full image, re-encodes it as JPEG at quality 80 and
	 * resamples it with 800 and 800 as size arguments. It then writes the result back to the URI's
	 * path and queues it like the crop result.
	 */
	private void getImageToView(Uri data) {
               ContentResolver resolver = getContentResolver();  
       		BitmapFactory.Options opts = new BitmapFactory.Options();  
       		// False means the pixels are decoded, not only the bounds.
       		opts.inJustDecodeBounds = false;  
       		try {  
       			headImage = BitmapFactory.decodeStream(resolver.openInputStream(data), null, opts);  
       		} catch (FileNotFoundException e) {  
       			e.printStackTrace();  
       		}  

       		LogUtil.log("头像缓存",data.toString());
       		
       		ByteArrayOutputStream baos = new ByteArrayOutputStream();
            LogUtil.log("headImage",headImage.toString());
            headImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            
            byte[] b = baos.toByteArray();
            // 将压缩后的二进制数据重新采样解析为图片
            headImage = BitmapUtils.decodeByteArraySampled(b, 800, 800);
            // Overwrites the file at the URI's path with the resampled picture, and that path is
            // stored on the bean below.
            saveCompressPic(headImage, data);
       		
       		
       		
       		PoiPicBean bean=new PoiPicBean();
       		bean.setBm(headImage);
       		bean.setFinishUpload(false);
       		// The upload at release reads this path.
       		bean.setPath(data.getPath());
       		MyApplication.pendingItems.add(bean);
       		adapter.notifyDateChange(MyApplication.pendingItems);
       		setGridView();
	 }
	
	 /**
	  * Writes the bitmap as JPEG at quality 80 to the path of the given URI and returns that file.
	  * It returns null when the bitmap is null, compression reports failure, or an IO exception
	  * occurs.
	  */
	 final File saveCompressPic(Bitmap newBitmap, Uri fromFile){
	   	 
	   	 if (newBitmap!=null) {
	   	   File f=new File(fromFile.getPath());
	   	   // An existing file is deleted and recreated so the write starts from an empty file; a
	   	   // missing one is simply created.
	   	   if(!f.exists()){
		   	     try {
		   		    f.createNewFile();
		   	     } catch (IOException e1) {
		   		    e1.printStackTrace();
		   	    }
	   	   }else{
		   	     try {
		   		    f.delete();
			   		f.createNewFile();
		   	     } catch (IOException e1) {
		   		    e1.printStackTrace();
		   	     }
	   	   }
	   
	   	   try {              
		   	     FileOutputStream out = new FileOutputStream(f);
		   	      // Flushing, closing and returning the file happen only when compress reports
		   	      // success.
		   	      if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
			   	   out.flush();
			   	   out.close();
			   	   return f;
		   	    }
	   	   } catch (FileNotFoundException e) {
		   	   e.printStackTrace();
	   	   } catch (IOException e) {
		   	   e.printStackTrace();
	   	   }
	   	 }
	   	 return null;   
	    }
	 
	/**
	 * Example: with 7 items, indexes 0, 3 and 6 start rows. If each measures 100 pixels, the
	 * height is 3 × (100 + 15) = 345. The result is set as the grid's layout height.
	 */
	final void setGridView(){
		  // 每行3个，按每行第一项的高度累加出GridView总高度
		  int totalHeight=0;
	      for (int i = 0; i < adapter.getCount(); i++) { 
              View listItem = adapter.getView(i, null, gv); 
              // Both arguments 0 are unspecified measure specs, so each item reports its natural
              // size.
              listItem.measure(0, 0); 
              if(i%3==0){
              LogUtil.log("item高度",listItem.getMeasuredHeight()+"");
              totalHeight += listItem.getMeasuredHeight()+15;  
              }
          } 
	    	LogUtil.log("gridview高度",totalHeight+""); 
		    ViewGroup.LayoutParams params = gv.getLayoutParams(); 
		    params.height = totalHeight;             
		    gv.setLayoutParams(params);
	}
	
	
	/**
	 * Highlights the tab that matches SelType with white text and the btn_sel background, and
	 * resets every other tab to grey #666666 with btn_pre. The assignments inside the branches
	 * leave SelType unchanged. Note that code 5 is the hotel tab and 4 the activity tab.
	 */
	private void setKeyword(){
				if(SelType==1){
					SelType=1;
					meishiTv.setTextColor(getResources().getColor(R.color.yike_white));
					meishiTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					meishiTv.setTextColor(Color.parseColor("#666666"));
					meishiTv.setBackgroundResource(R.drawable.btn_pre);
				}
				if(SelType==2){
					SelType=2;
					shangchangTv.setTextColor(getResources().getColor(R.color.yike_white));
					shangchangTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					shangchangTv.setTextColor(Color.parseColor("#666666"));
					shangchangTv.setBackgroundResource(R.drawable.btn_pre);
				}
				if(SelType==3){
					SelType=3;
					xiuxianTv.setTextColor(getResources().getColor(R.color.yike_white));
					xiuxianTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					xiuxianTv.setTextColor(Color.parseColor("#666666"));
					xiuxianTv.setBackgroundResource(R.drawable.btn_pre);
				}
				if(SelType==5){
					SelType=5;
					jiudianTv.setTextColor(getResources().getColor(R.color.yike_white));
					jiudianTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					jiudianTv.setTextColor(Color.parseColor("#666666"));
					jiudianTv.setBackgroundResource(R.drawable.btn_pre);
				}
				if(SelType==4){
					SelType=4;
					huodongTv.setTextColor(getResources().getColor(R.color.yike_white));
					huodongTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					huodongTv.setTextColor(Color.parseColor("#666666"));
					huodongTv.setBackgroundResource(R.drawable.btn_pre);
				}
				if(SelType==6){
					SelType=6;
					jingdianTv.setTextColor(getResources().getColor(R.color.yike_white));
					jingdianTv.setBackgroundResource(R.drawable.btn_sel);
				}else{
					jingdianTv.setTextColor(Color.parseColor("#666666"));
					jingdianTv.setBackgroundResource(R.drawable.btn_pre);
				}
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addpoi;
	}

	/**
	 * Back closes the screen without submitting, and the static form fields keep their values
	 * until the next setupViews.
	 */
	@Override
	protected void initialized() {
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

    /**
     * Cancelled results are ignored. Every result still reaches super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (resultCode != RESULT_CANCELED) {

                    switch (requestCode) {
                            case IMAGE_REQUEST_CODE:
                                    getImageToView(data.getData());
                                    break;
                            case CAMERA_REQUEST_CODE:
                                    if (DateUtils.isExternalStorageMounted()) {
                                            // Same file the camera was told to write through
                                            // EXTRA_OUTPUT, because IMAGE_FILE_NAME was set just
                                            // before the camera started.
                                            File f = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                                            if(!f.getParentFile().exists()){
                                            	f.getParentFile().mkdirs();
                                            }
                                            // If the camera wrote nothing, an empty file is
                                            // created so the crop still gets a file that exists.
                                            if(!f.exists()){
		                                   	     try {
		                                   		    f.createNewFile();
		                                   		    } catch (IOException e) {
		                                   			e.printStackTrace();
		                                   		    }
                                            }
                                            // The crop returns under RESULT_REQUEST_CODE, which
                                            // leads to getImageToView(Intent).
                                            startPhotoZoom(Uri.fromFile(f));
                                    } else {
                                            Toast.makeText(AddPoiActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            case RESULT_REQUEST_CODE:
                                    // With return-data false the crop may return a null intent,
                                    // and then nothing is added.
                                    if (data != null) {
                                            getImageToView(data);
                                    }
                                    break;
                    }
            }
            super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Pairs with ActivityStatistics.onResume below so each visible period is reported.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActivityStatistics.onPause(this);
    }
	@Override
	protected void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
		if("addshop".equals(MyApplication.currentCity)){
			// Returning from the gallery picker is marked by currentCity holding "addshop", set in
			// showSelPicDialog. The total of 9 counts pictures already pending plus the new picks:
			// 4 pending plus 6 picked is 10 and is refused, while 4 plus 5 is accepted. A refusal
			// clears currentCity and skips the tab, label and reason refresh below for this
			// resume only.
			if(MyApplication.pendingItems.size()+ImageSelector.selectedPaths.size()>9){
				LogUtil.showToast(this, "不能超过9张");
				MyApplication.currentCity="";
				return;
			}
			// Each picked path is decoded sampled with 1000 and 1000, re-encoded as JPEG at
			// quality 80, resampled and saved to a cache file.
			for(int i=0;i<ImageSelector.selectedPaths.size();i++){

				PoiPicBean bean=new PoiPicBean();
				bm = BitmapUtils.decodeFileSampled(new File((String) ImageSelector.selectedPaths.get(i)), 1000, 1000);
				
				// The cache file is named by the current time in milliseconds. The JPEG is written
				// to it before the bean is added, so the file is complete before any upload reads it.
				final File f=new File(getExternalCacheDir(),System.currentTimeMillis()+"");
				
				// 压缩并保存到缓存文件
				LogUtil.log(bm.getWidth()+"", bm.getHeight()+"");
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);

		        byte[] b = baos.toByteArray();
		        Bitmap compressed = BitmapUtils.decodeByteArraySampled(b, 1000, 1000);
				Uri u = Uri.fromFile(f);
				saveCompressPic(compressed, u);
				
		        // The bean's path points at the compressed cache copy, so that copy is uploaded
		        // instead of the picked original. The sampled bitmap is kept for the thumbnail.
		        bean.setPath(f.getPath());
		        bean.setBm(bm);
				MyApplication.pendingItems.add(bean);
			}
			
			// Refreshes once after all picks, then resizes the grid to the new row count.
			adapter.notifyDateChange(MyApplication.pendingItems);
    		setGridView();
		}
		// Clearing the flag stops a later resume, such as returning from the label screen, from
		// adding the same selection again.
		MyApplication.currentCity="";
		
		// The name comes from the place selection or from the edit prefill in setupViews.
		if(poiinfpBean!=null){
		poiNameTv.setText(poiinfpBean.name);
		}
		// Once a category is set, only its tab stays visible and the other five are hidden. For
		// example, SelType 4 leaves only huodongTv shown. With 0, visibility is left as it is.
		if(SelType!=0){
			setKeyword();
			
			if(SelType==1){
				meishiTv.setVisibility(View.VISIBLE);
			}else{
				meishiTv.setVisibility(View.GONE);
			}
			if(SelType==2){
				shangchangTv.setVisibility(View.VISIBLE);
			}else{
				shangchangTv.setVisibility(View.GONE);
			}
			if(SelType==3){
				xiuxianTv.setVisibility(View.VISIBLE);
			}else{
				xiuxianTv.setVisibility(View.GONE);
			}
			if(SelType==5){
				jiudianTv.setVisibility(View.VISIBLE);
			}else{
				jiudianTv.setVisibility(View.GONE);
			}
			if(SelType==4){
				huodongTv.setVisibility(View.VISIBLE);
			}else{
				huodongTv.setVisibility(View.GONE);
			}
			if(SelType==6){
				jingdianTv.setVisibility(View.VISIBLE);
			}else{
				jingdianTv.setVisibility(View.GONE);
			}
		}
		
		labelTv.setText(SelLabel);
		if(commendBody.length()>0){
			commendTv.setVisibility(View.VISIBLE);
			commendTv.setText(commendBody);
		}else{
			commendTv.setVisibility(View.GONE);
			commendTv.setText("");
		}
		
	}
	
	/**
	 * A touch not consumed by a child view hides the soft keyboard. The result is true only when a
	 * view has focus and the keyboard was actually hidden, and the && keeps getCurrentFocus from
	 * being dereferenced when it is null.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = ((InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE));
		return this.getCurrentFocus()!=null && manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}
	/**
	 * Reused by the onResume loop for each picked picture.
	 */
	Bitmap bm = null;
	/**
	 * The static fields are reset first because they survive from any earlier instance; edit mode
	 * then fills them again. The new pendingItems list is created before the adapter is built on
	 * it.
	 */
	@Override
	protected void setupViews() {
		poiinfpBean=null;
		SelType=0;
		SelLabel="";
		commendBody="";
		ImageSelector.selectedPaths.clear();
		MyApplication.pendingItems=new ArrayList<>();
		mainll=(LinearLayout) findViewById(R.id.ll_main);
		backRl=(RelativeLayout) findViewById(R.id.activity_addpoi_back);
		relaseRl=(RelativeLayout) findViewById(R.id.activity_addpoi_release);
		gv=(GridView) findViewById(R.id.activity_addpoi_gvpic);
		poiNameTv=(TextView) findViewById(R.id.activity_addpoi_tv_poi);
		meishiTv=(TextView) findViewById(R.id.activity_addpoi_tv_meishi);
		shangchangTv=(TextView) findViewById(R.id.activity_addpoi_tv_shangchang);
		xiuxianTv=(TextView) findViewById(R.id.activity_addpoi_tv_xiuxian);
		jiudianTv=(TextView) findViewById(R.id.activity_addpoi_tv_jiudian);
		huodongTv=(TextView) findViewById(R.id.activity_addpoi_tv_huodong);
		jingdianTv=(TextView) findViewById(R.id.activity_addpoi_tv_jingdian);
		priceEt=(EditText) findViewById(R.id.activity_addpoi_et_price);
		startIv1=(ImageView) findViewById(R.id.activity_addpoi_iv_star1);
		startIv2=(ImageView) findViewById(R.id.activity_addpoi_iv_star2);
		startIv3=(ImageView) findViewById(R.id.activity_addpoi_iv_star3);
		startIv4=(ImageView) findViewById(R.id.activity_addpoi_iv_star4);
		startIv5=(ImageView) findViewById(R.id.activity_addpoi_iv_star5);
		addLabelRl=(RelativeLayout) findViewById(R.id.activity_addpoi_rl_label);
		selPoiAdressRl=(RelativeLayout) findViewById(R.id.activity_addpoi_rl_address);
		addCommend=(RelativeLayout) findViewById(R.id.activity_addpoi_rl_commend);
		adapter=new AddPoiGvAdapter(this, MyApplication.pendingItems,gv);
		gv.setAdapter(adapter);
		labelTv=(TextView) findViewById(R.id.activity_addpoi_slabel);
		commendTv=(TextView) findViewById(R.id.activity_addpoi_tv_commend);
		 popView = getLayoutInflater().inflate(R.layout.addslanddpswindow, null);
		
		 // Fills the screen; being focusable lets it take key events such as back.
		 popwin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,false);
		popwin.setBackgroundDrawable(new BitmapDrawable());
		popwin.setFocusable(true);   
		popwin.setAnimationStyle(R.style.PopupAnimation);
		addpoiTv = (RelativeLayout) popView.findViewById(R.id.addslanddpswindow_addpoi);
		addslTv = (RelativeLayout) popView.findViewById(R.id.addslanddpswindow_addsl);
		addCancelTv = (RelativeLayout) popView.findViewById(R.id.addslanddpswindow_cancel);
		
		loader = new ImageLoader(this, new ImageLoadListener() {

			@Override
			public void imageLoaded(String imageUrl, Bitmap bitmap) {
				
			}
		});
		
		// Edit mode starts when a "bean" extra is present. Each category check is true when type
		// equals the word or is a trailing part of it, so type 美食 gives SelType 1. If several
		// checks match, the last one wins.
		if(getIntent().hasExtra("bean")){
			isEdit=true;
			editBean=(PoiBean) getIntent().getExtras().getSerializable("bean");
			String type=editBean.getType();
			if("美食".endsWith(type)){
				SelType=1;
			}
			if("商场".endsWith(type)){
				SelType=2;
			}
			if("休闲".endsWith(type)){
				SelType=3;
			}
			if("酒店".endsWith(type)){
				SelType=5;
			}
			if("活动".endsWith(type)){
				SelType=4;
			}
			if("景点".endsWith(type)){
				SelType=6;
			}
			poiinfpBean = new PoiInfo();
			poiinfpBean.name=editBean.getPoi_name();
			poiinfpBean.address=editBean.getAddress();
			poiinfpBean.phoneNum=editBean.getTel();
			// Latitude and longitude arrive as text and are parsed into the LatLng that release
			// sends back.
			poiinfpBean.location=new LatLng(Double.parseDouble(editBean.getLat()), Double.parseDouble(editBean.getLon()));
			priceEt.setText(editBean.getPrice());
			SelLabel=editBean.getPoi_label();
			commendBody=editBean.getRecom_reason();
			// The stars text is parsed and truncated, so "4.5" gives 4 and four filled stars. A
			// value outside 1 to 5 fills no stars, but start still holds it.
			start=(int) Double.parseDouble(editBean.getStars());
			
			switch ((int) Double.parseDouble(editBean.getStars())) {
				case 1:
					startIv1.setImageResource(R.drawable.star_back_s);
					startIv2.setImageResource(R.drawable.star_back);
					startIv3.setImageResource(R.drawable.star_back);
					startIv4.setImageResource(R.drawable.star_back);
					startIv5.setImageResource(R.drawable.star_back);
					break;
				case 2:
					startIv1.setImageResource(R.drawable.star_back_s);
					startIv2.setImageResource(R.drawable.star_back_s);
					startIv3.setImageResource(R.drawable.star_back);
					startIv4.setImageResource(R.drawable.star_back);
					startIv5.setImageResource(R.drawable.star_back);
					break;
				case 3:
					startIv1.setImageResource(R.drawable.star_back_s);
					startIv2.setImageResource(R.drawable.star_back_s);
					startIv3.setImageResource(R.drawable.star_back_s);
					startIv4.setImageResource(R.drawable.star_back);
					startIv5.setImageResource(R.drawable.star_back);
					break;
				case 4:
					startIv1.setImageResource(R.drawable.star_back_s);
					startIv2.setImageResource(R.drawable.star_back_s);
					startIv3.setImageResource(R.drawable.star_back_s);
					startIv4.setImageResource(R.drawable.star_back_s);
					startIv5.setImageResource(R.drawable.star_back);
					break;
				case 5:
					startIv1.setImageResource(R.drawable.star_back_s);
					startIv2.setImageResource(R.drawable.star_back_s);
					startIv3.setImageResource(R.drawable.star_back_s);
					startIv4.setImageResource(R.drawable.star_back_s);
					startIv5.setImageResource(R.drawable.star_back_s);
					break;
			}
			
			// Pictures already on the server join the grid with only a URL, no bitmap and no path.
			// Because the path is null, release skips them for upload and keeps them by URL in the
			// update.
			for(String picUrl:(ArrayList<String>) editBean.getPoi_pic()){
				
				PoiPicBean bean=new PoiPicBean();
				bean.setBm(null);
				bean.setFinishUpload(false);
				bean.setPath(null);
				bean.setPictureUrl(picUrl);
				
				MyApplication.pendingItems.add(bean);
			}
			adapter.notifyDateChange(MyApplication.pendingItems);
			setGridView();
		}
		
		setListeners();
	}
	PoiBean editBean;
	boolean isEdit=false;
	/**
	 * Wires the popup choices, release, the reason and label screens, the category tabs, the grid
	 * and the stars.
	 */
	private void setListeners() {
		// Restarts this activity; setupViews in the new instance resets the form for another
		// entry.
		addpoiTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwin.dismiss();
				Intent i = new Intent(AddPoiActivity.this,AddPoiActivity.class);
				startActivity(i);
				finish();
			}
		});
		addslTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwin.dismiss();
				Intent i = new Intent(AddPoiActivity.this,AddSlOneActivity.class);
				startActivity(i);
				finish();
			}
		});
		addCancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwin.dismiss();
				finish();
			}
		});
		// The checks run in order: pictures, place, label, price, reason. The first failure shows
		// a toast and stops.
		relaseRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MyApplication.pendingItems.size()<1){
					LogUtil.showToast(AddPoiActivity.this, "请选择图片");
					return;
				}else if(poiinfpBean==null){
					LogUtil.showToast(AddPoiActivity.this, "请选择地点");
					return;
				}
				else if(SelLabel==null || SelLabel.length()<1){
					LogUtil.showToast(AddPoiActivity.this, "请添加标签");
					return;
				}
				// This runs before the price and reason checks, so the label keeps its commas even
				// if a later check fails.
				SelLabel=SelLabel.replaceAll(";", ",");
				final String price=priceEt.getText().toString();
				if(price==null || price.length()<1){
					LogUtil.showToast(AddPoiActivity.this, "请填写人均消费");
					return;
				}
				if(commendBody==null || commendBody.length()<1){
					LogUtil.showToast(AddPoiActivity.this, "请填写推荐理由");
					return;
				}
				// Only pictures with a local path are uploaded; server pictures from edit mode
				// have no path and are left out.
				ArrayList<String> images = new ArrayList<>();
				for(PoiPicBean bean:MyApplication.pendingItems){
					if(bean.getPath()!=null){
					images.add(bean.getPath());
					}
				}
				// A missing user id is sent as "0" and a missing city as "".
				final String userId = MyApplication.preferences.getString("userid", "0");
				final String city = MyApplication.preferences.getString("SelCity", "");
				if(!isEdit){
					addpoi(price, images, userId, city);
				}else{
					// Edit path: new files are uploaded first. A failed upload stops without a
					// message.
					new MultiImageUploader().upload(AddPoiActivity.this,images, "img", new ListResultCallback<String>() {
						
						@Override
						public void isSuccess(boolean isSuccess, ArrayList<String> result) {
							if(!isSuccess){
								return;
							}
							// Existing URLs come first, then the new ones, joined by commas.
							// Existing a and b plus new c give "a,b,c" once the trailing comma is
							// removed.
							StringBuilder pic = new StringBuilder();
							for(PoiPicBean bean:MyApplication.pendingItems){
								if(bean.getPictureUrl()!=null && bean.getPictureUrl().length()>0){
									pic.append(bean.getPictureUrl()).append(",");
								}
							}
							for(String s:result){
								pic.append(s).append(",");
							}
							if(pic.length()>0){
								pic.deleteCharAt(pic.length()-1);
							}
							
	    					// Sends the star count as text, the category code as text, and the
	    					// coordinates as decimal text, together with editBean's aid.
	    					new PoiUpdateRequest(AddPoiActivity.this).submitPoiUpdate(userId, poiinfpBean.uid, poiinfpBean.name, price, start+"","0", pic.toString(), SelLabel, commendBody, SelType+"", poiinfpBean.location.latitude+"",poiinfpBean.location.longitude+"" , poiinfpBean.phoneNum, poiinfpBean.address, city,editBean.getAid(),new PoiUpdateCallback() {
	    						
	    						@Override
	    						public void isSuccess(boolean isSuccess, String msg) {
	    							// Only success gives feedback: a toast and the follow-up
	    							// popup.
	    							if (isSuccess) {
	    								LogUtil.showToast(AddPoiActivity.this, "编辑成功");
	    								popwin.showAtLocation(mainll, Gravity.CENTER, 0, 0);
	    							}
	    						}
	    					});
							
						}
					});
				}
				
			}

			// New-entry path: uploads the local files and sends only their URLs. Results u1 and u2
			// give "u1,u2", and an empty result gives "".
			private void addpoi(final String price,
					ArrayList<String> images, final String userId,
					final String city) {
				new MultiImageUploader().upload(AddPoiActivity.this,images, "img", new ListResultCallback<String>() {
					
					@Override
					public void isSuccess(boolean isSuccess, ArrayList<String> result) {
						if(!isSuccess){
							return;
						}
						StringBuilder pic = new StringBuilder();
						for(String s:result){
							pic.append(s).append(",");
						}
						if(pic.length()>0){
							pic.deleteCharAt(pic.length()-1);
						}
						
    					new PoiSaveRequest(AddPoiActivity.this).submitPoi(userId, poiinfpBean.uid, poiinfpBean.name, price, start+"","0", pic.toString(), SelLabel, commendBody, SelType+"", poiinfpBean.location.latitude+"",poiinfpBean.location.longitude+"" , poiinfpBean.phoneNum, poiinfpBean.address, city,new StringResultCallback() {
    						
    						@Override
    						public void isSuccess(boolean isSuccess, String msg) {
    							if (isSuccess) {
    								LogUtil.showToast(AddPoiActivity.this, "发布成功");
    								popwin.showAtLocation(mainll, Gravity.CENTER, 0, 0);
    							}
    						}
    					});
						
					}
				});
			}
		});
		
		// Opens the reason editor with the current text; whatever ends up in commendBody is shown
		// on the next resume.
		addCommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiCommendActivity.class);
				i.putExtra("body", commendBody);
				startActivity(i);
			}
		});
		// Tapping the shown reason opens the same editor as the row above.
		commendTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiCommendActivity.class);
				i.putExtra("body", commendBody);
				startActivity(i);
			}
		});
		// A label needs a category, because SelType is passed to the label screen as "type".
		addLabelRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SelType==0){
					LogUtil.showToast(AddPoiActivity.this, "请选择地点");
					return;
				}
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelLabelActivity.class);
				i.putExtra("type", SelType);
				startActivity(i);
			}
		});
		// Each tab opens the address selection for its category word. After a choice only that tab
		// stays visible, so it is the one tapped to choose again.
		meishiTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "美食");
				startActivity(i);
			}
		});
		shangchangTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "商场");
				startActivity(i);
			}
		});
		xiuxianTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "休闲");
				startActivity(i);
			}
		});
		jiudianTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "酒店");
				startActivity(i);
			}
		});
		huodongTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "活动");
				startActivity(i);
			}
		});
		jingdianTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddPoiActivity.this,AddPoiSelAdressActivity.class);
				i.putExtra("type", "景点");
				startActivity(i);
			}
		});
		// The row id is used as the position. A null item, the add cell, opens the add-picture
		// dialog; any other item opens the delete confirmation for that index.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			PoiPicBean poibean;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 poibean=adapter.getItem((int) id);
				if(poibean==null)
				{
					showSelPicDialog();
				}else{
					showDialog2((int) id);
				}
			}
		});
		// Each star sets start to its own count and fills that many stars from the left.
		startIv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start=1;
				startIv1.setImageResource(R.drawable.star_back_s);
				startIv2.setImageResource(R.drawable.star_back);
				startIv3.setImageResource(R.drawable.star_back);
				startIv4.setImageResource(R.drawable.star_back);
				startIv5.setImageResource(R.drawable.star_back);
			}
		});
		startIv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start=2;
				startIv1.setImageResource(R.drawable.star_back_s);
				startIv2.setImageResource(R.drawable.star_back_s);
				startIv3.setImageResource(R.drawable.star_back);
				startIv4.setImageResource(R.drawable.star_back);
				startIv5.setImageResource(R.drawable.star_back);
			}
		});
		startIv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start=3;
				startIv1.setImageResource(R.drawable.star_back_s);
				startIv2.setImageResource(R.drawable.star_back_s);
				startIv3.setImageResource(R.drawable.star_back_s);
				startIv4.setImageResource(R.drawable.star_back);
				startIv5.setImageResource(R.drawable.star_back);
			}
		});
		startIv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start=4;
				startIv1.setImageResource(R.drawable.star_back_s);
				startIv2.setImageResource(R.drawable.star_back_s);
				startIv3.setImageResource(R.drawable.star_back_s);
				startIv4.setImageResource(R.drawable.star_back_s);
				startIv5.setImageResource(R.drawable.star_back);
			}
		});
		startIv5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start=5;
				startIv1.setImageResource(R.drawable.star_back_s);
				startIv2.setImageResource(R.drawable.star_back_s);
				startIv3.setImageResource(R.drawable.star_back_s);
				startIv4.setImageResource(R.drawable.star_back_s);
				startIv5.setImageResource(R.drawable.star_back_s);
			}
		});
	}
	/**
	 * The star count sent with the entry; it is 1 until a star is tapped or an edited entry is
	 * loaded.
	 */
	int start=1;
	/**
	 * Confirming removes the item at this index from the shared list, refreshes the adapter and
	 * resizes the grid.
	 */
	protected void showDialog2(final int position) {
		dialog = new CustomDialogBuilder(this).setMessage("删除图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				MyApplication.pendingItems.remove(position);
				adapter.notifyDateChange(MyApplication.pendingItems);
				setGridView();
				dialogInterface.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		}).create();
		dialog.show();
	}
	/**
	 * The gallery choice sets the "addshop" flag, clears earlier picks and starts the picker
	 * without waiting for a result, so the picks are collected in onResume. The camera choice
	 * waits for a result under CAMERA_REQUEST_CODE.
	 */
	protected void showSelPicDialog() {
		CustomDialog dialog2 = new CustomDialogBuilder(this).setMessage("选择图片").setPositiveButton("相册", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				MyApplication.currentCity="addshop";
				ImageSelector.selectedPaths.clear();
				Intent intent = new Intent(
						AddPoiActivity.this,
						TestPicActivity.class);
				startActivity(intent);
				dialogInterface.dismiss();
			}
		}).setNegativeButton("拍照", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// Without mounted external storage no output file is set, and onActivityResult
				// then shows the no-storage toast.
				if ( DateUtils.isExternalStorageMounted()) {
					IMAGE_FILE_NAME="/"+System.currentTimeMillis()+".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
				}
				startActivityForResult(intent,
						CAMERA_REQUEST_CODE);
				dialogInterface.dismiss();
			}
		}).create();
		dialog2.show();
	}
	/**
	 * Asks the crop activity for a square 1000 by 1000 JPEG. With return-data false the image
	 * comes only through the EXTRA_OUTPUT file, which getImageToView(Intent) reads under
	 * RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri) {

        // 裁剪结果输出到该文件
        Uri uritempFile = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),IMAGE_FILE_NAME));
        
        Intent intent = new Intent("com.android.camera.action.CROP");

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "ture");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1000);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
}
