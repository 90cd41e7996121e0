/*
 * Signs a request parameter list: addSign turns each pair with a non-empty value into a
 * "name=value&" string, sorts these, joins them with LogUtil.joinParams, hashes the result with
 * md5 and appends it as a "sign" pair to the caller's list. buildSignSource instead concatenates
 * only the values and ends them with a fixed suffix.
 */
package com.yk.xianxia.image;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: 生成签名工具类 
 *
 */
public class SignUtil {  

	 /** md5加密 */
	 public final static String md5(String s) {
		 char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};    
		 try {    
			 byte[] strTemp = s.getBytes();    
			 MessageDigest mdTemp = MessageDigest.getInstance("MD5");    
			 mdTemp.update(strTemp);    
			 byte[] md = mdTemp.digest();
			 int j = md.length;    
			 char str[] = new char[j * 2];    
			 int k = 0;    
			 for (int i = 0; i < j; i++) {
				 byte byte0 = md[i];    
				 // Each byte becomes two hex digits, high nibble first: byte 0xA3 (-93) is
				 // sign-extended, shifted right by 4 and masked to 0xa, then its low nibble gives
				 // 3, so "a3". A 16-byte digest gives 32 characters.
				 str[k++] = hexDigits[byte0 >>> 4 & 0xf];    
				 str[k++] = hexDigits[byte0 & 0xf];    
			 }
			 return new String(str);    
		 }catch (Exception e){
			e.printStackTrace();
			// Also reached when s is null, since getBytes then throws inside the try.
			return null;
		 }    
	 }

	
	/**签名生成源*/
	public static String buildSignSource(ArrayList params){
		StringBuffer signSource = new StringBuffer();
		String[] split;
		for(int i=0;i<params.size();i++){
			// Takes the text after the first "=" up to any next one, so "a=1&" contributes "1&"
			// and "k=x=y" only "x"; entries with no value part add nothing.
			split =((String) params.get(i)).split("=");
			if(split.length>1){
				signSource.append(split[1]);//取字符串内参数值
			}
		}
		signSource.append("SIGN_SALT_PLACEHOLDER");
		
		return signSource.toString();
	}
	 
	
	public static List addSign(List params) {
		
		ArrayList paramlist=new ArrayList<String>();
		for(Object e:params){
			NameValuePair basicNameValuePair = (NameValuePair) e;
			// Pairs with a null or empty value are left out of the signature but stay in the list.
			if(basicNameValuePair.getValue()!=null && basicNameValuePair.getValue().length()>0){
				String name = basicNameValuePair.getName()+"=";
				String value=basicNameValuePair.getValue()+"&"; 
				
				paramlist.add(name+value);
			}
		}

		// Natural String order over the whole "name=value&" text, so "a=1&" sorts before "ab=2&"
		// because "=" comes before letters.
		Collections.sort(paramlist);
		String[] attr= (String[]) paramlist.toArray(new String[paramlist.size()]);
		String str=LogUtil.joinParams(attr);
		LogUtil.log("排序集合", str+"");
		
		
		String signStr =md5(str);
		LogUtil.log("md5", signStr+"");
		// The caller's list is changed in place and must accept additions; signing the same list
		// twice would include the first sign pair in the second hash.
		params.add(new BasicNameValuePair("sign",signStr));
		
		return  params;
	}
}
