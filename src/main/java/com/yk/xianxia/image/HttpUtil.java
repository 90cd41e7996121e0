/*
 * Wraps one shared Apache HttpClient for the app's network calls: GET requests carry their
 * parameters as a URL-encoded query string, while POSTs carry either a form-encoded body or a
 * multipart body of text fields and image files. The methods returning an HttpEntity hand back the
 * response entity only for status 200 and consume it otherwise, leaving the caller to read and
 * release what is returned. The client is built once in the static initializer with 5-second
 * timeouts, and the multipart methods raise those to 20 seconds on the shared client itself.
 * saveCookies copies the client's cookies into the WebView cookie manager, and uploadImage posts
 * one file and returns the response text.
 */
package com.yk.xianxia.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Selectors for the method argument; any other value falls to the default branch and builds no
	 * request.
	 */
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	/**
	 * Shared by every request method here, so its cookie store collects the session cookies that
	 * saveCookies later copies out.
	 */
	public static DefaultHttpClient httpClient;
	static {
		// This first client only supplies its scheme registry; the field is replaced below by a
		// client on a thread-safe connection manager so concurrent callers can share it.
		httpClient = new DefaultHttpClient();
		ClientConnectionManager manager = httpClient.getConnectionManager();
		HttpParams params = new BasicHttpParams();
		params.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
		params.setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 5000);
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				params, manager.getSchemeRegistry()), params);

	}

	public static void reset() {

	};

	/**
	 * Multipart POST of text fields plus up to two files under caller-chosen part names, or a GET
	 * with the fields as a query string. A given file path that does not exist returns null before
	 * anything is sent, while a null path is simply skipped.
	 */
	public static HttpEntity sendRequestWithTwoImages(String image1key,String image2key,
			String address, List params, int method, String imagePath1,
			String imagePath2, Activity activitycontext) throws IOException {
		HttpPost request;
		HttpEntity httpEntity = null;
		HttpParams httpParameters = new BasicHttpParams();

		// These set the shared client's own parameters to 20000 ms, so the longer timeouts stay in
		// force for every later request, including sendRequest.
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);

		HttpUriRequest req = null;


		switch (method) {
		case METHOD_GET:
			// 将请求URL地址与参数连接形成GET请求实际地址
			StringBuilder url = new StringBuilder(address);
			if (params != null && !params.isEmpty()) {
				url.append('?');
				for (Object param : params) {
					NameValuePair pair = (NameValuePair) param;
					// Values are URL-encoded but names are not; for pairs a="x y" and b="1" the
					// address gets ?a=x+y&b=1 appended.
					url.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8")).append('&');
				}
				// 删除最后一个&
				url.deleteCharAt(url.length() - 1);
			}
			LogUtil.log("GET请求",url.toString());
			// 产生GET请求对象
			req = new HttpGet(url.toString());
			break;

		case METHOD_POST:
			request = new HttpPost(address);
			// The same time-based boundary goes into the header here and into the builder below,
			// so the header matches the body's part separators.
			String BOUNDARY = "-------------" + System.currentTimeMillis();
			Charset charset = Charset.forName("UTF-8");
			request.setHeader("Content-type","multipart/form-data; boundary="+ BOUNDARY);
			
			// Text fields and files are only added inside this check, so with null or empty params
			// the POST carries no body even when image paths are given.
			if (params != null && !params.isEmpty()) {
				LogUtil.log("HTTP URI", address + "");
				LogUtil.log("HTTP参数", params.toString() +"");
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.setCharset(charset);
				
				ContentType contentType = ContentType.create("text/plain", "UTF-8");
				// 兼容性
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				builder.setBoundary(BOUNDARY);
				// 在请求体中添加参数 @参数
				
				
				for (Object param : params) {
					NameValuePair kv = (NameValuePair) param;
					StringBody keyValue = new StringBody(kv.getValue(), contentType);

					builder.addPart(kv.getName(), keyValue);
					LogUtil.log(kv.getName(), kv.getValue());

				}
				// 添加图 @img

				if (imagePath1 != null) {
					File file = new File(imagePath1);

					if (file.exists()) {
						LogUtil.log("key", image1key);
						// Without an explicit type the part is sent as generic binary data with
						// the file's own name as its filename.
						builder.addBinaryBody(image1key, file);
						
						
						LogUtil.log("上传图片2", file.toString());
					} else {
						LogUtil.log("上传图片", "图片不存在");
						return null;
					}
				}
				if (imagePath2 != null) {
					File secondImageFile = new File(imagePath2);

					if (secondImageFile.exists()) {
						LogUtil.log("key2", image2key);
						builder.addBinaryBody(image2key, secondImageFile);
						LogUtil.log("上传图片2", secondImageFile.toString());

					} else {
						LogUtil.log("上传图片", "图片不存在");
						return null;
					}
				}
				

				HttpEntity reqEntity = builder.build();

				request.setEntity(reqEntity);
				
				LogUtil.log("req", request.toString() + "");

			}
			req = request;


			break;

		default:

			break;
		}

		// Network errors reach the caller as IOException; unlike sendRequest, nothing is caught
		// here.
		HttpResponse response = httpClient.execute(req);
		// Only status 200 yields an entity; 300 also shows a login-expired toast, and every other
		// status returns null.
		if (response.getStatusLine().getStatusCode() == 200) {

			httpEntity = response.getEntity();

		}else if(response.getStatusLine().getStatusCode() == 300){
			//登陆过期
			LogUtil.showToast(activitycontext, "登陆已过期请重新登录");
		}
		// Consuming the unused body releases the connection back to the shared pool.
		if (httpEntity == null) {
			EntityUtils.consume(response.getEntity());
		}

		return httpEntity;

	}

	/**
	 * 带单张图片的网络请求
	 */
	public static HttpEntity sendRequestWithImage(String imageKey,
			String address, List params, int method, String imagePath,
			Activity activitycontext) throws IOException {
		// Same flow as sendRequestWithTwoImages, but for a single optional file.
		HttpPost request;
		HttpEntity httpEntity = null;
		HttpParams httpParameters = new BasicHttpParams();

		// Like the other multipart methods, this changes the shared client's timeouts for all
		// later calls.
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);

		HttpUriRequest req = null;


		switch (method) {
		case METHOD_GET:
			// 将请求URL地址与参数连接形成GET请求实际地址
			StringBuilder url = new StringBuilder(address);
			if (params != null && !params.isEmpty()) {
				url.append('?');
				for (Object param : params) {
					NameValuePair pair = (NameValuePair) param;
					url.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8")).append('&');
				}
				// 删除最后一个&
				url.deleteCharAt(url.length() - 1);
			}
			LogUtil.log("GET请求",url.toString());
			// 产生GET请求对象
			req = new HttpGet(url.toString());
			break;

		case METHOD_POST:
			request = new HttpPost(address);
			String BOUNDARY = "-------------" + System.currentTimeMillis();
			Charset charset = Charset.forName("UTF-8");
			request.setHeader("Content-type","multipart/form-data; boundary="+ BOUNDARY);
			
			if (params != null && !params.isEmpty()) {
				LogUtil.log("HTTP URI", address + "");
				LogUtil.log("HTTP参数", params.toString() +"");
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.setCharset(charset);

				ContentType contentType = ContentType.create("text/plain", "UTF-8");
				// 兼容性
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				builder.setBoundary(BOUNDARY);
				// 在请求体中添加参数 @参数
				
				
				
				for (Object param : params) {
					NameValuePair kv = (NameValuePair) param;
					StringBody keyValue = new StringBody(kv.getValue(), contentType);

					builder.addPart(kv.getName(), keyValue);
					LogUtil.log(kv.getName(), kv.getValue());

				}
				// 添加图 @img

				if (imagePath != null) {
					File file = new File(imagePath);

					if (file.exists()) {
						LogUtil.log("key", imageKey);
						// The file is labelled image/jpeg and named after its key, so key avatar
						// gives filename avatar.jpg.
						builder.addBinaryBody(imageKey, file,ContentType.IMAGE_JPEG,imageKey + ".jpg");
						

						LogUtil.log("上传图片2", file.toString());
					} else {
						LogUtil.log("上传图片", "图片不存在");
						return null;
					}
				}
			
				
				
				

				HttpEntity reqEntity = builder.build();

				request.setEntity(reqEntity);
				
				LogUtil.log("req", request.toString() + "");

			}
			req = request;


			break;

		default:

			break;
		}

		// IOException from the network is passed on to the caller.
		HttpResponse response = httpClient.execute(req);
		if (response.getStatusLine().getStatusCode() == 200) {

			httpEntity = response.getEntity();

		}else if(response.getStatusLine().getStatusCode() == 300){
			//登陆过期
			LogUtil.showToast(activitycontext, "登陆已过期，请重新登录");
		}
		if (httpEntity == null) {
			EntityUtils.consume(response.getEntity());
		}

		return httpEntity;

	}

	/**
	 * 网络请求方法
	 * 
	 * @param addr
	 *            请求URL地址
	 * @param params
	 *            请求参数列表
	 * @param method
	 *            请求方式
	 * @return 返回请求响应的HTTP实体
	 * @throws IOException
	 *             参数编码异常
	 */
	public static HttpEntity sendRequest(String addr,List params, int method, Context context) throws IOException {



		HttpUriRequest req = null;
		String address=addr.replaceAll(" ", "%20");
		address=address.trim();
		switch (method) {
		case METHOD_GET:

			// 将请求URL地址与参数连接形成GET请求实际地址
			StringBuilder url = new StringBuilder(address);
			if (params != null && !params.isEmpty()) {
				url.append('?');
				for (Object param : params) {
					NameValuePair pair = (NameValuePair) param;
					url.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8")).append('&');
				}
				// 删除最后一个&
				url.deleteCharAt(url.length() - 1);
			}
			LogUtil.log("GET请求",url.toString());
			// 产生GET请求对象
			req = new HttpGet(url.toString());
			break;

		case METHOD_POST:
			
			// 产生URL地址
			StringBuilder url1 = new StringBuilder(address);
			if (params != null && !params.isEmpty()) {
				url1.append('?');
				for (Object param : params) {
					NameValuePair pair = (NameValuePair) param;
					url1.append(pair.getName()).append('=').append(pair.getValue()).append('&');
				}
				// 删除最后一个&
				url1.deleteCharAt(url1.length() - 1);
			}
			LogUtil.log("POST请求",url1.toString());
			// 产生POST请求对象
			HttpPost req1 = new HttpPost(address);
			if (params != null && !params.isEmpty()) {
				LogUtil.log("HTTP URI", address + "");
				LogUtil.log("HTTP参数", params.toString() + "");
				// The body is sent as application/x-www-form-urlencoded in UTF-8.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,"UTF-8");
				// 添加POST请求参数
				req1.setEntity(entity);
				
			}
			
			req=req1;
			break;

		default:

			break;
		}

		HttpEntity httpEntity = null;
		// Every exception, including having no network, is caught, so null means either a failure
		// or a non-200 status and callers cannot tell which.
		try{
			HttpResponse response = httpClient.execute(req);
			if (response.getStatusLine().getStatusCode() == 200) {

				httpEntity = response.getEntity();

			} else {
				// No login-expired toast on this path; the body is consumed so the connection
				// returns to the pool.
				EntityUtils.consume(response.getEntity());
			}
			LogUtil.log("响应状态", response.getStatusLine().getStatusCode()+"");
		}catch(Exception e){
			e.printStackTrace();
			//响应失败 没网络时
		}

		return httpEntity;

	}

	/**
	 * Copies each cookie from the shared client's store into the WebView CookieManager under the
	 * cookie's domain. A cookie sid=abc for domain host with path / is written as "sid=abc;
	 * domain=host;Path=/".
	 */
	public static void saveCookies(Context context) {

		List<Cookie> cookies = httpClient.getCookieStore().getCookies();

		// createInstance must run before CookieSyncManager.getInstance, which is called for the
		// sync on each loop pass.
		CookieSyncManager.createInstance(context);  
        CookieManager cookieManager = CookieManager.getInstance();  
		if (!cookies.isEmpty()) {

			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				// 解析domain和path
				StringBuilder result = new StringBuilder(
						cookie.getName()+"="+cookie.getValue()+"; domain="+ cookie.getDomain()
						+";Path="+cookie.getPath());			
				Log.d("保存cookie", result.toString());  

				// 允许接收Cookie
				CookieManager.getInstance().setAcceptCookie(true);
				cookieManager.setCookie(cookie.getDomain(), result.toString());

				// 同步Cookie数据下来
				CookieSyncManager.getInstance().sync();
			}
		}

	}
	/**
	 * Writes one cookie string built from the given parts in the same format as saveCookies, then
	 * syncs.
	 */
	public static void saveCookie(String cname,String cvalue,String putDomain,String domainPath,Context context) {

	
		CookieSyncManager.createInstance(context);  
        CookieManager cookieManager = CookieManager.getInstance();  
    
		Log.d("保存cookie", cname+"="+cvalue
				+"; domain="+putDomain
				+";Path="+domainPath);  
		// 允许接收Cookie
		CookieManager.getInstance().setAcceptCookie(true);
		cookieManager.setCookie(putDomain, cname+"="+cvalue
				+"; domain="+putDomain
				+";Path="+domainPath);

		// 同步Cookie数据下来
		CookieSyncManager.getInstance().sync();
	
	}

	/**
	 * A null entity gives a null stream instead of throwing.
	 */
	public static InputStream getContentStream(HttpEntity entity)
			throws IOException {
		return entity != null ? entity.getContent() : null;
	}

	/**
	 * A null entity gives 0, while a present entity can still report a negative length when its
	 * size is unknown.
	 */
	public static long getContentLength(HttpEntity entity) {
		return entity != null ? entity.getContentLength() : 0;
	}
	private static Dialog progressDialog;

	/**
	 * 上传图片方法
	 */
	public static String uploadImage(String address,File imgfile,String imageKey,Context context){
		
		// Stays null, so null is returned whenever the file is missing, the status is not 200, or
		// the request throws.
		String imagePath=null;
		File file = imgfile;

		if (file.exists()) {

			HttpParams httpParameters = new BasicHttpParams();		
				 
				HttpPost req1 = new HttpPost(address);
				
				// 添加图 @img
					FileBody fb = new FileBody(file, "image/jpeg");

					// 对请求的表单域进行填充
					MultipartEntity entity = new MultipartEntity();
					entity.addPart(imageKey,fb);
					req1.setEntity(entity);
				
				try {
					HttpResponse response=httpClient.execute(req1);
					//验证结果
					int RePoint= response.getStatusLine().getStatusCode();
					//得到返回内容
					String reponseString = EntityUtils.toString(response.getEntity(), "utf-8");

					if(RePoint==200){
						LogUtil.log("上传图片","成功");
						LogUtil.log("服务器图片地址", reponseString+"");
						
						// On status 200 the whole response body text is the result.
						return reponseString;
					}
							
				}catch (ClientProtocolException e) {
					LogUtil.showToast(context, "头像上传失败");
					e.printStackTrace();
				} catch (IOException e) {
					LogUtil.showToast(context, "头像上传失败");
					e.printStackTrace();
				}
			
			// Reached after a non-200 status or an exception; after an exception, two failure
			// toasts appear in a row.
			LogUtil.showToast(context, "上传失败");

		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			LogUtil.log("上传图片", "图片不存在");
			
		}
		
		return imagePath;

	}

	/**
	 * Multipart POST of text fields plus two lists of file paths. The first list becomes parts
	 * img0, img1 and so on, typed image/jpeg with filenames img0.jpg, img1.jpg, and every file of
	 * the second list is sent under the same part name detailImg. Both lists must be non-null
	 * whenever params is non-empty, since their sizes are read.
	 */
	public static HttpEntity sendRequestWithImageLists(String address,
			List params, int method,
			ArrayList imagePath1, ArrayList imagePath2,
			Activity activitycontext) throws IOException {
		HttpPost request;
		HttpEntity httpEntity = null;
		HttpParams httpParameters = new BasicHttpParams();

		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);

		HttpUriRequest req = null;

		switch (method) {
		case METHOD_GET:
			// 将请求URL地址与参数连接形成GET请求实际地址
			StringBuilder url = new StringBuilder(address);
			if (params != null && !params.isEmpty()) {

				url.append('?');

				for (Object param : params) {
					NameValuePair pair = (NameValuePair) param;
					url.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8")).append('&');
				}
				// 删除最后一个&
				url.deleteCharAt(url.length() - 1);
			}
			LogUtil.log("GET请求",url.toString());
			// 产生GET请求对象
			req = new HttpGet(url.toString());
			break;

		case METHOD_POST:
			request = new HttpPost(address);

			if (params != null && !params.isEmpty()) {
				LogUtil.log("HTTP URI", "" + address);
				LogUtil.log("HTTP参数", "" + params.toString());
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				Charset charset = Charset.forName("UTF-8");
				builder.setCharset(charset);

				ContentType contentType = ContentType.create("text/plain",
						"UTF-8");
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				// No Content-type header is set on the request here, so the boundary reaches the
				// wire through the content type of the built entity.
				builder.setBoundary("-------------"
						+ System.currentTimeMillis());
				for (Object param : params) {
					NameValuePair kv = (NameValuePair) param;
					StringBody keyValue = new StringBody(kv.getValue(),
							contentType);

					builder.addPart(kv.getName(), keyValue);
				}
				// 添加图片列表
				for (int ii = 0; ii < imagePath1.size(); ii++) {
					File file = new File((String) imagePath1.get(ii));

					if (file.exists()) {
						builder.addBinaryBody("img" + ii
								, file, ContentType.IMAGE_JPEG, "img" + ii + ".jpg");

						LogUtil.log("上传图片1", file.toString());
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						LogUtil.log("上传图片", "图片不存在");
						// One missing file in either list aborts the whole upload with null, and
						// nothing is sent.
						return null;
					}
				}
				// 添加详情图片列表
				for (int ii = 0; ii < imagePath2.size(); ii++) {
					File file = new File((String) imagePath2.get(ii));

					if (file.exists()) {
						builder.addBinaryBody("detailImg",
								file);
						LogUtil.log("上传图片2", file.toString());
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						LogUtil.log("上传图片", "图片不存在");
						return null;
					}
				}

				HttpEntity reqEntity = builder.build();

				request.setEntity(reqEntity);
			}
			req = request;
			break;

		default:

			break;
		}
		// Same status handling as the other multipart methods: an entity on 200, a toast on 300,
		// and null otherwise.
		HttpResponse response = httpClient.execute(req);
		if (response.getStatusLine().getStatusCode() == 200) {

			httpEntity = response.getEntity();

		}else if (response.getStatusLine().getStatusCode() == 300) {
			//登陆过期
			LogUtil.showToast(activitycontext, "登录已过期，请重新登录");
		}
		if (httpEntity == null) {
			EntityUtils.consume(response.getEntity());
		}

		return httpEntity;
	}

}
