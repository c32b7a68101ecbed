/*
 * Forwards login, account, playback-authorization and ordering requests to content providers. Each
 * request is a provider query: the parameter goes in as JSON in the selection string, a count goes
 * in selectionArgs, and the "Result" column of the first row is parsed back into result objects.
 * Four login flags and the user profile are cached from the user-profile provider row by
 * refreshStatus. init must run first, because every query needs mCT. Until OSS login is seen, a
 * broadcast receiver waits for the logined action and then notifies listeners, while a content
 * observer keeps mUserProfile current after later profile changes.
 */
package com.lanvezo.ott.proxy.authen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lanvezo.ott.beans.BesTVHttpResult;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.defines.Define;
import com.lanvezo.ott.intf.IAuth;
import com.lanvezo.ott.utils.DBUtils;
import com.lanvezo.ott.utils.JsonUtils;
import com.lanvezo.ott.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers normally share the lazily created instance from getInstance. Its flags, listeners and
 * profile persist across calls for the life of the process.
 */
public class AuthenProxy implements IAuth {
	public static final String TAG = "AuthenProxy";
	public static final String KEY_RESULT = "Result";
	
	public static final int AUTHEN_STATUS_NOT_OPEN = 1;
	public static final int AUTHEN_STATUS_OPENED = 2;
	public static final int AUTHEN_STATUS_LOGINED = 3;
	
	/**
	 * The last path segment selects the provider operation. Account operations live under one base
	 * URI, and playback/ordering operations under another.
	 */
	public static final String AUTHEN_BASE_URI = Define.PROVIDER_AUTHEN;
	public static final String OSS_OPEN_URI = AUTHEN_BASE_URI + "/ossOpen";
	public static final String OSS_LOGIN_URI = AUTHEN_BASE_URI + "/ossLogin";
	public static final String OPER_OPEN_URI = AUTHEN_BASE_URI + "/operOpen";
	public static final String OPER_LOGIN_URI = AUTHEN_BASE_URI + "/operLogin";
	public static final String CHANGE_DEV_URI = AUTHEN_BASE_URI + "/changeDevice";
	public static final String CHANGE_PWD_URI = AUTHEN_BASE_URI + "/changeUserPwd";
	public static final String BIND_ACCOUNT_URI = AUTHEN_BASE_URI + "/bindAccount";
	public static final String UN_BIND_ACCOUNT_URI = AUTHEN_BASE_URI + "/unBindAccount";

	public static final String AUTH_BASE_URI = Define.PROVIDER_AUTH;
	
	public static final String PLAY_URI = AUTH_BASE_URI + "/play";
	public static final String GET_PLAY_LIST_URI = AUTH_BASE_URI + "/getPlayList";
	public static final String GET_M3U_PLAY_LIST_URI = AUTH_BASE_URI + "/getM3UPlayList";
	public static final String LOCAL_AUTH_URI = AUTH_BASE_URI + "/localAuth";
	
	public static final String AUTH_URI = AUTH_BASE_URI + "/auth";	
	public static final String ORDER_URI = AUTH_BASE_URI + "/order";
	
	public static final String GET_PRODUCTS_URI = AUTH_BASE_URI + "/getProducts";
	public static final String GET_ORDER_RECORD_URI = AUTH_BASE_URI + "/getOrderRecord";

	public static final String ORDER_INT_URI = AUTH_BASE_URI + "/orderInt";
	public static final String GET_ORDERS_OF_PRODUCTS_URI = AUTH_BASE_URI + "/getOrdersOfProducts";
	public static final String OPER_AUTH_URI = AUTH_BASE_URI + "/operAuth";
	public static final String OPER_BATCH_AUTH_URI =  AUTH_BASE_URI + "/operBatchAuth";	
	public static final String SUBSCRIBE_URI = AUTH_BASE_URI + "/subscribe";
	public static final String UNSUBSCRIBE_URI = AUTH_BASE_URI + "/unsubcribe";
	public static final String GET_TIMESHIFT_URI = AUTH_BASE_URI + "/getTimeshiftUrl";
	
	public static final String USER_URI = Define.PROVIDER_USER;	
	public static final String USER_PROFILE_URI = USER_URI + "/userprofile";
	
	public static final String MODULE_URI = Define.PROVIDER_MODULE;	
	public static final String MODULE_SERVICE_URI = MODULE_URI + "/moduleservice";
	
	/**
	 * Registers for the logined action at most once, guarded by bReg. It remembers the registering
	 * context in regCT so unregister detaches from the same one. register must have run before
	 * unregister, otherwise regCT is null.
	 */
	class AuthenStatusReceiver extends BroadcastReceiver {
		public boolean bReg = false;
		public Context regCT = null;

