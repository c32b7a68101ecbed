/*
 * Reads and writes the default city and reads weather data through a content provider, using a
 * lazily created shared instance whose init must run first so that queries have a context. Each
 * failure is printed and becomes a null result or a skipped update.
 */
package com.lanvezo.ott.proxy.res;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.defines.Define;
import com.lanvezo.ott.intf.IRes;
import com.lanvezo.ott.utils.JsonUtils;

import java.util.List;

public class ResProxy implements IRes {
	public static ResProxy mInstance;
    public Context mCT = null;
    public final Uri CITY_URI = Uri.parse(Define.PROVIDER_WEATHER + "/defaultCity");
    public final Uri WEATHER_URI = Uri.parse(Define.PROVIDER_WEATHER + "/weatherInfo");

	/**
	 * Creates the instance on the first call, with no locking around the null check.
	 */
	public static ResProxy getInstance() {
		if(mInstance == null) {
			mInstance = new ResProxy();
		}
		
		return mInstance;
	}

	@Override
	public String getDefaultCity() {
		Cursor c = null;
		String city = null;
		
		try {
			c = mCT.getContentResolver().query(CITY_URI, null, null, null, null);
			
			if (c != null) {
	            // An empty result makes getString fail, and the catch then leaves city null.
	            c.moveToFirst();
	            city = c.getString(0);
	        }
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if(c!=null) {
				c.close();
			}
		}
		
		return city;
	}

	@Override
	public void setDefaultCity(String city) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("City", city);
			mCT.getContentResolver().update(CITY_URI, cv, null, null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(Context ct) {
		mCT = ct.getApplicationContext();
	}

	@Override
	public List<Weather> getWeather(String city) {
		Cursor c = null;
		WeatherWrap w = null;
		
		try {
			// The city goes in as the projection array, and the first column of the first row
			// holds a JSON string that is parsed into WeatherWrap.
			c = mCT.getContentResolver().query(WEATHER_URI, new String[]{city}, null, null, null);
			
			if (c != null) {
				c.moveToFirst();
				String json = c.getString(0);
				w = JsonUtils.ObjFromJson(json, WeatherWrap.class);
	        }
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if(c!=null) {
				c.close();
			}
		}
		
		return w != null ? w.weathers : null;
	}

}
