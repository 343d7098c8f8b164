/*
 * Serializable carrier for work parameters entered by hand in 4G mode: machine, operator, farmer,
 * work target and location details. The constructor sets most fields at once. The service team,
 * detailed address, machName and machType are added later through setters and stay null until
 * then. The two boolean flags have getters but no setters, so they are fixed at construction.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import com.norvovel.android.tuba40.allActivity.chooser.serviceteam.ServiceTeamBean;

import java.io.Serializable;

/**
 * 4G模式 手动设置作业参数数据
 */
public class WorkParam implements Serializable {
    /** 机械id*/
    private long machId;
    /** 作业设备 */
    private String machineryName;
    /** 机械名称 */
    private String deviceName;
    /** 农机手 */
    private String principalName;
    /** 农户名称 */
    private String farmerName;
    /** 农户电话 */
    private String farmerPhone;
    /** 村落名称 */
    private String village;

    /**
     * Not set by the constructor; each stays null until setMachName or setMachType is called.
     */
    private String machName;
    private String machType;

    /** 作业组织-如未使用服务组织，此项为空 */
    private ServiceTeamBean serviceTeamBean;
    /** 作业对象 */
    private String objectName;
    /** 作业对象电话 */
    private String objectPhone;
    /** 作业地址ID */
    private long areaId;

    /** 作业地点*/
    private String address;

    /** 作业对象是否为自己 */
    private boolean isWorkTargetTypeSelf;
    /** 作业人类型是否为私有 */
    private boolean isWorkerTypePrivacy;


    /**
     * Set only through setAddressDetail. Like serviceTeamBean, it is written out with the rest of
     * the object, so its type must be serializable whenever it is non-null, or serialization
     * throws NotSerializableException.
     */
    private DetailAddressParam addressDetail;


    /**
     * Argument order differs from field order: objectName and objectPhone come before areaId,
     * address and village, and isWorkerTypePrivacy precedes isWorkTargetTypeSelf. Neighbouring
     * arguments share types, so swapping two strings or the two booleans still compiles but stores
     * values in the wrong fields.
     */
    public WorkParam(long machId, String machineryName, String deviceName, String principalName
            , String farmerName, String farmerPhone, String objectName, String objectPhone
            , long areaId, String address, String village
            , boolean isWorkerTypePrivacy, boolean isWorkTargetTypeSelf) {
        this.machId = machId;
        this.machineryName = machineryName;
        this.deviceName = deviceName;
        this.principalName = principalName;
        this.farmerName = farmerName;
        this.farmerPhone = farmerPhone;
        this.objectName = objectName;
        this.objectPhone = objectPhone;
        this.areaId = areaId;
        this.address = address;
        this.village = village;
        this.isWorkerTypePrivacy = isWorkerTypePrivacy;
        this.isWorkTargetTypeSelf = isWorkTargetTypeSelf;
    }

    public ServiceTeamBean getServiceTeamBean() {
        return serviceTeamBean;
    }

    public void setServiceTeamBean(ServiceTeamBean serviceTeamBean) {
        this.serviceTeamBean = serviceTeamBean;
    }

    public DetailAddressParam getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(DetailAddressParam addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * Primitive long, so an unset machine id reads as 0 rather than null, unlike the boxed Long in
     * ActualBlockDiagramAutoBean.
     */
    public long getMachId() {
        return machId;
    }

    public void setMachId(long machId) {
        this.machId = machId;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerPhone() {
        return farmerPhone;
    }

    public void setFarmerPhone(String farmerPhone) {
        this.farmerPhone = farmerPhone;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectPhone() {
        return objectPhone;
    }

    public void setObjectPhone(String objectPhone) {
        this.objectPhone = objectPhone;
    }

    /**
     * areaId is a long here, while ActualBlockDiagramAutoBean keeps areaId as a String, so moving
     * it between them needs a conversion.
     */
    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public boolean isWorkerTypePrivacy() {
        return isWorkerTypePrivacy;
    }

    public boolean isWorkTargetTypeSelf() {
        return isWorkTargetTypeSelf;
    }

    public String getMachName() {
        return machName;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public String getMachType() {
        return machType;
    }

    public void setMachType(String machType) {
        this.machType = machType;
    }
}
