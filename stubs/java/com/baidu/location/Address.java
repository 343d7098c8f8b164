// Stand-in for Baidu's location SDK, which no registry serves: the members the app calls.
package com.baidu.location;

public class Address {
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;
}
