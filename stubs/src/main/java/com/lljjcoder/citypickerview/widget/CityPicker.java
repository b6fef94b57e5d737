// Stand-in for citypickerview's CityPicker (com.lljjcoder): a dialog with three NumberPickers fed from cities.json.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Builds an AlertDialog of three NumberPickers for province, city and district, parsed from
 * cities.json on the class path at each show(). Changing the province resets city and district to
 * their first entries. The library uses wheel views instead. Here the size, colour, cyclic,
 * item-count, padding and onlyShowProvinceAndCity setters only return the builder, so the district
 * column always shows.
 */
public class CityPicker {
    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private OnCityItemClickListener listener;
    private Province[] provinces;
    private NumberPicker provincePicker, cityPicker, districtPicker;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        InputStream data = CityPicker.class.getResourceAsStream("/com/lljjcoder/citypickerview/cities.json");
        provinces = new Gson().fromJson(new InputStreamReader(data, StandardCharsets.UTF_8), Province[].class);
        Context context = builder.context;
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        districtPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        layout.addView(cityPicker, lp);
        layout.addView(districtPicker, lp);

        String[] names = new String[provinces.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces[i].name;
        }
        fill(provincePicker, names, builder.province);
        fillCities(builder.city, builder.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fourth value is always empty here, where the library passes the
                        // selected district's postal code.
                        listener.onSelected(selected(provincePicker), selected(cityPicker), selected(districtPicker), "");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void fillCities(String city, String district) {
        City[] cities = provinces[provincePicker.getValue()].city;
        String[] names = new String[cities.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities[i].name;
        }
        fill(cityPicker, names, city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districtPicker, provinces[provincePicker.getValue()].city[cityPicker.getValue()].area, district);
    }

    /** Shows the names and selects preset when it is among them, else the first. */
    private static void fill(NumberPicker picker, String[] names, String preset) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Arrays.asList(names).indexOf(preset)));
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static class Province {
        String name;
        City[] city;
    }

    private static class City {
        String name;
        String[] area;
    }

    public static class Builder {
        private final Context context;
        private String title, province, city, district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
