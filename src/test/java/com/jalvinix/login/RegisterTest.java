/*
 * Walks a new user through the registration screens: the phone and SMS code form, the details
 * form, the certificate and photo uploads, and the convention screen. Server answers are awaited
 * with nextScreen, waitForToast and waitForUpload, while each form's field checks are read at once
 * with expectToast. Camera and gallery results are fed back through the photo screen's
 * receiveResult. Saved data is read back from the server with the app's own NetWork calls.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.jalvinix.AppTestBase;
import com.jalvinix.R;
import com.jalvinix.bean.GetUseInfo;
import com.jalvinix.common.Constants;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import static com.jalvinix.login.LoginTest.confirmOffer;
import static com.jalvinix.login.LoginTest.expectToast;
import static com.jalvinix.login.LoginTest.pref;
import static com.jalvinix.login.LoginTest.nextScreen;
import static com.jalvinix.login.LoginTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up in the app: phone and SMS code, details, certificate and photo, the convention. */
@Config(shadows = RegisterTest.ConnectedInputMethod.class)
public class RegisterTest extends AppTestBase {

    /** On a device the input method is bound to the screen's focused field; Robolectric's never is. */
    @Implements(InputMethodManager.class)
    public static class ConnectedInputMethod extends ShadowInputMethodManager {
        /**
         * Every InputMethodManager in these tests reports itself active, as one bound to a focused
         * field would.
         */
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }

    private static RegisterActivity registerScreen() {
        click(startApp(), R.id.tv_login_register);
        return next(RegisterActivity.class);
    }

