/*
 * Builds Intents that open a permission or app-settings screen suited to the device maker, and
 * hands them to one static PermissionAllowListener instead of starting them itself.
 * setPermissionViaModels picks a builder by exact match on Build.MANUFACTURER. Several makers go
 * through gotoCommonPermission, which takes an Intent shape from getTypeViaModel and a target from
 * getComponentName, while unknown makers fall back to the app's details page.
 * setPermissionAllowListener must be called first, because setPermissionViaModels, gotoMiUiSet and
 * gotoSystemSetting1 call the stored listener directly.
 */
package com.jalvinix.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 根据手机品牌，跳转到相应的权限管理界面
 */
public class PermissionUtil {

	/**
	 * Intent shapes returned by getTypeViaModel: 1 creates a bare Intent, and 2 creates one with
	 * ACTION_MAIN.
	 */
	private static final int Permission_TypeOne = 1;
	private static final int Permission_TypeTwo = 2;

	/**
	 * 部分机型的跳转规则
	 * 
	 * @param context
	 */
	public static void setPermissionViaModels(Context context) {
		Intent intent = null;

		// Matching is exact and case-sensitive, so a maker string that differs in spelling or case
		// falls to the default app-details intent.
		switch (Build.MANUFACTURER) {
		case MANUFACTURER_Huawei:
			intent = gotoHuaweiPermission(context);
			break;
		case MANUFACTURER_Meizu:
			intent = gotoMeizuPermission(context);
			break;
		case MANUFACTURER_Xiaomi:
			intent = gotoMiuiPermission(context);// 小米
			break;
		case MANUFACTURER_Sony:
			intent = gotoSonyPermission(context);
			break;
		case MANUFACTURER_OPPO:
			intent = gotoOPPOPermission(context);
			break;
		case MANUFACTURER_LG:
			intent = gotoLGPermission(context);
			break;
		case MANUFACTURER_Letv:
			intent = gotoLetvPermission(context);
			break;
		case MANUFACTURER_vivo:
			intent = gotoAppDetailSetting(context);
			break;
		case MANUFACTURER_samsung:
			intent = gotoAppDetailSetting(context);
			break;
		case MANUFACTURER_ZTE:
		case MANUFACTURER_YuLong:
		case MANUFACTURER_LENOVO:
		default:
			// 其他机型，跳转到应用详情页
			intent = gotoAppDetailSetting(context);
			break;
		}

		// Every branch above yields a non-null Intent, so the listener is always invoked.
		if (intent != null) {
			mPermissionAllowListener.allowPermission(intent);
		}
	}
	
	public static void gotoMiUiSet(Context context){
		Intent intent = null;
		
		// Hands the top-level system settings intent to the listener, whatever the manufacturer.
		intent = gotoSystemSetting(context);
		
		if (intent != null) {
			mPermissionAllowListener.allowPermission(intent);
		}
	}

	/**
	 * 判断常见机型是否已设置权限
	 * @return
	 */
	public static boolean modelHasSetted() {
		boolean hasSetted = false;

		// Returns true only for the three makers grouped in the first case; every other value,
		// listed or unknown, returns false. Only the maker string is checked, not any permission
		// state.
		switch (Build.MANUFACTURER) {
		case MANUFACTURER_Huawei:
		case MANUFACTURER_Meizu:
		case MANUFACTURER_Xiaomi:
			hasSetted = true;
			break;
		case MANUFACTURER_Sony:
			break;
		case MANUFACTURER_OPPO:
			break;
		case MANUFACTURER_LG:
			break;
		case MANUFACTURER_Letv:
			break;
		case MANUFACTURER_vivo:
			break;
		case MANUFACTURER_samsung:
			break;
		case MANUFACTURER_ZTE:
		case MANUFACTURER_YuLong:
		case MANUFACTURER_LENOVO:
		default:
			break;
		}

		return hasSetted;
	}

	/**
	 * Prefix that turns a package name into the data URI for the app-details screen.
	 */
	private static final String PACKAGE_URL_SCHEME = "package:";

