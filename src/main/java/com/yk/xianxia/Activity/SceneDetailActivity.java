/*
 * Shows the detail page for one scene, built from the SceneDetailBean passed as the "bean" extra:
 * a background picture, a round avatar of the author, a label line, a one-row grid and a list of
 * its POIs, a description and a paged comment list. setupViews binds every view and fills it from
 * the bean, then calls setListeners; initialized loads comment page currentPage, and reaching the
 * scroll bottom fetches the next page, with currentPage and canPulltoUp tracking the paging.
 * Praise, collect and share each have an icon in the main bar and another in a top bar that slides
 * in after the page scrolls past one window height, and each handler updates both icons. The send
 * button posts a new comment or a reply, depending on isReturn, and then reloads from page one;
 * onNewIntent reruns the whole setup for a new bean.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.HomeItemTagAdapter;
import com.yk.xianxia.Adapter.SceneDetailAdapter;
import com.yk.xianxia.Adapter.SceneDetailCommendAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.ReCommendBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.CustomView.MyScrollView;
import com.yk.xianxia.CustomView.OnScrollBottomListener;
import com.yk.xianxia.CustomView.OnScrollListener;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.account.CaseUserActionCallback;
import com.yk.xianxia.account.CaseUserActionRequest;
import com.yk.xianxia.account.CollectionDeleteCallback;
import com.yk.xianxia.account.CollectionDeleteRequest;
import com.yk.xianxia.account.CommentListCallback;
import com.yk.xianxia.account.CommentListRequest;
import com.yk.xianxia.account.CommentReplyCallback;
import com.yk.xianxia.account.CommentReplySender;
import com.yk.xianxia.account.CommentSender;
import com.yk.xianxia.account.PoiSaveCallback;
import com.yk.xianxia.account.PraiseCallback;
import com.yk.xianxia.account.PraiseDeleteRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SceneDetailActivity extends BaseActivity {
	private SceneDetailAdapter adapter;
	private RelativeLayout backRl;
	private Bitmap backgroundBm;
	ImageView backgroundIv;
	SceneDetailBean bean;
	private ImageLoader bgloader;
	private TextView chatTv;
	private SelfListView commedLv;
	TextView commedTv;
	SceneDetailCommendAdapter commendAdapter;
	EditText commentEt;
	private TextView detailTv;
	private ImageView edit_iv;
	ImageView favIv;
	private TextView goodTv;
	private GridView gv;
	private HorizontalScrollView hScrollView;
	private Bitmap headBm;
	ImageView headIv;
	private ImageLoader headloader;
	RelativeLayout lDotView;
	private ImageView labelIv;
	private TextView labelTv;
	private SelfListView lv;
	private TextView nickTv;
	RelativeLayout rDotView;
	private RelativeLayout sendRl;
	private ImageView shairIv;
	private MyScrollView sv;
	RelativeLayout tagRl;
	private TextView tagTv;
	private ImageView tagbackIv;
	ImageView tagfavIv;
	private ImageView tagshairIv;
	ImageView tagzanIv;
	private TextView titleTv;
	Animation topFromAnim;
	Animation topToAnim;
	ImageView zanIv;
	/**
	 * Holds ReCommendBean items, and the comment adapter is built on it. initialized replaces the
	 * whole list with page one, while bottom-scroll loading appends later pages to it.
	 */
	ArrayList  commends = new ArrayList();
	/**
	 * One-based number of the last comment page requested, with pages of 10 comments each.
	 */
	int currentPage = 1;
	/**
	 * Turns false once a page comes back empty or short, and that stops any further bottom-scroll
	 * requests until a reload sets it true again.
	 */
	boolean canPulltoUp = true;
	private boolean scrollFlag = false;
	/**
	 * Tracks whether the top tag bar is shown, so its slide animation starts only when the state
	 * actually changes.
	 */
	public boolean topisshow = false;
	/**
	 * When true, the send button posts a reply to the comment described by recommendBean instead
	 * of posting a new comment.
	 */
	public boolean isReturn = false;
	public ReCommendBean recommendBean = new ReCommendBean();
	
	private void setGridView2(ArrayList lst, GridView gv, HomeItemTagAdapter adapter) {
        // All items share one row, so the grid width is the item count times the item width. For
        // example, with 5 POIs and a width of 720, each item is 240 and the grid is 1200 wide,
        // which is wider than the screen. With 1 or 2 items, each item takes the full width or
        // half of it.
        int gridviewWidth = MyApplication.preferences.getInt("windowWidth", 720);
        int size = lst.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int itemWidth;
        if (lst.size() == 1)
            itemWidth = gridviewWidth;
        else if (lst.size() == 2)
            itemWidth = gridviewWidth / 2;
        else
            itemWidth = gridviewWidth / 3;
        int gridviewWidth1 = size*itemWidth;
        // An empty list gives a width of 0 and zero columns.
        LinearLayout.LayoutParams gvLayout = new LinearLayout.LayoutParams(gridviewWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
        gv.setLayoutParams(gvLayout);
        gv.setColumnWidth(itemWidth);
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size);
    }
	
	/**
	 * Sizes the list to the sum of its row heights, so the whole list can show at full length
	 * instead of scrolling inside itself. Every row is built through the adapter and measured with
	 * an unspecified (0) spec.
	 */
	private void setListView() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
        View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            LogUtil.log("item高度", listItem.getMeasuredHeight() + "");
            totalHeight += listItem.getMeasuredHeight();
        }
        LogUtil.log("gridview高度", totalHeight + "");
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight ;
        lv.setLayoutParams(params);
    }
	
	private void setListeners() {
		// Tapping a comment toggles reply mode. Tapping a comment by the user already being
		// replied to cancels reply mode, restores the default hint and clears the reply target.
		// Tapping any other comment stores its comment id, the current user id, the author's id
		// and name as the reply target, and changes the hint.
		commedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> SelfListView, View view, int location, long id) {
				// The item id is used as an index into commends.
				String key = ((ReCommendBean) commends.get((int) id)).getComment_user_name();
				if (key.equals(SceneDetailActivity.this.recommendBean.getTo_user_name())) {
					SceneDetailActivity.this.isReturn = false;
					SceneDetailActivity.this.commentEt.setHint("发表我的评论 : 如, 这个方案真不错");
					SceneDetailActivity.this.recommendBean = new ReCommendBean();
				} else {
					String userid = MyApplication.preferences.getString("userid", "0");
					SceneDetailActivity.this.recommendBean.setComment_id(
							((ReCommendBean) commends.get((int) id)).getComment_id());
					SceneDetailActivity.this.recommendBean.setComment_user_id(userid);
					SceneDetailActivity.this.recommendBean.setTo_user_id(
							((ReCommendBean) SceneDetailActivity.this.commends.get((int) id)).getComment_user_id());
					SceneDetailActivity.this.recommendBean.setTo_user_name(key);
					SceneDetailActivity.this.commentEt.setHint("回复 " + key);
					SceneDetailActivity.this.isReturn = true;
				}
			}
		});
		this.headIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SceneDetailActivity.this, TimeaxisActivity.class);
				intent.putExtra("id", SceneDetailActivity.this.bean.getUser_id());
				SceneDetailActivity.this.startActivity(intent);
			}
		});
		this.edit_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SceneDetailActivity.this, AddSlOneActivity.class);
				intent.putExtra("bean", SceneDetailActivity.this.bean);
				SceneDetailActivity.this.startActivity(intent);
			}
		});
		// Opens the map view for all of the scene's POIs, starting at the tapped one.
		this.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> gridview1, View view, int pos, long id) {
				Intent intent = new Intent(SceneDetailActivity.this, MapLineActivity.class);
				intent.putExtra("list", SceneDetailActivity.this.bean.getPoilist());
				intent.putExtra("position", (int) id);
				SceneDetailActivity.this.startActivity(intent);
			}
		});
		this.tagbackIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SceneDetailActivity.this.finish();
			}
		});
		this.backRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SceneDetailActivity.this.finish();
			}
		});
		// Each action is wired on both the main-bar icon and its top-bar copy, so both run the
		// same handler.
		setGoodListeners(this.zanIv);
		setGoodListeners(this.tagzanIv);
		setFavListeners(this.favIv);
		setFavListeners(this.tagfavIv);
		setShairListeners(this.shairIv);
		setShairListeners(this.tagshairIv);
		this.sendRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty input only shows a toast. A stored userid of "0" means no one is logged
				// in, so the login screen opens instead of anything being sent.
				final String text = SceneDetailActivity.this.commentEt.getText().toString();
				if(text == null || text.length() < 1) {
                    LogUtil.showToast(SceneDetailActivity.this, "请输入评论内容");
                } else {
                    final String userid = MyApplication.preferences.getString("userid", "0");
                    if ("0".equals(userid)) {
                        Intent intent = new Intent(SceneDetailActivity.this, LoginActivity.class);
						intent.putExtra("from", "Scence");
                        SceneDetailActivity.this.startActivity(intent);
                    } else if (!SceneDetailActivity.this.isReturn) {
                        CommentSender s = new CommentSender(SceneDetailActivity.this);

						s.submitComment(SceneDetailActivity.this.bean.getAid(), text, userid,
								new PoiSaveCallback() {
									public void isSuccess(boolean flag) {
										if (flag) {
											// After a successful post, paging restarts and page
											// one is reloaded, so the new comment appears and any
											// older pages have to be scrolled in again.
											SceneDetailActivity.this.canPulltoUp = true;
											SceneDetailActivity.this.currentPage = 1;
											SceneDetailActivity.this.commentEt.setText("");
											SceneDetailActivity.this.initialized();
										}
									}
								});
					} else {
                        new CommentReplySender(SceneDetailActivity.this).submit(
								SceneDetailActivity.this.recommendBean.getComment_id(),
								SceneDetailActivity.this.recommendBean.getComment_user_id(),
								SceneDetailActivity.this.recommendBean.getTo_user_id(), text,
								new CommentReplyCallback() {
									public void isSuccess(boolean flag) {
										if (flag) {
											SceneDetailActivity.this.canPulltoUp = true;
											SceneDetailActivity.this.currentPage = 1;
											SceneDetailActivity.this.commentEt.setText("");
											SceneDetailActivity.this.initialized();
										}
									}
								});

					}
				}
			}
		});
		this.sv.setScrollBottomListener(new OnScrollBottomListener() {
			public void scrollBottom() {
				// Nothing is fetched when paging has stopped or when the bean reports zero
				// comments.
				if (SceneDetailActivity.this.canPulltoUp && !"0".equals(SceneDetailActivity.this.bean.getCommentnum())) {
					// The page number goes up before the request and comes back down if the
					// request fails, so the same page is tried again on the next bottom scroll. An
					// empty page ends paging for good.
					SceneDetailActivity.this.currentPage++;
					new CommentListRequest(SceneDetailActivity.this).loadComments(SceneDetailActivity.this.bean.getAid(),
							"10", "" + SceneDetailActivity.this.currentPage, new CommentListCallback() {
								public void isSuccess(boolean flag, ArrayList result) {
									if (flag) {
										if (result.size() > 0) {
											SceneDetailActivity.this.commends.addAll(result);
											SceneDetailActivity.this.commendAdapter
													.setDataChanged(SceneDetailActivity.this.commends);
										} else {
											SceneDetailActivity.this.canPulltoUp = false;
										}
									} else {
										SceneDetailActivity.this.currentPage--;
									}
								}
							});
				}
			}
		});
		this.sv.setScrollListener(new OnScrollListener() {
			public void onScroll(int l, int t, int oldl, int oldt) {
				// The threshold is one window height. When t exactly equals it, nothing changes,
				// and topisshow keeps the animation from restarting on every scroll event.
				int scrollY = MyApplication.windowHeight;
				LogUtil.log("" + t, oldt + "");
				if ((t > scrollY) && (!SceneDetailActivity.this.topisshow)) {
					LogUtil.log("动画", "出现");
					SceneDetailActivity.this.tagRl.setVisibility(View.VISIBLE);
					SceneDetailActivity.this.tagRl.startAnimation(SceneDetailActivity.this.topFromAnim);
					SceneDetailActivity.this.topisshow = true;
				} else if ((t < scrollY) && (SceneDetailActivity.this.topisshow)) {
					LogUtil.log("动画", "回去");
					// The bar stays VISIBLE while hiding, so the reverse animation can play.
					SceneDetailActivity.this.tagRl.setVisibility(View.VISIBLE);
					SceneDetailActivity.this.tagRl.startAnimation(SceneDetailActivity.this.topToAnim);
					SceneDetailActivity.this.topisshow = false;
				}
			}
		});
	}

	// Cache file for an image, named by the hashed image URL
	public File getFileInfo(String paramString) {
		// The share handler checks this same path to decide whether the picture is ready to share.
		String str = SignUtil.md5(paramString);
		return new File(getExternalCacheDir(), str);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sceneddetail;
	}

	@Override
	protected void initialized() {
		// Requests page currentPage with a page size of 10. An empty result hides the comment
		// header and stops paging. A result of fewer than 10 items is known to be the last page,
		// so paging stops too. On failure, the old list and state are kept.
		new CommentListRequest(this).loadComments(this.bean.getAid(), "10", "" + this.currentPage,
				new CommentListCallback() {
					public void isSuccess(boolean flag, ArrayList result) {
						if (flag) {
							if (result.size() == 0) {
								SceneDetailActivity.this.commedTv.setVisibility(View.GONE);
								SceneDetailActivity.this.canPulltoUp = false;
							} else {
								SceneDetailActivity.this.commedTv.setVisibility(View.VISIBLE);
								// The list reference is swapped and passed to the adapter, so
								// later appends in bottom-scroll loading grow this new list.
								SceneDetailActivity.this.commends = result;
								SceneDetailActivity.this.commendAdapter
										.setDataChanged(SceneDetailActivity.this.commends);
								if (result.size() < 10)
									SceneDetailActivity.this.canPulltoUp = false;
							}
						}
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must run first, because setupViews reads the bean from getIntent(). Without
		// it, the old scene would be shown again.
		setIntent(intent);
		setupViews();
		this.canPulltoUp = true;
		this.currentPage = 1;
		initialized();
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}

	public void setFavListeners(ImageView fav) {
		fav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Collect state lives in the bean as "0" or "1". Not collected sends action "2"
				// through CaseUserActionRequest, and collected sends a delete request. The bean
				// and both icons change only after the server reports success, so a failed call
				// leaves the current state showing.
				String userid = MyApplication.preferences.getString("userid", "0");
				if ("0".equals(userid)) {
					Intent intent = new Intent(SceneDetailActivity.this, LoginActivity.class);
					intent.putExtra("from", "Scence");
					SceneDetailActivity.this.startActivity(intent);
				} else if ("0".equals(SceneDetailActivity.this.bean.getIsCollection())) {
					new CaseUserActionRequest(SceneDetailActivity.this).performAction(
							SceneDetailActivity.this.bean.getAid(), "2", userid, new CaseUserActionCallback() {
								public void isSuccess(boolean flag) {
									if (flag) {
										SceneDetailActivity.this.favIv.setImageResource(R.drawable.xq_tab_sc);
										SceneDetailActivity.this.tagfavIv.setImageResource(R.drawable.xq_tab_sc);
										SceneDetailActivity.this.bean.setIsCollection("1");
									}
								}
							});

				} else {
					new CollectionDeleteRequest(SceneDetailActivity.this).deleteCollection(
							SceneDetailActivity.this.bean.getAid(), userid, new CollectionDeleteCallback() {
								public void isSuccess(boolean flag) {
									if (flag) {
										SceneDetailActivity.this.bean.setIsCollection("0");
										SceneDetailActivity.this.favIv.setImageResource(R.drawable.xq_tab_nsc);
										SceneDetailActivity.this.tagfavIv.setImageResource(R.drawable.xq_tab_nsc);
									}
								}
							});

				}
			}
		});
	}

	public void setGoodListeners(ImageView zan) {
		zan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same pattern as collecting, using the praise flag, action "1" and
				// PraiseDeleteRequest. The praise count text is not touched here.
				String userid = MyApplication.preferences.getString("userid", "0");
				if ("0".equals(userid)) {
					Intent intent = new Intent(SceneDetailActivity.this, LoginActivity.class);
					intent.putExtra("from", "Scence");
					SceneDetailActivity.this.startActivity(intent);
					
				} else if ("0".equals(SceneDetailActivity.this.bean.getIsPraise())) {
					new CaseUserActionRequest(SceneDetailActivity.this).performAction(
							SceneDetailActivity.this.bean.getAid(), "1", userid, new CaseUserActionCallback() {
								public void isSuccess(boolean flag) {
									if (flag) {
										SceneDetailActivity.this.bean.setIsPraise("1");
										SceneDetailActivity.this.zanIv.setImageResource(R.drawable.xq_tab_zan);
										SceneDetailActivity.this.tagzanIv.setImageResource(R.drawable.xq_tab_zan);
									}
								}
							});
					
				} else {
					new PraiseDeleteRequest(SceneDetailActivity.this).deletePraise(
							SceneDetailActivity.this.bean.getAid(), userid, new PraiseCallback() {
								public void isSuccess(boolean flag) {
									if (flag) {
										SceneDetailActivity.this.bean.setIsPraise("0");
										SceneDetailActivity.this.zanIv.setImageResource(R.drawable.xq_tab_nzan);
										SceneDetailActivity.this.tagzanIv.setImageResource(R.drawable.xq_tab_nzan);
									}
								}
							});
				}
			}
		});
	}

	public void setShairListeners(ImageView shari) {
		shari.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sharing requires the scene picture's cache file to exist already, and that
				// file's path is used as the shared image.
				File file = getFileInfo("http://img.scenic.example" + SceneDetailActivity.this.bean.getSl_pic());
				String title;
				if (!file.exists()) {
					LogUtil.showLongToast(SceneDetailActivity.this, "图片未加载完，请稍候");
				} else {
					title = file.getPath();
					String url = "http://mapi.scenic.example/app/web/sl_webdetail.do?";
					StringBuilder sb = new StringBuilder();
					sb.append(url);

					// Signed query string for the shared page link
					List nvps = new ArrayList();
					nvps.add(new BasicNameValuePair("slid", SceneDetailActivity.this.bean.getAid()));
					List params = SignUtil.addSign(nvps);
					for (NameValuePair nvp : (List<NameValuePair>) params) {
						sb.append(nvp.getName()).append('=').append(nvp.getValue()).append('&');
					}
					sb.deleteCharAt(sb.length() - 1 );
					url = sb.toString();

                    // The SDK is initialised before each OnekeyShare dialog. The shared text is
                    // the description followed by the link.
                    ShareSDK.initSDK(SceneDetailActivity.this);
                    OnekeyShare oks = new OnekeyShare();
					oks.disableSSOWhenAuthorize();
					oks.setTitle(SceneDetailActivity.this.bean.getSl_name());
					oks.setText(SceneDetailActivity.this.bean.getSl_desc()+" "+url);
					oks.setImagePath(title);
					oks.setUrl(url);
					oks.show(SceneDetailActivity.this);
				}
			}
		});
	}

	public void settagListeners(HorizontalScrollView scrollView) {
		// Starts with lDotView visible and rDotView hidden, which matches a scroll position of 0.
		this.lDotView.setVisibility(View.VISIBLE);
		this.rDotView.setVisibility(View.GONE);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The dot views are looked up again on every touch event.
				SceneDetailActivity.this.lDotView = (RelativeLayout) findViewById(R.id.l_dot_view);
				SceneDetailActivity.this.rDotView = (RelativeLayout) findViewById(R.id.r_dot_view);
				float x = 0;
				HorizontalScrollView hs;
				switch (event.getAction()) {
				// Only ACTION_MOVE (value 2) updates the dots. When the child's width equals the
				// window width plus the scroll offset, the view is at its right end, so lDotView
				// hides and rDotView shows. At offset 0 the reverse happens, and anywhere in
				// between both show. The floats are compared exactly.
				case 2:
					x = v.getScrollX();
					hs = (HorizontalScrollView) v;
					View child = hs.getChildAt(0);
					LogUtil.log("x", "" + x);
					LogUtil.log("x1", "" + child.getMeasuredWidth());
					// Dots show which side still has hidden tags
					if (child.getMeasuredWidth() == MyApplication.windowWidth + x) {
						SceneDetailActivity.this.lDotView.setVisibility(View.GONE);
						SceneDetailActivity.this.rDotView.setVisibility(View.VISIBLE);
					} else if (x == 0) {
						SceneDetailActivity.this.lDotView.setVisibility(View.VISIBLE);
						SceneDetailActivity.this.rDotView.setVisibility(View.GONE);
					} else {
						SceneDetailActivity.this.lDotView.setVisibility(View.VISIBLE);
						SceneDetailActivity.this.rDotView.setVisibility(View.VISIBLE);
					}
					break;
				}
				// Returns false so the scroll view still handles the touch and keeps scrolling.
				return false;
			}
		});
	}

	@Override
	protected void setupViews() {
		// The loader's callback applies the same rule as the direct return value in setupViews: a
		// non-null bitmap is shown, and otherwise the default picture is used.
		this.bgloader = new ImageLoader(this, new ImageLoadListener() {
			public void imageLoaded(String imageUrl, Bitmap bitmap) {
				if (bitmap != null) {
					SceneDetailActivity.this.backgroundIv.setImageBitmap(bitmap);

				} else {
					SceneDetailActivity.this.backgroundIv.setImageResource(R.drawable.default_main_pic);
				}
			}
		});
		this.headloader = new ImageLoader(this, new ImageLoadListener() {
			public void imageLoaded(String imageUrl, Bitmap bitmap) {
				if (bitmap != null) {
					// The avatar is cropped to a centered square one pixel narrower than its
					// width, then made round. The default avatar is only made round.
					bitmap = BitmapUtils.cropCenterSquare(bitmap, bitmap.getWidth() - 1);
					bitmap = BitmapUtils.toRoundBitmap(bitmap);
					SceneDetailActivity.this.headIv.setImageBitmap(bitmap);
					
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default_align);
					bitmap = BitmapUtils.toRoundBitmap(bitmap);
					SceneDetailActivity.this.headIv.setImageBitmap(bitmap);
				}
			}
		});
		this.topFromAnim = AnimationUtils.loadAnimation(this, R.anim.fragment_view_anim);
		this.topToAnim = AnimationUtils.loadAnimation(this, R.anim.fragment_view_anim_reverse);
		// Requires the launching intent to carry a Serializable "bean" extra. Every later view
		// setup reads from this bean.
		this.bean = (SceneDetailBean) getIntent().getExtras().getSerializable("bean");
		this.sv = ((MyScrollView) findViewById(R.id.sv_scene_detail));
		this.backRl = ((RelativeLayout) findViewById(R.id.rl_scenedetail_top));
		this.tagbackIv = ((ImageView) findViewById(R.id.tag_back_iv));
		this.goodTv = ((TextView) findViewById(R.id.good_tv));
		this.chatTv = ((TextView) findViewById(R.id.chat_tv));
		this.backgroundIv = ((ImageView) findViewById(R.id.background_iv));
		this.headIv = ((ImageView) findViewById(R.id.head_iv));
		this.nickTv = ((TextView) findViewById(R.id.nick_tv));
		this.labelTv = ((TextView) findViewById(R.id.label_tv));
		this.labelIv = ((ImageView) findViewById(R.id.label_iv));
		
		this.edit_iv = ((ImageView) findViewById(R.id.edit_iv));
		this.titleTv = ((TextView) findViewById(R.id.title_tv));
		this.tagTv = ((TextView) findViewById(R.id.tag_tv));
		this.gv = ((GridView) findViewById(R.id.gv));
		this.detailTv = ((TextView) findViewById(R.id.detail_tv));
		this.zanIv = ((ImageView) findViewById(R.id.zan_iv));
		this.favIv = ((ImageView) findViewById(R.id.fav_iv));
		this.shairIv = ((ImageView) findViewById(R.id.shair_iv));
		this.tagzanIv = ((ImageView) findViewById(R.id.tag_zan_iv));
		this.tagfavIv = ((ImageView) findViewById(R.id.tag_fav_iv));
		this.tagshairIv = ((ImageView) findViewById(R.id.tag_shair_iv));
		this.commentEt = ((EditText) findViewById(R.id.comment_et));
		this.sendRl = ((RelativeLayout) findViewById(R.id.send_rl));
		this.hScrollView = ((HorizontalScrollView) findViewById(R.id.scrollView));
		this.lDotView = ((RelativeLayout) findViewById(R.id.l_dot_view));
		this.rDotView = ((RelativeLayout) findViewById(R.id.r_dot_view));
		this.commedTv = ((TextView) findViewById(R.id.commend_tv));
		this.commedLv = ((SelfListView) findViewById(R.id.commend_lv));
		this.tagRl = ((RelativeLayout) findViewById(R.id.tag_rl));
		this.lv = ((SelfListView) findViewById(R.id.lv));
		// Asks the list's parent not to intercept this list's touch events.
		this.lv.getParent().requestDisallowInterceptTouchEvent(true);
		this.goodTv.setText(this.bean.getPraisenum());
		this.chatTv.setText(this.bean.getCommentnum());
		
		// Both praise icons and both collect icons start from the bean's "1" or "0" flags, keeping
		// the two bars in step.
		if ("1".equals(this.bean.getIsPraise())) {
			this.zanIv.setImageResource(R.drawable.xq_tab_zan);
			this.tagzanIv.setImageResource(R.drawable.xq_tab_zan);
		} else {
			this.zanIv.setImageResource(R.drawable.xq_tab_nzan);
			this.tagzanIv.setImageResource(R.drawable.xq_tab_nzan);
		}
		if ("1".equals(this.bean.getIsCollection())) {
			this.favIv.setImageResource(R.drawable.xq_tab_sc);
			this.tagfavIv.setImageResource(R.drawable.xq_tab_sc);
		} else {
			this.favIv.setImageResource(R.drawable.xq_tab_nsc);
			this.tagfavIv.setImageResource(R.drawable.xq_tab_nsc);
		}
		// The background is requested at window size and the avatar at 500x500, using the
		// large-image form of the head URL.
		this.backgroundBm = this.bgloader.loadBitmap("http://img.scenic.example" + this.bean.getSl_pic(), MyApplication.windowWidth, MyApplication.windowHeight);
        if (this.backgroundBm != null) {
            this.backgroundIv.setImageBitmap(this.backgroundBm);
		} else {
            this.backgroundIv.setImageResource(R.drawable.default_main_pic);
		}
        String url = BitmapUtils.toLargeImageUrl(this.bean.getUser_head_img());
        this.headBm = this.headloader.loadBitmap(url, 500, 500);
		if (this.headBm != null) {
			this.headBm = BitmapUtils.cropCenterSquare(this.headBm, this.headBm.getWidth() - 1 );
			this.headBm = BitmapUtils.toRoundBitmap(this.headBm);
			this.headIv.setImageBitmap(this.headBm);
		} else {
			this.headBm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default_align);
			this.headBm = BitmapUtils.toRoundBitmap(this.headBm);
			this.headIv.setImageBitmap(this.headBm);
		}
		this.nickTv.setText(this.bean.getUser_name());
		StringBuilder tagString = new StringBuilder();
		// Each non-empty label is followed by " · ". For example, "A" and "B" build "A · B · ",
		// and the delete below turns that into "A · B" with two trailing spaces. Commas inside
		// labels are then also turned into separators.
		if ((this.bean.getLabel_basic() != null) && (this.bean.getLabel_basic().length() > 0)) {
			tagString.append(this.bean.getLabel_basic() + " · ");
		}
		if ((this.bean.getLabel_time() != null) && (this.bean.getLabel_time().length() > 0)) {
			tagString.append(this.bean.getLabel_time() + " · ");
		}
		if ((this.bean.getLabel_level() != null) && (this.bean.getLabel_level().length() > 0)) {
			tagString.append(this.bean.getLabel_level() + " · ");
		}
		if ((this.bean.getLabel_whatplay() != null) && (this.bean.getLabel_whatplay().length() > 0)) {
			tagString.append(this.bean.getLabel_whatplay() + " · ");
		}
        // Drop the dot of the trailing separator
        if (tagString.length() > 0) {
            tagString.deleteCharAt(tagString.length() - 2);
        }
        this.tagTv.setText(tagString.toString().replaceAll(",", " · "));
        this.titleTv.setText(this.bean.getSl_name());
		this.labelTv.setText( this.bean.getDr_label());
        // The label icon is hidden when the label text is null or empty.
        if (this.bean.getDr_label() == null ||this.bean.getDr_label().length() < 1)
            this.labelIv.setVisibility(View.GONE);
        HomeItemTagAdapter gvadapter =
				new HomeItemTagAdapter(this, this.bean.getPoilist());
        // The scroll dot indicators are enabled only for more than three POIs. With three or
        // fewer, the grid fits within the window width.
        if (this.bean.getPoilist().size() > 3)
            settagListeners(this.hScrollView);
        this.gv.setAdapter(gvadapter);
        setGridView2(this.bean.getPoilist(), this.gv, gvadapter);


        this.detailTv.setText(this.bean.getSl_desc());
        // The same POI list feeds both the tag grid and the detail list.
        this.adapter = new SceneDetailAdapter(this, this.bean.getPoilist());
        this.lv.setAdapter(this.adapter);
        // The comment adapter starts on the current commends list, which is empty until
        // initialized fills it.
        this.commendAdapter = new SceneDetailCommendAdapter(this, this.commends, this.commedLv);
		this.commedLv.setAdapter(this.commendAdapter);
		String userid = MyApplication.preferences.getString("userid", "0");
		// The edit button is shown only when the stored user id equals the scene author's id. For
		// a logged-out user, whose id is "0", it stays hidden.
		if (this.bean.getUser_id().equals(userid))
			this.edit_iv.setVisibility(View.VISIBLE);
		else
			this.edit_iv.setVisibility(View.GONE);
		// Listeners are set after every view is bound. A new intent registers them again,
		// replacing the earlier ones.
		setListeners();
	}
}