		public AuthenStatusReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.debug("enter AuthenStatusReceiver.onReceive action=" + intent.getAction());
			try {
				// The order matters: refreshStatus must set mbOssLogined before doAfterLogined,
				// which returns early otherwise. The receiver is then detached because login is
				// only reported once. Any exception is caught so onReceive never propagates it.
				if("bestv.ott.action.logined".equalsIgnoreCase(intent.getAction())) {
					refreshStatus();
					doAfterLogined(null, true);
					unregister();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			LogUtils.debug("leave AuthenStatusReceiver.onReceive");
		}
		
		public void register(Context ctx) {
			if(!bReg) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("bestv.ott.action.logined");
				ctx.registerReceiver(this, filter);
				regCT = ctx;
				bReg = true;
			}
		}
		
		public void unregister() {
			regCT.unregisterReceiver(this);
			bReg = false;
		}
	}

	/**
	 * On any change under the user-profile URI, re-reads the first row into mUserProfile. The four
	 * login flags are not touched here. Callbacks run on the Handler created in init.
	 */
	class UserProfileObserver extends ContentObserver {
		public UserProfileObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			LogUtils.debug(TAG, "AuthenInfo Changed, update info.");
			Cursor cu = getUserProfileCursor();
			try {
				if (cu != null) {
					// An empty cursor makes moveToFirst false, so the profile keeps its previous
					// contents.
					if(cu.moveToFirst())
						mUserProfile.init(cu);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (cu != null)
					cu.close();
			}
		}
	}
	
	public static AuthenProxy mInstance = null;	
	public static AuthenProxy getInstance()
	{
		if(mInstance == null)
			mInstance = new AuthenProxy();
		return mInstance;
	}
	
	public Context mCT = null;
	/**
	 * init skips a listener that is already present, so each listener is notified once per
	 * broadcast.
	 */
	public List<IAuthenListener> mListeners = new ArrayList<IAuthenListener>();
	public UserProfile mUserProfile = new UserProfile();
	
	public boolean mbOperOpened = false;
	public boolean mbOperLogined = false;
	public boolean mbOssOpened = false;
	public boolean mbOssLogined = false;
	
	public AuthenStatusReceiver mReceiver = new AuthenStatusReceiver();
	/**
	 * Set only when refreshStatus sees a logged-in row, so it stays false before OSS login.
	 */
	public boolean mbFirstRun = false;
	public UserProfileObserver mObserver = null;
	public final Uri mUserProfileUri = Uri.parse(USER_PROFILE_URI);
	
	public AuthenProxy() {		
	}
	
	/**
	 * Does nothing unless OSS login has been recorded. A null listener with broadcast true
	 * notifies every non-null registered listener. A given listener is notified alone, whatever
	 * broadcast is. A null listener with broadcast false notifies nobody. Example: init(ctx, L)
	 * while already logged in calls (L, false), so only L hears onOssLogined.
	 */
	public void doAfterLogined(IAuthenListener listener, boolean broadcast) {
		if(!mbOssLogined)
			return;
		
		if(listener == null && broadcast) {
			for(IAuthenListener l : mListeners) {
				if(l != null)
					l.onOssLogined();
			}
		}else if(listener != null)
			listener.onOssLogined();
	}
	
	private Cursor getUserProfileCursor() {
		// No projection, so all columns come back. The single argument "1" is sent with a null
		// selection.
		String[] selectionArgs = { "1" };
		return mCT.getContentResolver().query(mUserProfileUri, null, null, selectionArgs, null);
	}
	
