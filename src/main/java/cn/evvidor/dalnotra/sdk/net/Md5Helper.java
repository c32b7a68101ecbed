/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or null when
 * anything throws, including a null input.
 */
package cn.evvidor.dalnotra.sdk.net;

import java.security.MessageDigest;

public class Md5Helper {
    public static String md5( String str ) {
        try {
            MessageDigest digest = MessageDigest.getInstance( "MD5" );
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for( int i=0; i<messageDigest.length; i++ ) {
                // Bytes are signed, so -1 becomes 255 and prints as "ff"; values under 16 get a
                // leading zero, so 10 prints as "0a".
                int number = messageDigest[i];
                if (number<0) number +=256;
                if(number < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(number));
            }
            return hexString.toString();
        } catch( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
}
