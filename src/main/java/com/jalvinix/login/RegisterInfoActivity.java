/*
 * Collects a name, a province-city-district place, a phone number, the mash field and two dates,
 * checks them, and sends them through the saveinfo call. initView binds the views with ButterKnife
 * before initData reads the "type" and "phone" extras and initTitle applies them, so that order
 * matters. The city and date pickers write their results as text into TextViews, and the Next
 * handler reads those TextViews back to check them and build the request. The request runs on an
 * IO thread and its result is handled on the main thread; status 0 moves on to
 * RegisterPhotoActivity, and the held subscription is cancelled in onDestroy.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.jalvinix.R;
import com.jalvinix.bean.SaveInfo;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.SPUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the city picker's item listener so selectAddress can register this activity itself,
 * with onSelected as the callback.
 */
public class RegisterInfoActivity extends BaseActivity implements CityPicker.OnCityItemClickListener {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.et_register_info_name)
    EditText etRegisterInfoName;
    @BindView(R.id.tv_register_info_city)
    TextView tvRegisterInfoCity;
    @BindView(R.id.et_register_info_phone)
    EditText etRegisterInfoPhone;
    @BindView(R.id.et_register_info_mash)
    EditText etRegisterInfoMash;
    @BindView(R.id.tv_register_info_ruwu)
    TextView tvRegisterInfoRuwu;
    @BindView(R.id.tv_register_info_tuiwu)
    TextView tvRegisterInfoTuiwu;
    @BindView(R.id.tv_register_info_next)
    TextView tvRegisterInfoNext;
    /**
     * Set to this in initView and used both as the Context for toasts and pickers and as the
     * ButterKnife target.
     */
    private Context mContext;
    /**
     * Filled by onSelected from the picker's three strings; only their concatenation in
     * tvRegisterInfoCity is sent.
     */
    String province;
    String city;
    String district;
    /**
     * Read from the intent extra; the value "photo" hides the back button.
     */
    String type;
    String phone;
    /**
     * Holds the latest saveinfo request so onDestroy can unsubscribe it; each toSaveInfo call
     * overwrites it, so only the most recent one is cancelled there.
     */
    Subscription subscription;
    @Override
    public void initView() {
        // ButterKnife.bind must run before initData and initTitle, because both touch bound views.
        ActivityManager.addActivitys(this);
        mContext=this;
        ButterKnife.bind((Activity) mContext);
        initData();
        initTitle();
    }

    private void initData() {
        Intent intent=getIntent();
        // Either extra may be absent and come back null; "photo".equals(type) is simply false in
        // that case.
        type = intent.getStringExtra("type");
        if("photo".equals(type)){
            imgItemTitleBack.setVisibility(View.GONE);
        }
        phone = intent.getStringExtra("phone");



    }


    private void initTitle() {
        tvItemTitleName.setText("注册");
        // initData has already hidden the back button for the "photo" type.
        if(!"photo".equals(type)){
            imgItemTitleBack.setVisibility(View.VISIBLE);
        }
        // Prefills the editable phone field from the extra; what gets validated and sent is the
        // field's text, not the extra.
        etRegisterInfoPhone.setText(phone);
    }



    @OnClick({R.id.img_item_title_back, R.id.tv_register_info_city, R.id.tv_register_info_ruwu, R.id.tv_register_info_tuiwu, R.id.tv_register_info_next})
    public void onViewClicked(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_register_info_city:
                // While the input method is active the keyboard is first asked to hide; the picker
                // opens either way.
                boolean isActive = imm.isActive();
                if(isActive) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();
                break;
            case R.id.tv_register_info_ruwu:
               isActive = imm.isActive();
                if(isActive) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showRuwuDialog();
                break;
            case R.id.tv_register_info_tuiwu:
                isActive = imm.isActive();
                if(isActive) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showTuiwuDialog();
                break;
            case R.id.tv_register_info_next:
                // The checks run in on-screen order and return at the first failure, so each tap
                // shows at most one toast and toSaveInfo is reached only when all of them pass.
                if(TextUtils.isEmpty(etRegisterInfoName.getText().toString().trim())){
                    showToast(mContext,"姓名不能为空");
                    return;
                }

                // Trimmed text of three characters or fewer counts as not yet picked; a joined
                // place name longer than that passes, as does a picked date such as 2010-03-01,
                // which is 10 characters.
                if(tvRegisterInfoCity.getText().toString().trim().length()<=3){
                    showToast(mContext,"请选择籍贯");
                    return;
                }

                if(TextUtils.isEmpty(etRegisterInfoPhone.getText().toString().trim())){
                    showToast(mContext,"手机号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(etRegisterInfoMash.getText().toString().trim())){
                    showToast(mContext,"番号不能为空");
                    return;
                }

                String ruwuTime = tvRegisterInfoRuwu.getText().toString().trim();
                if(ruwuTime.length()<=3){
                    showToast(mContext,"请选择入伍时间");
                    return;
                }

                String tuiwuTime = tvRegisterInfoTuiwu.getText().toString().trim();
                if(tuiwuTime.length()<=3){
                    showToast(mContext,"请选择退伍时间");
                    return;
                }

                // toSaveInfo reads the views again rather than reusing the values checked here.
                toSaveInfo();
                break;
        }

    }

    /**
     * Builds a new year-month-day picker on each tap; confirming writes the date as yyyy-MM-dd
     * into tvRegisterInfoTuiwu, which the Next checks and toSaveInfo read back.
     */
    private void showTuiwuDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time1 = getTime(date);
                tvRegisterInfoTuiwu.setText(time1);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(18)
                .setTitleText("退伍年月")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false)
                .build();

        // Each open starts at today's date, not at the value picked earlier.
        Calendar selectableDate = Calendar.getInstance();//系统当前时间

        pvTime.setDate(selectableDate);
        pvTime.show();
    }

    /**
     * Same picker as showTuiwuDialog, except for its title and its target tvRegisterInfoRuwu.
     */
    private void showRuwuDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time1 = getTime(date);
                tvRegisterInfoRuwu.setText(time1);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(18)
                .setTitleText("入伍年月")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false)
                .build();

        Calendar selectableDate = Calendar.getInstance();//系统当前时间

        pvTime.setDate(selectableDate);
        pvTime.show();
    }

    /**
     * Sends the uid from shared preferences (empty string if none is stored) with the trimmed form
     * values; both dates are passed through DateUtils.getLongTime from their yyyy-MM-dd text
     * first.
     */
    private void toSaveInfo() {
        String uid = (String) SPUtil.get(mContext, "uid", "");
        String ruwuTime = DateUtils.getLongTime(tvRegisterInfoRuwu.getText().toString().trim());
        String tuiwuTime = DateUtils.getLongTime(tvRegisterInfoTuiwu.getText().toString().trim());

        // subscribeOn puts the network call on the IO scheduler, and observeOn delivers the
        // callbacks on the main thread, where the toasts and startActivity must run.
        subscription = NetWork.develope().saveinfo(uid, etRegisterInfoName.getText().toString().trim(),
                tvRegisterInfoCity.getText().toString().trim(),
                etRegisterInfoPhone.getText().toString().trim(),
                etRegisterInfoMash.getText().toString().trim(),
                ruwuTime,tuiwuTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error types are checked in turn: HTTP 500 or 404, refused connection,
                        // socket timeout, then anything else; any other HTTP code shows no toast,
                        // and only the last branch calls closeDialog.
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500||code == 404) {
                                showToast(mContext,"服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext,"网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext,"网络连接超时!!");
                        } else {
                           closeDialog();
                           showToast(mContext,"保存失败");
                        }
                    }

                    @Override
                    public void onNext(SaveInfo response) {
                        String message = response.getMessage();
                        int status = response.getStatus();
                        // Status 0 is treated as success; any other status shows the server's
                        // message as the toast.
                        if (status == 0) {
                            showToast(mContext,"保存成功");
                            startActivity(mContext,RegisterPhotoActivity.class);
                            // Finishing after starting RegisterPhotoActivity removes this form
                            // from the back stack.
                            finish();
                        }else{
                            showToast(mContext,message);
                        }

                    }

                });

    }

    /**
     * Builds a new three-level picker on each tap, preset to a default province, city and
     * district, and sets this activity as the listener right after show().
     */
    private void selectAddress() {
        CityPicker cityPicker = new CityPicker.Builder(mContext)
                .textSize(14)
                .textColor(R.color.textColorblack)
                .title("籍贯选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("河北省")
                .city("石家庄市")
                .district("桥西区区")
                .textColor( Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(this);
    }

    /**
     * Reads three entries because the picker shows province, city and district
     * (onlyShowProvinceAndCity is false); an array with fewer would throw
     * ArrayIndexOutOfBoundsException. The names are joined with no separator.
     */
    @Override
    public void onSelected(String... citySelected) {
        //省份
         province = citySelected[0];
        //城市
         city = citySelected[1];
        //区县
         district = citySelected[2];

        tvRegisterInfoCity.setText(province+city+district);
    }

    /**
     * Formats in the default time zone; for example, a Date on 5 March 2010 becomes "2010-03-05",
     * the 10-character form that the Next checks accept.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    public int initLayout() {
        // The layout must contain every view id bound above, or binding throws.
        return R.layout.activity_register_info;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps onNext and onError from touching views or starting an activity after
        // this screen is gone.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected int isTranslucentStatus() {
        // Returns a colour resource id, not a colour value, to BaseActivity.
        return R.color.app_color;
    }

}
