/*
 * Mutable holder for one weather reading, which IndexPresenter.QueryWeather passes to the view
 * inside BaseEntity. Every field is kept as the text received, with no parsing, conversion or null
 * handling in the getters.
 */
package cn.lorleria.esop.entity.QueryWeather;

public class QueryWeatherResponse {

    /**
     * ID : 027
     * City : 武汉
     * WeatherTime : 10/29
     * Temp : 16°
     * TodayTemp : 21 / 13°
     * WeatherInfo : 阴转晴 无持续风向
     * Icon1 : Weather.Icon.阴
     * Icon2 : Weather.Icon.晴
     * CreateTime : 2020-10-29 17:57:28
     */

    private String ID;
    private String City;
    private String WeatherTime;
    /**
     * Temperatures stay strings with their units attached, as the example above shows, so any
     * arithmetic needs parsing first.
     */
    private String Temp;
    private String TodayTemp;
    private String WeatherInfo;
    /**
     * Icon1 and Icon2 hold text keys rather than images; nothing here maps them to pictures.
     */
    private String Icon1;
    private String Icon2;
    /**
     * Unlike the order times in GetEWSOrderListResponse, CreateTime is returned unformatted.
     */
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getWeatherTime() {
        return WeatherTime;
    }

    public void setWeatherTime(String weatherTime) {
        WeatherTime = weatherTime;
    }

    public String getTemp() {
        return Temp;
    }

    public void setTemp(String temp) {
        Temp = temp;
    }

    public String getTodayTemp() {
        return TodayTemp;
    }

    public void setTodayTemp(String todayTemp) {
        TodayTemp = todayTemp;
    }

    public String getWeatherInfo() {
        return WeatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        WeatherInfo = weatherInfo;
    }

    public String getIcon1() {
        return Icon1;
    }

    public void setIcon1(String icon1) {
        Icon1 = icon1;
    }

    public String getIcon2() {
        return Icon2;
    }

    public void setIcon2(String icon2) {
        Icon2 = icon2;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
