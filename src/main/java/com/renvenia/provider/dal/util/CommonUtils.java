/*
 * Small string helpers: joining a map into key=value pairs, drawing a six-character random token
 * of lowercase letters and digits, and reading the hardware address of the eth0 interface as
 * colon-separated uppercase hex.
 */
package com.renvenia.provider.dal.util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class CommonUtils {

  public static String toQueryString(LinkedHashMap<String,String> params){
    // A null or empty map yields "", which also keeps the trailing-separator delete below from
    // running on an empty builder.
    if(params == null || params.size() == 0){
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for(String key : params.keySet()){
      sb.append(key);
      sb.append("=");
      // Keys and values are appended without URL encoding, in insertion order; a null value
      // becomes "null". For example, {a=1, b=2} gives "a=1&b=2&" here.
      sb.append(params.get(key));
      sb.append("&");
    }
    // Removes the final "&", turning "a=1&b=2&" into "a=1&b=2".
    sb.delete(sb.length() - 1, sb.length());
    return sb.toString();
  }

  public static String randomString(){
    char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    char[] pwdChars = new char[6];
    String value = "";
    for(int i = 0; i < pwdChars.length; i++){
      // Math.random() lies in [0, 1), so idx is below 36 and the cast yields an index from 0 to
      // 35.
      double idx = Math.random() * chars.length;
      pwdChars[i] = chars[(int) idx];
      value = value.concat(String.valueOf(pwdChars[i]));
    }
    return value;
  }

  public static String getMacAddress() {
    String strMacAddr = "";
    try {
      // 获取网卡，获取mac地址
      List<NetworkInterface> netInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface netInterface : netInterfaces) {
        // Only the interface named eth0 counts; if there is none, the result stays "".
        if (netInterface.getName().equalsIgnoreCase("eth0")) {
          byte[] buf = netInterface.getHardwareAddress();
          if (buf == null)
            return "";
          StringBuilder addr = new StringBuilder();
          for (byte b : buf)
            addr.append(String.format("%02X:", b));
          if (addr.length() > 0)
            addr.deleteCharAt(addr.length() - 1);
          strMacAddr = addr.toString();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return strMacAddr;
  }
}
