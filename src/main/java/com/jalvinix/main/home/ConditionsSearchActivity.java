/*
 * Collects search criteria for finding comrades and returns them to the caller as JSON instead of
 * searching itself. The criteria are name, phone, the etCsearchMash field (sent as team_num),
 * native place, and enlistment and discharge dates. Dates come from TimePickerView dialogs, and
 * the place comes from a CityPicker whose onSelected callback writes province, city and district
 * into the label. The search button requires at least one field. searchFriend then packs the
 * values into a one-element FriendBean list, serializes it with JsonUtils, returns it as the
 * "json" extra with RESULT_OK and finishes.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalvinix.bean.FriendBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.JsonUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 条件搜索
 */

public class ConditionsSearchActivity extends BaseActivity implements CityPicker.OnCityItemClickListener {

    private Context mContext;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.et_csearch_name)
    EditText etCsearchName;
    @BindView(R.id.et_csearch_phone)
    EditText etCsearchPhone;
    @BindView(R.id.et_csearch_mash)
    EditText etCsearchMash;
    @BindView(R.id.tv_csearch_place)
    TextView tvCsearchPlace;
    @BindView(R.id.tv_csearch_join_date)
    TextView tvCsearchJoinDate;
    @BindView(R.id.tv_csearch_leave_date)
    TextView tvCsearchLeaveDate;
    @BindView(R.id.tv_csearch_search)
    TextView tvCsearchSearch;
    /**
     * Set by onSelected from the city picker; place is worked out separately in searchFriend from
     * the label text.
     */
    String province;
    String city;
    String district;
    String place;

    @Override
    public int initLayout() {
        return R.layout.activity_conditions_search;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);

        initTitle();
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("添加战友");

    }

    @OnClick({R.id.img_item_title_back, R.id.tv_csearch_join_date, R.id.tv_csearch_leave_date
            , R.id.tv_csearch_place, R.id.tv_csearch_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            // Each picker case first hides the soft keyboard opened for the text fields, so it
            // does not stay on screen under the picker dialog.
            case R.id.tv_csearch_join_date:
                //隐藏输入键盘
                InputMethodManager manager1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager1.isActive()) {
                    manager1.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showRuwuDialog();
                break;
            case R.id.tv_csearch_leave_date:
                InputMethodManager manager2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager2.isActive()) {
                    manager2.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showTuiwuDialog();
                break;
            case R.id.tv_csearch_place:
                InputMethodManager manager3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager3.isActive()) {
                    manager3.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();
                break;
            case R.id.tv_csearch_search:
                // The place label still counts as empty while it shows the prompt text 请选择籍贯
                // ("select native place"). Search goes ahead if any single field is non-empty;
                // otherwise a toast asks for at least one.
                if (TextUtils.isEmpty(etCsearchName.getText().toString().trim()) &&
                        TextUtils.isEmpty(etCsearchPhone.getText().toString().trim()) &&
                        tvCsearchPlace.getText().toString().trim().equals("请选择籍贯") &&
                        TextUtils.isEmpty(etCsearchMash.getText().toString().trim()) &&
                        TextUtils.isEmpty(tvCsearchJoinDate.getText().toString().trim()) &&
                        TextUtils.isEmpty(tvCsearchLeaveDate.getText().toString().trim())) {

                    showToast(mContext, "至少填写一项");
                } else {
                    showDialog();
                    searchFriend();
                }
                break;
        }
    }

    private void searchFriend() {
        // The prompt text is sent as an empty place, so an untouched picker adds no place
        // criterion.
        if (tvCsearchPlace.getText().toString().trim().equals("请选择籍贯")) {
            place = "";
        } else {
            place = tvCsearchPlace.getText().toString().trim();
        }
        // The labels hold yyyy-MM-dd text from getTime, or are empty if no date was picked; either
        // is passed as-is to DateUtils.getLongTime.
        String join_time = DateUtils.getLongTime(tvCsearchJoinDate.getText().toString().trim());
        String leave_time = DateUtils.getLongTime(tvCsearchLeaveDate.getText().toString().trim());

        // The criteria are wrapped in a list, so the JSON is an array with exactly one object.
        List<FriendBean> params = new ArrayList<>();
        FriendBean friendBean = new FriendBean();
        friendBean.setUsername(etCsearchName.getText().toString().trim());
        friendBean.setPlace(place);
        friendBean.setPhone(etCsearchPhone.getText().toString().trim());
        friendBean.setTeam_num(etCsearchMash.getText().toString().trim());
        friendBean.setJoin_time(join_time);
        friendBean.setExit_time(leave_time);
        params.add(friendBean);

        String json = JsonUtils.listToJson(params);
        Intent intent = new Intent();
        intent.putExtra("json", json);
        Log.e("json1", json);
        // The result carries the JSON under the "json" key, which the caller reads together with
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 退伍时间
     */
    private void showTuiwuDialog() {
        // Picking a date writes it in yyyy-MM-dd form into the discharge label. setDate opens the
        // wheels on the current date, and the wheels wrap around because isCyclic is true.
        TimePickerView timePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                tvCsearchLeaveDate.setText(time);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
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
                .isCenterLabel(false)//是否只显示中间的label文字，false则每项item全部都带有label
                .build();
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();
    }

    /**
     * 入伍时间
     */
    private void showRuwuDialog() {

        // Same picker setup as showTuiwuDialog, but the title differs and the chosen date goes
        // into the enlistment label.
        TimePickerView timePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                tvCsearchJoinDate.setText(time);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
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
                .isCenterLabel(false)//是否只显示中间的label文字，false则每项item全部都带有label
                .build();
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();
    }

    /**
     * 选择籍贯
     */
    private void selectAddress() {

        // Opens with a preset province, city and district. Because onlyShowProvinceAndCity is
        // false, all three levels are shown, which onSelected depends on when it reads index 2.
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
                .textColor(Color.parseColor("#000000"))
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

    @Override
    public void onSelected(String... citySelected) {
        //省份
        province = citySelected[0];
        //城市
        city = citySelected[1];
        //区县
        district = citySelected[2];
        tvCsearchPlace.setText(province + city + district);
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * default locale; a new formatter is made on each call.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