    /** The photo step, as the session screen offers it to an account with details but no photos. */
    private static RegisterPhotoActivity photoScreen() {
        // The account has details but no photos, so the session screen offers the photo step.
        logIn(startApp(), signUp(true, false));
        confirmOffer("您还没有上传退伍证和个人近照，请先上传");
        return next(RegisterPhotoActivity.class);
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(year, month, day);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Picks a row of the upload popup; returns the intent it started. */
    private static Intent uploadRow(RegisterPhotoActivity photo, int image, int row) {
        click(photo, image);
        // The upload choice opens in a popup window rather than an activity, so its row is found
        // in the window's content view.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        // Consumes the started intent, which is a camera screen or a gallery pick.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void waitForUpload() {
        waitUntil("upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once the latest dialog, the loading one, has been dismissed.
                Dialog loading = ShadowDialog.getLatestDialog();
                return loading != null && !loading.isShowing();
            }
        });
    }

    private static void takePicture(RegisterPhotoActivity photo, int image) {
        Intent intent = uploadRow(photo, image, R.id.ll_up_camera);
        // The camera screen runs from the popup's intent, and its result code is passed back with
        // no data intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(photo).receiveResult(intent, shadowOf(camera).getResultCode(), null);
        waitForUpload();
    }

    @Test
    public void registersWithAnSmsCode() {
        RegisterActivity register = registerScreen();
        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.tv_register_code);
        waitForToast("发送成功");
        // The code button counts down 60 s and stays unclickable until the count ends.
        assertEquals("60秒后重新发送", text(register, R.id.tv_register_code));
        assertFalse(register.findViewById(R.id.tv_register_code).isClickable());
        // 60000 ms of looper time ends the count and restores the button.
        passTime(60000);
        assertEquals("重新获取验证码", text(register, R.id.tv_register_code));
        assertTrue(register.findViewById(R.id.tv_register_code).isClickable());

        type(register, R.id.et_register_code, BackendStub.smsCode(phone, "SMS_164265573"));
        type(register, R.id.et_register_password, PASSWORD);
        click(register, R.id.btn_register);
        assertEquals(phone, text(nextScreen(RegisterInfoActivity.class), R.id.et_register_info_phone));
        // The success toast is still the latest one after the details screen has opened.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsAndTheCode() {
        RegisterActivity register = registerScreen();
        // Both buttons check the phone first with the same toasts; only registration goes on to
        // check the code and the password.
        expectToast(register, R.id.tv_register_code, "请填写手机号");
        expectToast(register, R.id.btn_register, "请填写手机号");
        type(register, R.id.et_register_phone, "1390000");
        expectToast(register, R.id.tv_register_code, "手机号格式不正确");
        expectToast(register, R.id.btn_register, "手机号格式不正确");
        type(register, R.id.et_register_phone, newPhone());
        expectToast(register, R.id.btn_register, "请填写验证码");
        type(register, R.id.et_register_code, "000000");
        expectToast(register, R.id.btn_register, "请填写密码");
        type(register, R.id.et_register_password, PASSWORD);
        // All the fields pass the local checks, so this rejection comes from the server, and no
        // screen opens.
        click(register, R.id.btn_register);
        waitForToast("验证码错误或已过期");
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void fillsInTheDetailsInTheCodesOrder() {
        RegisterActivity register = registerScreen();
        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.tv_register_code);
        waitForToast("发送成功");
        type(register, R.id.et_register_code, BackendStub.smsCode(phone, "SMS_164265573"));
        type(register, R.id.et_register_password, PASSWORD);
        click(register, R.id.btn_register);
        RegisterInfoActivity info = nextScreen(RegisterInfoActivity.class);

        // The phone field arrives filled, so it is emptied to see the checks in their order: name,
        // place, phone, team number, join date, exit date.
        type(info, R.id.et_register_info_phone, "");
        expectToast(info, R.id.tv_register_info_next, "姓名不能为空");
        type(info, R.id.et_register_info_name, "李四");
        expectToast(info, R.id.tv_register_info_next, "请选择籍贯");
        click(info, R.id.tv_register_info_city);
        // Accepting the place dialog as it opens stores a place that begins with the prefix
        // checked below.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        String place = text(info, R.id.tv_register_info_city);
        assertTrue(place, place.startsWith("河北省石家庄市"));
        expectToast(info, R.id.tv_register_info_next, "手机号不能为空");
        type(info, R.id.et_register_info_phone, phone);
        expectToast(info, R.id.tv_register_info_next, "番号不能为空");
        type(info, R.id.et_register_info_mash, "38军");
        expectToast(info, R.id.tv_register_info_next, "请选择入伍时间");
        pickDate(info, R.id.tv_register_info_ruwu, 1990, 2, 1);
        assertEquals("1990-03-01", text(info, R.id.tv_register_info_ruwu));
        expectToast(info, R.id.tv_register_info_next, "请选择退伍时间");
        pickDate(info, R.id.tv_register_info_tuiwu, 1994, 11, 1);
        assertEquals("1994-12-01", text(info, R.id.tv_register_info_tuiwu));
        click(info, R.id.tv_register_info_next);
        nextScreen(RegisterPhotoActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        GetUseInfo.DataBean saved = NetWork.develope().getUserInfo(phone, "").toBlocking().first().getData();
        assertEquals(place, saved.getPlace());
        assertEquals("38军", saved.getTeam_num());
        // Dates are stored as whole seconds since the epoch at local midnight of the picked day,
        // which is the calendar's milliseconds divided by 1000.
        assertEquals(String.valueOf(new GregorianCalendar(1990, 2, 1).getTimeInMillis() / 1000), saved.getJoin_time());
        assertEquals(String.valueOf(new GregorianCalendar(1994, 11, 1).getTimeInMillis() / 1000), saved.getExit_time());
    }

    @Test
    public void uploadsCertificateByCameraAndPhotoFromTheGallery() throws Exception {
        RegisterPhotoActivity photo = photoScreen();
        // The next button checks for the certificate first and then for the photo.
        expectToast(photo, R.id.tv_register_photo_next, "您还没有上传退伍资料证");
        takePicture(photo, R.id.iv_register_photo_card);
        expectToast(photo, R.id.tv_register_photo_next, "您还没有上传个人近照");

        // A 64 by 64 PNG in the cache directory is the picture the gallery returns, passed back as
        // a file URI.
        File picture = new File(app().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = uploadRow(photo, R.id.iv_register_photo_photo, R.id.ll_up_photo);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForUpload();

        click(photo, R.id.tv_register_photo_next);
        nextScreen(AnnouncementActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeingToTheConventionStartsTheTrial() {
        RegisterPhotoActivity photo = photoScreen();
        takePicture(photo, R.id.iv_register_photo_card);
        takePicture(photo, R.id.iv_register_photo_photo);
        click(photo, R.id.tv_register_photo_next);
        AnnouncementActivity convention = nextScreen(AnnouncementActivity.class);

        // The agree button logs the user in at once: the toast is read straight after the click,
        // and the login flag is set.
        expectToast(convention, R.id.tv_an_agree, "登录成功");
        assertTrue((Boolean) pref("is_login", false));
        next(SessionActivity.class);
        // The stored session message begins with the trial wording once the session screen has the
        // index data.
        waitUntil("trial status", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((String) pref("massage", "")).startsWith("您正在免费试用");
            }
        });
        assertEquals("0", Constants.PROBATION);
    }

    @Test
    public void photoStepClosesItsDialogWhereItStopsAndTheConventionCanBeRefused() {
        RegisterPhotoActivity photo = photoScreen();
        // a gallery row whose file path the media store does not know
        Uri unknown = Uri.parse("content://com.example.gallery/images/7");
        // The cursor has one row whose column 0 is null, so the file path lookup yields null.
        shadowOf(app().getContentResolver()).setCursor(unknown, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        Intent pick = uploadRow(photo, R.id.iv_register_photo_card, R.id.ll_up_photo);
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unknown));
        // A single idle() is enough here: the latest dialog is already closed and the failure
        // toast is already shown.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        takePicture(photo, R.id.iv_register_photo_card);
        takePicture(photo, R.id.iv_register_photo_photo);
        String uid = (String) pref("uid", "");
        // Without a uid, the next button shows a toast and leaves no dialog showing.
        SPUtil.putAndApply(app(), "uid", "");
        expectToast(photo, R.id.tv_register_photo_next, "uid不能为空");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Restoring the uid lets the step reach the convention screen.
        SPUtil.putAndApply(app(), "uid", uid);
        click(photo, R.id.tv_register_photo_next);
        AnnouncementActivity convention = nextScreen(AnnouncementActivity.class);
        // Refusing closes the convention screen and leaves the user logged out.
        click(convention, R.id.tv_an_refused);
        assertTrue(convention.isFinishing());
        assertFalse((Boolean) pref("is_login", false));
    }
}