	/****************** 厂商 ********************/
	public static final String MANUFACTURER_Huawei = "Huawei";//华为
	public static final String MANUFACTURER_Meizu = "Meizu";//魅族
	public static final String MANUFACTURER_Xiaomi = "Xiaomi";//小米
	public static final String MANUFACTURER_Sony = "Sony";//索尼
	public static final String MANUFACTURER_OPPO = "OPPO";
	public static final String MANUFACTURER_LG = "LG";
	public static final String MANUFACTURER_vivo = "vivo";
	public static final String MANUFACTURER_samsung = "samsung";//三星
	public static final String MANUFACTURER_ZTE = "ZTE";//中兴
	public static final String MANUFACTURER_YuLong = "YuLong";//酷派
	public static final String MANUFACTURER_LENOVO = "LENOVO";//联想
	public static final String MANUFACTURER_Qihoo360 = "qihoo360";//360
	public static final String MANUFACTURER_Letv = "Letv";//乐视

	/**
	 * 小米
	 */
	private static Intent gotoMiuiPermission(Context context) {
		String version = getMiuiVersion();
		
		Intent intent = null;

		// "V5" opens the standard app-details screen, and "V6" or "V7" open a vendor permission
		// editor. Anything else, including null when the property cannot be read, gets
		// startAppSettings.
		if ("V5".equals(version)) {
			Uri packageUri = Uri.parse(PACKAGE_URL_SCHEME
					+ context.getApplicationInfo().packageName);
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					packageUri);
		} else if ("V6".equals(version) || "V7".equals(version)) {
			intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter",
					"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", context.getPackageName());
		}else{
			intent = startAppSettings(context);
		}

		return intent;
	}
	
	/**
	 * 自动运行判断
	 */
	public void setAutoRun(Context context) {
		// Unlike the static builders, this instance method starts the activity itself instead of
		// going through the listener. It passes the app's uid, read from its own PackageInfo.
		PackageInfo info = null;
		PackageManager pm = context.getPackageManager();
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Intent intentAutoStart = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intentAutoStart.setClassName("com.android.settings",
				"com.miui.securitycenter.permission.AppPermissionsEditor");  
		intentAutoStart.putExtra("extra_package_uid", info.applicationInfo.uid);
		context.startActivity(intentAutoStart);
	}
	
	/**
	 * Runs getprop in a child process and returns the first line it prints. Returns null if the
	 * command cannot be run; readLine also yields null when nothing is printed.
	 */
	public static String getMiuiVersion() {
		String line;
		BufferedReader input = null;
		try {
			java.lang.Process p = Runtime.getRuntime().exec("getprop "+"ro.miui.ui.version.name");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Log.e("TAG", "Unable to read sysprop "+"ro.miui.ui.version.name");
			return null;
		} finally {
			// Runs on every path; closing a second time after the close in the try has no effect
			// on BufferedReader.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Log.e("TAG", line);
		return line;
	}

	/**
	 * 魅族
	 */
	private static Intent gotoMeizuPermission(Context context) {
		
		Intent intent = null;

		// The try covers only building the Intent, so the app-details fallback applies only if
		// construction throws. Whether the target activity exists is not checked here.
		try {
			intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("packageName", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();

			intent = gotoAppDetailSetting(context);
		}

		return intent;
	}

	/**
	 * 华为
	 */
	private static Intent gotoHuaweiPermission(Context context) {
		// The component chosen for this maker depends on the app's fine-location permission; see
		// getComponentName.
		return gotoCommonPermission(context, MANUFACTURER_Huawei);
	}

	/**
	 * Sony
	 * 
	 * @param context
	 * @return
	 */
	private static Intent gotoSonyPermission(Context context) {
		return gotoCommonPermission(context, MANUFACTURER_Sony);
	}

	/**
	 * OPPO
	 * 
	 * @param context
	 * @return
	 */
	private static Intent gotoOPPOPermission(Context context) {
		return gotoCommonPermission(context, MANUFACTURER_OPPO);
	}
	
	/**
	 * LG
	 * 
	 * @param context
	 * @return
	 */
	private static Intent gotoLGPermission(Context context) {
		return gotoCommonPermission(context, MANUFACTURER_LG);
	}
	
	/**
	 * Letv
	 * 
	 * @param context
	 * @return
	 */
	private static Intent gotoLetvPermission(Context context) {
		return gotoCommonPermission(context, MANUFACTURER_Letv);
	}

	/**
	 * 获取应用详情页面intent
	 * 
	 * @return
	 */
	private static Intent gotoAppDetailSetting(Context context) {

		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and later use the public details-settings action with a package URI, while older
		// releases address the settings activity directly with the package name as an extra.
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity Context.
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package",
					context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}

		return localIntent;
	}

	public static Intent startAppSettings(Context context) {
		// Same details-settings target as gotoAppDetailSetting but without FLAG_ACTIVITY_NEW_TASK,
		// so starting it from a non-activity Context needs that flag added.
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		return intent;
	}
	
	/**
	 * 获取系统设置页面intent
	 * @param context
	 * @return
	 */
	public static Intent gotoSystemSetting(Context context){
		// Opens the top-level system settings screen, not the app's own page.
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		
		return intent;
	}
	
	public static void gotoSystemSetting1(Context context){
  
		// Same intent as gotoSystemSetting, but delivered straight to the listener instead of
		// being returned.
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		mPermissionAllowListener.allowPermission(intent);
		
	}
	
	private static Intent gotoCommonPermission(Context context, String manufacturer) {

		Intent intent = null;
		// getTypeViaModel returns only 1 or 2, so intent is never null after this switch.
		switch (getTypeViaModel(manufacturer)) {
		case Permission_TypeOne:
			intent = new Intent();
			break;
		case Permission_TypeTwo:
			intent = new Intent(Intent.ACTION_MAIN);
			break;
		}

		if (intent != null) {
			// If setting the flags, extra or component throws, the plain app-details intent
			// replaces the one being built.
			try {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("packageName", context.getPackageName());
				intent.setComponent(getComponentName(context, manufacturer));
			} catch (Exception e) {
				e.printStackTrace();
				intent = gotoAppDetailSetting(context);
			}
		}

		return intent;
	}

	/**
	 * 品牌手机对应跳转规则
	 * @param manufacturer
	 * @return
	 */
	private static int getTypeViaModel(String manufacturer) {
		// Defaults to type 1; only the two makers in the case group switch to an ACTION_MAIN
		// intent.
		int type = Permission_TypeOne;

		switch (manufacturer) {
		case MANUFACTURER_Qihoo360:
		case MANUFACTURER_LG:
			type = Permission_TypeTwo;
			break;
		default:
			break;
		}

		return type;
	}
	
	/**
	 * 获取ComponentName
	 * @param manufacturer
	 * @return
	 */
	private static ComponentName getComponentName(
			Context context, String manufacturer) {
		ComponentName comp = null;

		switch (manufacturer) {
		case MANUFACTURER_Huawei:
			// For this maker the target depends on the app's own fine-location permission: granted
			// picks the first component, and otherwise the second.
			boolean isLocation = new PermissionManger(context)
					.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
			if (isLocation) {
				ComponentName comp1 = new ComponentName(
						"com.huawei.systemmanager",
						"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");// 悬浮窗管理页面
				comp = comp1;
			} else {
				ComponentName comp2 = new ComponentName("com.huawei.systemmanager",
						"com.huawei.permissionmanager.ui.MainActivity");// 权限
				comp = comp2;
			}
			break;
		case MANUFACTURER_Meizu:
			
			break;
		case MANUFACTURER_Xiaomi:
			
			break;
		case MANUFACTURER_Sony:
			comp = new ComponentName("com.sonymobile.cta",
					"com.sonymobile.cta.SomcCTAMainActivity");
			break;
		case MANUFACTURER_OPPO:
			comp = new ComponentName("com.color.safecenter",
					"com.color.safecenter.permission.PermissionManagerActivity");
			break;
		case MANUFACTURER_Qihoo360:
			comp = new ComponentName("com.qihoo360.mobilesafe",
					"com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
			break;
		case MANUFACTURER_LG:
			comp = new ComponentName("com.android.settings",
					"com.android.settings.Settings$AccessLockSummaryActivity");
			break;
		case MANUFACTURER_Letv:
			comp = new ComponentName("com.letv.android.letvsafe",
					"com.letv.android.letvsafe.PermissionAndApps");
			break;
		case MANUFACTURER_ZTE:
			break;
		case MANUFACTURER_YuLong:
			break;
		case MANUFACTURER_LENOVO:
			break;
		default:
			break;
		}

		// Makers with no case, or with an empty one, return null.
		return comp;
	}

	/**
	 * Receives every Intent built here; the implementer decides how to start it.
	 */
	public interface PermissionAllowListener {

		void allowPermission(Intent intent);
	}

	/**
	 * One static slot shared by all callers: each setPermissionAllowListener call replaces the
	 * previous listener, and the slot stays null until set.
	 */
	public static PermissionAllowListener mPermissionAllowListener;

	public static void setPermissionAllowListener(PermissionAllowListener l) {
		mPermissionAllowListener = l;
	}

	public static final int Request_Code = 88;
	public static final int Response_Code = 89;


}
