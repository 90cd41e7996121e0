/*
 * Shows an event order and takes its payment through either Alipay or WeChat Pay. setupViews reads
 * two serialized beans from the launching intent, fills in the price and the product list,
 * registers with WeChat and wires up the listeners. The bottom button then branches on payType.
 * The Alipay path builds a quoted key=value order string from the beans, RSA-signs it and runs the
 * blocking PayTask on a worker thread, whose result comes back to mHandler on the main thread. The
 * WeChat path sends a PrepayRequest and, on success, MD5-signs the returned PayReq with the fields
 * added here before handing it to the WeChat API; a redeemed discount code rewrites the total in
 * both beans.
 */
package com.yk.xianxia.Activity;

import payutil.PayResult;
import payutil.RsaSign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.EventOrderDetailAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.Bean.OrderPayBean;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.account.StringResultCallback;
import com.yk.xianxia.request.DiscountRequest;
import com.yk.xianxia.request.PayReqCallback;
import com.yk.xianxia.request.PrepayRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.util.NetworkUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import me.drakeet.library.UIImageView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import simcpux.Md5;

public class EventOrderPayActivity extends BaseActivity {
    private UIImageView backRl;

    private TextView nameTv; private TextView numTv; TextView priceTv;

    private SelfListView lv;
    private EventOrderDetailAdapter adapter;

    EditText yhEt; private RelativeLayout yhRl; TextView yhTv;

    private RelativeLayout aliRl; ImageView aliSelIv;
    private RelativeLayout wxRl; ImageView wxSelIv; private RelativeLayout commentRl;

