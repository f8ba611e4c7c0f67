/*
 * Holds one business-trip itinerary line: a place, a start time and an end time. toString
 * serializes these as a small JSON object. The class is Serializable, so an instance can travel in
 * an Intent or Bundle between screens.
 */
package com.zalriza.houeoa.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * description：出差申请的line详情bean
 */

public class BusinessTravelBean implements Serializable{
    public BusinessTravelBean(String increaseItineraryDetails, String travelStartTime, String endOfBusinessTrip) {
        this.increaseItineraryDetails = increaseItineraryDetails;
        this.travelStartTime = travelStartTime;
        this.endOfBusinessTrip = endOfBusinessTrip;
    }

    /**
     * The itinerary place; toString writes it under the key busTripPlace.
     */
    private String increaseItineraryDetails;
    private String travelStartTime;
    private String endOfBusinessTrip;

    public String getIncreaseItineraryDetails() {
        return increaseItineraryDetails;
    }

    public void setIncreaseItineraryDetails(String increaseItineraryDetails) {
        this.increaseItineraryDetails = increaseItineraryDetails;
    }

    public String getTravelStartTime() {
        return travelStartTime;
    }

    public void setTravelStartTime(String travelStartTime) {
        this.travelStartTime = travelStartTime;
    }

    public String getEndOfBusinessTrip() {
        return endOfBusinessTrip;
    }

    public void setEndOfBusinessTrip(String endOfBusinessTrip) {
        this.endOfBusinessTrip = endOfBusinessTrip;
    }
    @Override
    public String toString() {
        // Builds the JSON with Gson from a HashMap, so key order is not fixed. Gson omits null
        // values by default, so a missing end time drops the endTime key. Example: ("A", "09:00",
        // "18:00") gives startTime "09:00", endTime "18:00" and busTripPlace "A".
        Gson gson =new Gson();
        Map<String,String> map =new HashMap<>();
        map.put("startTime", travelStartTime);
        map.put("endTime", endOfBusinessTrip);
        map.put("busTripPlace", increaseItineraryDetails);
        return gson.toJson(map);
    }
}
