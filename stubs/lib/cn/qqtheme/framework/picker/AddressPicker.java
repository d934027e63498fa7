/* Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework, not served by any registry): province,
 * city and (unless hidden) county wheels over the given areas; each wheel follows the one before it. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private boolean hideCounty;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);

        void onAddressPicked(Province province, City city, County county);
    }

    public abstract static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Selects areas by name; a name not found selects the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedCounty = county;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = addWheel(row, names(provinces), indexOf(provinces, selectedProvince), "");
        cityWheel = addWheel(row, new String[0], 0, "");
        countyWheel = addWheel(row, new String[0], 0, "");
        if (hideCounty) {
            countyWheel.setVisibility(View.GONE);
        }
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0, 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
        List<City> cities = cities();
        int city = indexOf(cities, selectedCity);
        fillCities(city, city < cities.size() ? indexOf(cities.get(city).getCounties(), selectedCounty) : 0);
    }

    private void fillCities(int city, int county) {
        setItems(cityWheel, names(cities()), city);
        fillCounties(county);
    }

    private void fillCounties(int county) {
        City city = pick(cities(), cityWheel);
        setItems(countyWheel, names(city == null ? new ArrayList<County>() : city.getCounties()), county);
    }

    private List<City> cities() {
        Province province = pick(provinces, provinceWheel);
        return province == null ? new ArrayList<City>() : province.getCities();
    }

    private static <T extends Area> T pick(List<T> areas, NumberPicker wheel) {
        return wheel.getValue() < areas.size() ? areas.get(wheel.getValue()) : null;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onSubmit() {
        Province province = pick(provinces, provinceWheel);
        City city = pick(cities(), cityWheel);
        County county = hideCounty || city == null ? null : pick(city.getCounties(), countyWheel);
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(name(province), name(city), name(county));
            onAddressPickListener.onAddressPicked(province, city, county);
        }
    }

    private static String name(Area area) {
        return area == null ? null : area.getAreaName();
    }
}