    /**
     * Both beans come from the intent extras "orderbean" and "bean". The discount callback writes
     * the new amount into both, and getOrderInfo reads from each.
     */
    OrderDetailBean orderDetailBean;

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    OrderPayBean orderpayBean;
    /**
     * Debug text built while signing a WeChat request: genAppSign and genPayReq append to it, and
     * genPayReq logs the whole buffer.
     */
    private StringBuffer sb;
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Static handle to the instance last set up; setupViews assigns it and onDestroy clears it.
     */
    public static Activity currentActivity;

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result string and SDK_CHECK_FLAG
     * carries a Boolean from the account check.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    TextView paypriceTv;
    //支付方式 0-支付宝 1-微信
    int payType=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eventorderpay;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setupViews() {
        currentActivity = EventOrderPayActivity.this;
        // getExtras() must be non-null and hold both beans; a missing bean is null and the getters
        // below then throw.
        orderDetailBean=(OrderDetailBean) getIntent().getExtras().getSerializable("orderbean");
        orderpayBean=(OrderPayBean) getIntent().getExtras().getSerializable("bean");
        backRl=(UIImageView)findViewById(R.id.back);
        nameTv=(TextView)findViewById(R.id.place_tv);
        lv=(SelfListView)findViewById(R.id.lv);
        numTv=(TextView)findViewById(R.id.num_tv);
        priceTv=(TextView)findViewById(R.id.price_tv);
        yhEt=(EditText)findViewById(R.id.yh_et);
        yhRl=(RelativeLayout)findViewById(R.id.yh_rl);
        yhTv=(TextView)findViewById(R.id.yh_tv);
        aliRl=(RelativeLayout)findViewById(R.id.ali_rl);
        wxRl=(RelativeLayout)findViewById(R.id.wechat_rl);
        aliSelIv=(ImageView)findViewById(R.id.ali_iv);
        wxSelIv=(ImageView)findViewById(R.id.wechat_iv);
        commentRl=(RelativeLayout)findViewById(R.id.comment_rl);
        paypriceTv=(TextView)findViewById(R.id.paysum_tv);
        nameTv.setText(orderDetailBean.getAct_name());
        numTv.setText(orderDetailBean.getOrdnum());
        priceTv.setText("￥"+orderDetailBean.getSum_price());
        paypriceTv.setText("￥"+orderDetailBean.getSum_price());

        // parseDouble throws on a non-numeric sum_price. num keeps only the integer digits: for
        // "128.50", price is 128.5 and num is "128", so the span below covers indices 1 to 4, the
        // digits after the currency sign.
        Double price=Double.parseDouble(orderDetailBean.getSum_price());
        String str="￥"+price;
        String num=""+ (int)Math.floor(price);
        paypriceTv.setText(str);
        // The spanned text is taken from priceTv, so the str just set on paypriceTv is replaced by
        // priceTv's text with its integer part enlarged to 38dp. The span end assumes that text
        // starts with the sign followed by the same integer digits.
        SpannableString ss = new SpannableString(priceTv.getText());
        ss.setSpan(new AbsoluteSizeSpan(BitmapUtils.dpToPx(this,38)), 1, num.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        paypriceTv.setText(ss);
        adapter=new EventOrderDetailAdapter(this,orderDetailBean.getProducts());
        lv.setAdapter(adapter);
        // IWXAPI 是第三方app和微信通信的openapi接口
        msgApi = WXAPIFactory.createWXAPI(this, null);

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        req = new PayReq();
        sb = new StringBuffer();
        // Listeners are attached last, after msgApi and the beans are ready, since the click
        // handlers use them.
        setListeners();
    }

    // 生成初始的随机串
    private String genNonceStr() {
        // The nonce is the MD5 encoding of a decimal number from 0 to 9999.
        Random random = new Random();
        return Md5.encode(String.valueOf(random.nextInt(10000)).getBytes());
    }

    // 生成sign
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        // Joins the pairs in list order as name=value& and then appends key=; for example
        // [(appid,a),(noncestr,n)] gives "appid=a&noncestr=n&key=" followed by the key. Reordering
        // the caller's list changes the signature.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");

        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        // The upper-cased MD5 of that string becomes the request's sign.
        String appSign = Md5.encode(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    // 调起微信支付
    final void genPayReq(PayReq req) {

        // packageValue, partnerId and prepayId arrive already set on req from PrepayRequest. Only
        // the nonce, timestamp and appId are filled in here, and that happens before signing so
        // the sign covers them.
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());
        req.appId = "YOUR_WECHAT_APP_ID";

        // Names are added in alphabetical order, and genAppSign signs them in exactly this order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);

        sb.append("sign\n" + req.sign + "\n\n");

        LogUtil.log("微信签名", sb.toString());

        Log.e("orion", signParams.toString());
        // sendReq runs after sign is set; any field changed afterwards would no longer match the
        // signature.
        msgApi.sendReq(req);
    }

    private long genTimeStamp() {
        // Unix time in whole seconds: 1700000000123 ms becomes 1700000000.
        return System.currentTimeMillis() / 1000;
    }
    private void setListeners() {
        commentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType 0 goes straight to the Alipay flow. Value 1 first checks connectivity
                // and then requests a prepay order for getAid() and the current network type.
                if(payType==0){
                    pay(view);

                }else{
                    //检测网络
                    if (!NetworkUtil.isNetworkAvailable(EventOrderPayActivity.this)) {
                        LogUtil.showToast(EventOrderPayActivity.this, "当前网络不可用");
                        return;
                    }else{
                        new PrepayRequest(EventOrderPayActivity.this).send(orderDetailBean.getAid(),NetworkUtil.getNetworkType(EventOrderPayActivity.this),new PayReqCallback() {
                            @Override
                            public void isSuccess(boolean isSuccess, PayReq req) {
                                // On failure nothing is shown, and the user can tap again.
                                if (isSuccess) {
                                    genPayReq(req);
                                }
                            }
                        });
                    }
                }

            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yhRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected locally; otherwise the code and getAct_id() go to
                // DiscountRequest.
                String yhnum = yhEt.getText().toString();
                if (yhnum == null || yhnum.length() < 1) {
                    LogUtil.showToast(EventOrderPayActivity.this, "请输入优惠码");
                    return;
                }else{

                    //领取
                    new DiscountRequest(EventOrderPayActivity.this).send(yhnum, orderDetailBean.getAct_id(), new StringResultCallback() {
                        @Override
                        public void isSuccess(boolean flag, String content) {
                            // On success the edit box is locked and content, the new amount,
                            // replaces the total in both beans, so getOrderInfo then sends it as
                            // total_fee. Setting plain text here drops the enlarged-digit span
                            // from paypriceTv.
                            if(flag){
                                yhEt.setEnabled(false);
                                yhTv.setText("优惠码使用成功");
                                yhTv.setTextColor(getResources().getColor(R.color.orange));
                                orderpayBean.setTotal_fee(content);//金额修改
                                orderDetailBean.setSum_price(content);
                                priceTv.setText("￥"+content);
                                paypriceTv.setText("￥"+content);
                            }
                        }
                    });

                }
            }
        });
        aliRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two rows act as a radio pair: each marks its own icon selected and the other
                // unselected, then sets payType. payType starts at 0, which matches Alipay.
                aliSelIv.setImageResource(R.drawable.ic_xuanzhong);
                wxSelIv.setImageResource(R.drawable.ic_weixuanzhong);
                payType=0;
            }
        });
        wxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliSelIv.setImageResource(R.drawable.ic_weixuanzhong);
                wxSelIv.setImageResource(R.drawable.ic_xuanzhong);
                payType=1;
            }
        });
    }
    /**
     * Created as a field of the activity, so it binds to the main thread's Looper. The worker
     * threads in pay and check post here, so their Toasts and finish run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string from PayTask.pay, and only its status code
                    // decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(EventOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        Toast.makeText(EventOrderPayActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(EventOrderPayActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(EventOrderPayActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void pay(View v) {
        // Stops with a dialog when partner or seller id is empty; confirming the dialog closes the
        // activity.
        String partner = orderpayBean.getPartner();
        String sellerId = orderpayBean.getSeller_id();
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty("YOUR_RSA_PRIVATE_KEY")
                || TextUtils.isEmpty(sellerId)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }

        // 订单
        String orderInfo = getOrderInfo();

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        // If UTF-8 encoding fails, the exception is only printed and the unencoded sign is used.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // PayTask.pay blocks until the user finishes in the Alipay screens, so it runs on a new
        // thread and its result string is passed to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(EventOrderPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same thread-and-handler pattern as pay, but it posts a Boolean under SDK_CHECK_FLAG, which
     * the handler shows in a Toast.
     */
    public void check(View v) {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(EventOrderPayActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        // Runs on the calling thread, unlike pay and check.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo() {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + orderpayBean.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + orderpayBean.getSeller_id() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderpayBean.getOut_trade_no() + "\"";

        // 商品名称,订单名称
        orderInfo += "&subject=" + "\"" + orderDetailBean.getAct_name() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + orderpayBean.getBody() + "\"";

        // 商品金额(总金额)
        orderInfo += "&total_fee=" + "\"" + orderpayBean.getTotal_fee() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + orderpayBean.getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后跳转的页面路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Values go in as they are, between double quotes and in this fixed order. pay signs this
        // exact string and sends it unchanged ahead of the sign.
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Signs with RsaSign and the key; pay URL-encodes the result before appending it.
        return RsaSign.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended last in payInfo, after the sign field.
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not null out a newer one that setupViews has since stored.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
