/*
 * Wraps a Context to check runtime permissions and to show non-cancelable dialogs naming the
 * permissions involved. Each dialog method builds its text through getPermissionMessage, which
 * turns permission strings into labels with getPermissionDescription. Button clicks go to
 * listeners the caller supplies, so the caller decides what follows.
 */
package com.jalvinix.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionManger {

    private Context mContext;
    /**
     * Private message types for getPermissionMessage: 1 selects the request wording, and 2 selects
     * the not-enabled wording with a settings hint.
     */
    private static final int Allow_Permission = 1;
    private static final int No_Permission = 2;

    /**
     * Aliases of Manifest.permission constants. Because they are compile-time constants, they can
     * serve as case labels in getPermissionDescription's switch.
     */
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String SMS = Manifest.permission.SEND_SMS;
	public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;


	public PermissionManger(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 判断是在否授予权限
     */
    public boolean isPermissionGranted(String permission) {
        // True only when the platform reports PERMISSION_GRANTED for this exact permission string.
        return ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获得权限描述
     */
    public String getPermissionDescription(String permission) {
        String description = null;
        // Paired permissions share one label: both location permissions, and read and write
        // storage. A permission not listed here leaves the description null.
        switch (permission) {
            case ACCESS_COARSE_LOCATION:
            case ACCESS_FINE_LOCATION:
                description = "定位权限";
                break;
            case RECORD_AUDIO:
                description = "录音权限";
                break;
            case CAMERA:
                description = "摄像头权限";
                break;
            case CALL_PHONE:
                description = "电话权限";
                break;
            case SMS:
                description = "短信权限";
                break;
			case READ_PHONE_STATE:
				description = "读取设备状态权限";
				break;
			case Manifest.permission.READ_EXTERNAL_STORAGE:
			case WRITE_EXTERNAL_STORAGE:
				description = "读写权限";
				break;
        }
		return description;
	}
	/**
     * 获得权限描述
     */
    public String getPermissionMessage(String[] permissions, int type) {
        StringBuilder builder = new StringBuilder();
        // Keying by description removes duplicates, so fine plus coarse location produce one line.
        // HashMap iteration order means the lines need not follow the input order.
        HashMap<String, String> permissionHs = new HashMap<>();
        for (String s : permissions) {
            String permissionDescription = getPermissionDescription(s);
            permissionHs.put(permissionDescription, permissionDescription);
        }
        for (Map.Entry<String, String> entry : permissionHs.entrySet()) {
            builder.append(entry.getValue())
                    .append("\n");
        }
        String message = "";
        // Any type other than the two private constants returns an empty message.
        switch (type) {
            case Allow_Permission:
                message = "请开启\n\n" + builder.toString();
                break;
            case No_Permission:
                message = "未开启\n\n" + builder.toString()
                		+ "\n请点击“设置”开启以上权限后在使用";
                break;
        }
        return message;
    }

	/**
	 * 显示需要请求权限提示的对话框
	 */
	public void showAllowPermissionDialog(String[] permissions,
										  DialogInterface.OnClickListener l) {
		String message = getPermissionMessage(permissions, Allow_Permission);
		// The dialog is not cancelable, so it closes only through its single button, whose action
		// is the listener's.
		new AlertDialog.Builder(mContext)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("好的", l)
				.create().show();
	}

    /**
     * 显示未开启权限提示的对话框
     */
    public void showNoPermissionDialog(String[] permissions,
                                       DialogInterface.OnClickListener setListener,
                                       DialogInterface.OnClickListener exitListener) {
        String message = getPermissionMessage(permissions, No_Permission);
        // The positive button is labelled for settings and runs setListener; the negative one is
        // labelled for exit and runs exitListener. The back key cannot dismiss the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("设置", setListener)
				.setNegativeButton("退出APP", exitListener)
				.create().show();
	}

    /**
     * 显示未开启权限提示的对话框
     */
	public void showNoPermissionDialog(String[] permissions, DialogInterface.OnClickListener l) {
        // Single-button variant: its one listener sits behind an exit-labelled positive button.
        String message = getPermissionMessage(permissions, No_Permission);
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出", l)
                .create().show();
	}
}
