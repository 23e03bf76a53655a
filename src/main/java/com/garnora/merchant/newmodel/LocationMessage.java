/*
 * Holds a city name with latitude and longitude kept as strings.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class LocationMessage implements Serializable {
    public String city;
    public String latitude;
    public String longitude;
}
