// Stand-in for Baidu's location SDK, which no registry serves: the members the app calls.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
