// Stand-in for citypicker (liji.library.dev:citypickerview), which no registry serves: how the picker looks
// (title bar texts and colours, rows shown, item layout) and what it selects first.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "";
    int titleTextSize = 18;
    String titleTextColor = "#333333";
    String titleBackgroundColor = "#FFFFFF";
    String confirmTextColor = "#333333";
    String confirmText = "OK";
    int confirmTextSize = 16;
    String cancelTextColor = "#999999";
    String cancelText = "Cancel";
    int cancelTextSize = 16;
    WheelType wheelType = WheelType.PRO_CITY_DIS;
    boolean showBackground = true;
    int visibleItems = 5;
    String defaultProvinceName;
    String defaultCityName;
    String defaultDistrictName;
    String lineColor = "#EEEEEE";
    int lineHeight = 1;
    int customItemLayout;
    int customItemTextViewId;

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmTextColor() { return confirmTextColor; }
    public String getConfirmText() { return confirmText; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public String getCancelTextColor() { return cancelTextColor; }
    public String getCancelText() { return cancelText; }
    public int getCancelTextSize() { return cancelTextSize; }
    public WheelType getWheelType() { return wheelType; }
    public boolean isShowBackground() { return showBackground; }
    public int getVisibleItems() { return visibleItems; }
    public String getDefaultProvinceName() { return defaultProvinceName; }
    public String getDefaultCityName() { return defaultCityName; }
    public String getDefaultDistrictName() { return defaultDistrictName; }
    public String getLineColor() { return lineColor; }
    public int getLineHeigh() { return lineHeight; }
    public int getCustomItemLayout() { return customItemLayout; }
    public int getCustomItemTextViewId() { return customItemTextViewId; }

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String title) { c.title = title; return this; }
        public Builder titleTextSize(int size) { c.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { c.titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { c.titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { c.confirmTextColor = color; return this; }
        public Builder confirmText(String text) { c.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { c.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { c.cancelTextColor = color; return this; }
        public Builder cancelText(String text) { c.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { c.cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { c.wheelType = type; return this; }
        public Builder showBackground(boolean show) { c.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { c.visibleItems = count; return this; }
        public Builder province(String name) { c.defaultProvinceName = name; return this; }
        public Builder city(String name) { c.defaultCityName = name; return this; }
        public Builder district(String name) { c.defaultDistrictName = name; return this; }
        /** Wheels do not wrap around in this stand-in; kept for the callers. */
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }
        /**
         * The flag is dropped here; the library's CityConfig stores it for the picker's wheels.
         */
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { c.lineColor = color; return this; }
        public Builder setLineHeigh(int height) { c.lineHeight = height; return this; }
        public Builder setCustomItemLayout(int layout) { c.customItemLayout = layout; return this; }
        public Builder setCustomItemTextViewId(int id) { c.customItemTextViewId = id; return this; }

        public CityConfig build() {
            return c;
        }
    }
}