	/**
	 * Synchronized, so the receiver path and public getters cannot interleave flag writes. Once
	 * mbOssLogined is true it returns at once: the flags then keep their last values and the
	 * getters stop querying the provider. Profile changes after that arrive only through the
	 * observer.
	 */
	private synchronized void refreshStatus() {
		if(mbOssLogined)
			return;
		
		LogUtils.debug(TAG, "enter refreshStatus");
		Cursor cursor = null;
		try {
			cursor = getUserProfileCursor();			
			if(cursor != null) {
				cursor.moveToFirst();
				mbOperOpened  = DBUtils.getStringToBoolean(cursor, "IsOperOpened", false);
				mbOperLogined = DBUtils.getStringToBoolean(cursor, "IsOperLogined", false);
				mbOssOpened = DBUtils.getStringToBoolean(cursor, "IsOpened", false);
				// If reading fails partway, the exception is caught and the flags keep the values
				// assigned so far.
				mbOssLogined = DBUtils.getStringToBoolean(cursor, "IsLogined", false);
				// The profile and first-run flag are loaded only from a logged-in row.
				if(mbOssLogined) {
					mUserProfile.init(cursor);
					mbFirstRun = DBUtils.getStringToBoolean(cursor, "IsFirstRun", false);
				}
			}
		}catch(Throwable e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		LogUtils.debug(TAG, "leave refreshStatus : " + mbOssLogined);
	}
	
	/**
	 * Returns the Result column of the first row. It returns null when the provider gives no
	 * cursor or when anything throws. Note that flag and the local marker reach the provider in
	 * the projection argument, not in selectionArgs.
	 */
	private String loadModuleService(String flag, String useLocalModuleService) {
		String result = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(MODULE_SERVICE_URI);
			String[] selectionArgs = { flag, useLocalModuleService };
			cursor = mCT.getContentResolver().query(uri, selectionArgs, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(cursor.getColumnIndex(KEY_RESULT));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * The result is pre-set to the exception return, so a null cursor or a failure before parsing
	 * yields that default. If the JSON parses to null, null flows on: the converters catch the
	 * resulting exception and hand back null unchanged.
	 */
	private BesTVResult doAuthen(Uri uri, Object param, long cnt) {
		LogUtils.debug(TAG, "enter doAuthen");
		BesTVResult result = new BesTVResult();
		result.setExceptionReturn();
		Cursor cu = null;
		try {
			String selection = null;
			if(param != null)
				selection = JsonUtils.ObjToJson(param);
			String[] selectionArgs = { cnt + "" };
			cu = mCT.getContentResolver().query(uri, null, selection, selectionArgs, null);
			if(cu != null) {
				cu.moveToFirst();
				String json = cu.getString(cu.getColumnIndex(KEY_RESULT));
				// The first parse leaves obj in a generic form. convertHttpResult then re-parses
				// it into BesTVHttpResult.
				result = JsonUtils.ObjFromJson(json, BesTVResult.class);
				result = convertHttpResult(result);
			}
		}catch(Throwable e) {
			e.printStackTrace();
		}finally {
			if(cu != null)
				cu.close();
		}
		LogUtils.debug(TAG, "leave doAuthen");
		return result;
	}
	
	/**
	 * A String obj is treated as JSON text, and any other non-null obj is serialized and parsed
	 * again as BesTVHttpResult. A null obj is left alone, and on failure the original obj stays.
	 */
	private BesTVResult convertHttpResult(BesTVResult result) {
		try {
			if(result.getObj() != null) {
				Object httpResult = result.getObj();
				String json = null;
				if(result.getObj() instanceof String)
					json = (String) httpResult;
				else
					json = JsonUtils.ObjToJson(httpResult);
				BesTVHttpResult httpResult1 = JsonUtils.ObjFromJson(json, BesTVHttpResult.class);
				result.setObj(httpResult1);
			}
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Rebuilds resultObj as AuthResult by the same String-or-serialize route. On failure resultObj
	 * is left as it was, and getAuthResult will then reject it unless it is already an AuthResult.
	 */
	private BesTVResult convertAuthResult(BesTVResult result) {
		try {
			Object r = result.getResultObj();
			String json = null;
			if((result.getResultObj() instanceof String))
				json = (String) r;
			else
				json = JsonUtils.ObjToJson(r);
			
			AuthResult r1 = JsonUtils.ObjFromJson(json, AuthResult.class);
			result.setResultObj(r1);
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return result;
		
	}
	/**
	 * Used for auth-provider calls, which need both conversions. The account calls such as ossOpen
	 * use doAuthen alone, so their resultObj is never turned into AuthResult.
	 */
	private BesTVResult doPsAuthen(Uri uri, Object param, long cnt) {
		BesTVResult result = doAuthen(uri, param, cnt);
		result = convertAuthResult(result);
		return result;
	}
	
	
	@Override
	public void init(Context ctx) {
		init(ctx, null, true);
	}
	
	public void init(Context ctx, IAuthenListener listener) {
		init(ctx, listener, true);
	}

	/**
	 * mCT is set first because refreshStatus and all queries use it, and the application context
	 * lets the shared instance outlive an activity. Repeated calls are tolerated: the listener is
	 * added once, the receiver registers once, and the observer is created once. A first call with
	 * addObserver false can be followed by one that adds the observer.
	 */
	public void init(Context ctx, IAuthenListener listener, boolean addObserver) {
		try {
			mCT = ctx.getApplicationContext();
			if(listener != null && !mListeners.contains(listener))
				mListeners.add(listener);

			refreshStatus();
			// Already logged in: only the listener passed here is notified. Otherwise notification
			// waits for the logined broadcast.
			if (mbOssLogined) {
				doAfterLogined(listener, false);
			} else
				mReceiver.register(mCT);

			// observe user profile changes.
			if (addObserver && mObserver == null) {
				try {
					// new Handler() needs a Looper on the calling thread and throws without one.
					// The exception is caught, mObserver stays null, and a later init retries.
					mObserver = new UserProfileObserver(new Handler());
					mCT.getContentResolver().registerContentObserver(mUserProfileUri, true, mObserver);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}catch(Throwable e) {
			e.printStackTrace();
		}

	}
	
	
	
	@Override
	public boolean isFirstRun() {
		return mbFirstRun;
	}


	/**
	 * Refreshing first costs little after login, since refreshStatus then returns immediately.
	 */
	public boolean isOperOpened() {
		refreshStatus();
		return mbOperOpened;
	}

	public boolean isOperLogined() {
		refreshStatus();
		return mbOperLogined;
	}

	public boolean isOssOpened() {
		LogUtils.debug(TAG, "call isOssOpened");
		this.refreshStatus();
		LogUtils.debug(TAG, "isOssOpened : " + mbOssOpened);
		return this.mbOssOpened;
	}

	public boolean isOssLogined() {
		refreshStatus();
		return mbOssLogined;
	}

	/**
	 * Account operations return the raw BesTVResult whose obj has been parsed as BesTVHttpResult.
	 */
	public BesTVResult ossOpen(Object param, long cnt) {
		return doAuthen(Uri.parse(OSS_OPEN_URI), param, cnt);
	}

	public BesTVResult ossLogin(Object param, long cnt) {
		return doAuthen(Uri.parse(OSS_LOGIN_URI), param, cnt);
	}

	public BesTVResult operOpen(Object param, long cnt) {
		return doAuthen(Uri.parse(OPER_OPEN_URI), param, cnt);
	}

	public BesTVResult operLogin(Object param, long cnt) {
		return doAuthen(Uri.parse(OPER_LOGIN_URI), param, cnt);
	}
	
	public BesTVResult changeDevice(Object param, long cnt) {
		return doAuthen(Uri.parse(CHANGE_DEV_URI), param, cnt);
	}
	
	public BesTVResult changeUserPwd(Object param, long cnt) {
		return doAuthen(Uri.parse(CHANGE_PWD_URI), param, cnt);
	}
	
	public BesTVResult bindAccount(Object param, long cnt) {
		return doAuthen(Uri.parse(BIND_ACCOUNT_URI), param, cnt);
		
	}
	public BesTVResult unBindAccount(Object param, long cnt) {
		return doAuthen(Uri.parse(UN_BIND_ACCOUNT_URI), param, cnt);
	}

	public boolean needRemovePreAd() {
		return false;
	}

	@Override
	public AuthResult play(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(PLAY_URI), authParam, cnt);
		return this.getAuthResult(result);
	}

	@Override
	public BesTVResult getPlayListRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_PLAY_LIST_URI), authParam, cnt);
		return result;
	}

	@Override
	public AuthResult getPlayList(AuthParam authParam, long cnt) {
		BesTVResult result = getPlayListRe(authParam, cnt);
		return this.getAuthResult(result);

	}
	
	/**
	 * Returns null when there is no AuthResult, otherwise whatever getPlayURLs holds, which may
	 * itself be null.
	 */
	public List<String> getPlayListEx(AuthParam authParam, long cnt) {
		List<String> list = null;
		AuthResult authResult = getPlayList(authParam, cnt);
		if(authResult != null) {
			list = authResult.getPlayURLs();
		}
		return list;
	}

	@Override
	public BesTVResult getM3UPlayListRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_M3U_PLAY_LIST_URI), authParam, cnt);
		return result;
	}

	@Override
	public AuthResult getM3UPlayList(AuthParam authParam, long cnt) {
		BesTVResult result = getM3UPlayListRe(authParam, cnt);
		return getAuthResult(result);
	}

	/**
	 * When an AuthResult exists, the list is never null, and an empty one gets the single play
	 * URL. Example: playURLs null and playURL "u" gives ["u"]. If playURL is also null, the list
	 * holds one null.
	 */
	public List<String> getM3UPlayListEx(AuthParam authParam, long cnt) {
		List<String> list = null;
		AuthResult authResult = getM3UPlayList(authParam, cnt);
		if(authResult != null) {
			list = authResult.getPlayURLs();
			if(list == null)
				list = new ArrayList<String>();
			if(list.size() == 0)
				list.add(authResult.getPlayURL());
		}
		return list;
	}
	
	@Override
	public AuthResult auth(AuthParam authParam, long cnt) {
		BesTVResult result = authRe(authParam, cnt);
		return getAuthResult(result);
	}
	
	@Override
	public BesTVResult authRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(AUTH_URI), authParam, cnt);
		return result;
	}

	@Override
	public AuthResult order(AuthParam authParam, long cnt) {
		BesTVResult result = orderRe(authParam, cnt);
		return this.getAuthResult(result);
	}

	@Override
	public BesTVResult orderRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(ORDER_URI), authParam, cnt);
		return result;
	}
	
	/**
	 * Returns "" only when play yields no AuthResult. Otherwise it returns getPlayURL as is, which
	 * may be null.
	 */
	public String playEx(AuthParam authParam, long cnt) {
		String result = "";
		AuthResult authResult = this.play(authParam, cnt);
		if(authResult != null)
			result = authResult.getPlayURL();
		return result;
	}

	@Override
	public AuthResult localAuth(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(LOCAL_AUTH_URI), authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	

	public AuthResult getProducts(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_PRODUCTS_URI), authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult getOrderRecordRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_ORDER_RECORD_URI), authParam, cnt);
		return result;
	}
	
	public AuthResult getOrderRecord(AuthParam authParam, long cnt) {
		BesTVResult result = getOrderRecordRe(authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public AuthResult orderInt(AuthParam authParam, long cnt) {
		BesTVResult result = orderIntRe(authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult orderIntRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(ORDER_INT_URI), authParam, cnt);
		return result;
	}

	public AuthResult getOrdersOfProducts(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_ORDERS_OF_PRODUCTS_URI), authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public AuthResult operAuth(AuthParam authParam, long cnt) {
		BesTVResult result = operAuthRe(authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult operAuthRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(OPER_AUTH_URI), authParam, cnt);
		return result;
	}
	
	public AuthResult operBatchAuth(AuthParam authParam, long cnt) {
		BesTVResult result = operBatchAuthRe(authParam, cnt);
		AuthResult authResult = this.getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult operBatchAuthRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(OPER_BATCH_AUTH_URI), authParam, cnt);
		return result;
	}		
	
	public AuthResult subcribe(AuthParam authParam, long cnt) {
		BesTVResult result = subcribeRe(authParam, cnt);
		AuthResult authResult = this.getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult subcribeRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(SUBSCRIBE_URI), authParam, cnt);
		return result;
	}
	
	public AuthResult unsubcribe(AuthParam authParam, long cnt) {
		BesTVResult result = unsubcribeRe(authParam, cnt);
		AuthResult authResult = this.getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult unsubcribeRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(UNSUBSCRIBE_URI), authParam, cnt);
		return result;
	}
	
	public long getServerTime() {
		// The server time comes from mUserProfile, which is loaded only after login or by an
		// observer update.
		refreshStatus();
		return mUserProfile.getSvrTime();
	}
	
	@Override
	public UserProfile getUserProfile() {
		refreshStatus();
		return mUserProfile;
	}
	
	@Override
	public String getModuleService(String flag) {
		LogUtils.showLog(TAG, "getModuleService ,serviceCode=" + flag);
		return loadModuleService(flag, "0");
	}
	
	@Override
	public String getLocalModuleService(String flag) {
		LogUtils.showLog(TAG, "getLocalModuleService ,serviceCode=" + flag);
		return loadModuleService(flag, "1");
	}
	
	@Override
	public AuthResult getAuthResult(BesTVResult result) {
		if (result != null && result.getResultObj() != null
				&& (result.getResultObj() instanceof AuthResult)) {
			AuthResult authResult = (AuthResult) result.getResultObj();
			return authResult;
		}
		return null;
	}
	
	
	/**
	 * Goes through the same auth-provider path as play, and returns null when no AuthResult comes
	 * back.
	 */
	public AuthResult getTimeShiftUrl(AuthParam authParam, long cnt) {
		BesTVResult result = getTimeShiftUrlRe(authParam, cnt);
		AuthResult authResult = getAuthResult(result);
		return authResult;
	}
	
	public BesTVResult getTimeShiftUrlRe(AuthParam authParam, long cnt) {
		BesTVResult result = doPsAuthen(Uri.parse(GET_TIMESHIFT_URI), authParam, cnt);
		return result;
	}
}
