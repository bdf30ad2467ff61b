/*
 * Maps each row of RHC_HOUSE_INFO_CHANGE onto a bean whose instance fields are each bound to one
 * column by @Column and accessed through getters and setters that pass values straight through
 * with no validation. The key id is a Double with no generator annotation, so under JPA rules the
 * caller sets it before the row is persisted. Apart from id, only houseRepairDate, createTime and
 * updateTime are not Strings; these three are Dates. Every other field, including coordinates,
 * area, storeys and year, is a String, so any arithmetic or ordering on them needs parsing first.
 */
package com.evrirel.sjcj.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 房屋信息变更 (RHC_HOUSE_INFO_CHANGE): a house's recorded change, with the columns that the
 * v_rhc_house_info views list. The numeric id is given with the row, not generated.
 */
@Entity
@Table(name = "RHC_HOUSE_INFO_CHANGE")
public class RhcHouseInfoChange implements Serializable {

    /**
     * Held at 1L so the serial version stays the same whatever columns are added; deserializing a
     * stream with fewer fields leaves the missing ones null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Application-assigned key: nothing here generates it. As a Double it holds whole numbers
     * exactly only up to 2^53, e.g. 9007199254740993 is stored as 9007199254740992, and boxed ids
     * must be compared with equals, not ==.
     */
    @Id
    @Column(name = "id")
    private Double id;

    /**
     * houseType and manageHave are free strings; the entity accepts any text, and no allowed codes
     * are defined in this class.
     */
    @Column(name = "house_type")
    private String houseType;

    @Column(name = "manage_have")
    private String manageHave;

    /**
     * Codes are kept as strings so leading zeros survive: "0101" stays four characters, whereas
     * storing it as a number would give 101.
     */
    @Column(name = "code_id")
    private String codeId;

    @Column(name = "division_code")
    private String divisionCode;

    /**
     * The address is split over addressGroup, addressRoad and addressNumber; joining them with +
     * turns a null part into the text "null", e.g. "a" + null gives "anull", so null parts need
     * handling first.
     */
    @Column(name = "address_group")
    private String addressGroup;

    @Column(name = "address_road")
    private String addressRoad;

    @Column(name = "address_number")
    private String addressNumber;

    /**
     * Text, not a number: Double.parseDouble("116.40") gives 116.4, while an empty string throws
     * NumberFormatException and null throws NullPointerException; latitude below works the same
     * way.
     */
    @Column(name = "longitude")
    private String longitude;

    @Column(name = "latitude")
    private String latitude;

    /**
     * ownerType, propertyOwner, certType and certNumber are separate strings; keeping certNumber
     * as text preserves leading zeros and any letters it contains.
     */
    @Column(name = "owner_type")
    private String ownerType;

    @Column(name = "property_owner")
    private String propertyOwner;

    @Column(name = "cert_type")
    private String certType;

    @Column(name = "cert_number")
    private String certNumber;

    @Column(name = "build_name")
    private String buildName;

    /**
     * Storey, area and year are text, so they order by characters, not value: "9".compareTo("10")
     * is positive, placing 9 after 10; parse them, e.g. Integer.parseInt("10"), before comparing
     * or adding.
     */
    @Column(name = "build_storey")
    private String buildStorey;

    @Column(name = "build_area")
    private String buildArea;

    @Column(name = "build_year")
    private String buildYear;

    /**
     * structType is paired with structTypeOther, as manageType, buildMode, heatEnergy and
     * cookEnergy are with their Other columns. The entity keeps no rule between a type and its
     * other text, so both can be set or both empty.
     */
    @Column(name = "struct_type")
    private String structType;

    @Column(name = "struct_type_other")
    private String structTypeOther;

    @Column(name = "manage_type")
    private String manageType;

    @Column(name = "manage_type_other")
    private String manageTypeOther;

    @Column(name = "build_mode")
    private String buildMode;

    @Column(name = "build_mode_other")
    private String buildModeOther;

    /**
     * landType and the six permit columns (land use, plan, complete, manage, homestead, house
     * register) are strings with no checks here on their content.
     */
    @Column(name = "land_type")
    private String landType;

    @Column(name = "landuse_permit")
    private String landusePermit;

    @Column(name = "plan_permit")
    private String planPermit;

    @Column(name = "complete_permit")
    private String completePermit;

    @Column(name = "manage_permit")
    private String managePermit;

    @Column(name = "homestead_permit")
    private String homesteadPermit;

    @Column(name = "house_register_permit")
    private String houseRegisterPermit;

    /**
     * Heat and cook energy each have a main value plus an Other column, stored independently like
     * the other type pairs.
     */
    @Column(name = "heat_energy")
    private String heatEnergy;

    @Column(name = "heat_energy_other")
    private String heatEnergyOther;

    @Column(name = "cook_energy")
    private String cookEnergy;

    @Column(name = "cook_energy_other")
    private String cookEnergyOther;

    /**
     * Three hazard columns: the judge value, the type, and geologicHazardOther; nothing here makes
     * the type depend on the judge value.
     */
    @Column(name = "geologic_hazard_judge")
    private String geologicHazardJudge;

    @Column(name = "geologic_hazard_type")
    private String geologicHazardType;

    @Column(name = "geologic_hazard_other")
    private String geologicHazardOther;

    /**
     * Column strings are not spelled uniformly: safe_judge_location has an underscore after safe,
     * while safejudge_location_other and safedefine_location_other do not. The mapping uses these
     * exact strings, so renaming a field leaves them alone, but retyping one would point at a
     * different column.
     */
    @Column(name = "house_safe_judge")
    private String houseSafeJudge;

    @Column(name = "safe_judge_location")
    private String safeJudgeLocation;

    @Column(name = "safejudge_location_other")
    private String safejudgeLocationOther;

    @Column(name = "house_safe_define")
    private String houseSafeDefine;

    @Column(name = "safe_define_location")
    private String safeDefineLocation;

    @Column(name = "safedefine_location_other")
    private String safedefineLocationOther;

    /**
     * houseTransformNum is a string, so counting with it needs Integer.parseInt first; its sibling
     * housetransform_content_other is again spelled without the underscore.
     */
    @Column(name = "house_transform_type")
    private String houseTransformType;

    @Column(name = "house_transform_num")
    private String houseTransformNum;

    @Column(name = "house_transform_content")
    private String houseTransformContent;

    @Column(name = "housetransform_content_other")
    private String housetransformContentOther;

    /**
     * houseRepairResult and houseRepairOther are strings; houseRepairDate is the one Date outside
     * the create and update times, and its getter hands out the stored object itself.
     */
    @Column(name = "house_repair_result")
    private String houseRepairResult;

    @Column(name = "house_repair_other")
    private String houseRepairOther;

    @Column(name = "house_repair_date")
    private Date houseRepairDate;

    /**
     * A number kept as text: Integer.parseInt("30") gives 30, while "" or "30 " with a trailing
     * space throws NumberFormatException, so input should be trimmed and checked before use.
     */
    @Column(name = "remind_daynum")
    private String remindDaynum;

    /**
     * Creator fields are plain columns; nothing in this class fills them, so creatorId,
     * creatorName, creatorDeptId, creatorMobile and createTime hold only what the writing code
     * sets.
     */
    @Column(name = "creator_id")
    private String creatorId;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "creator_dept_id")
    private String creatorDeptId;

    @Column(name = "creator_mobile")
    private String creatorMobile;

    @Column(name = "create_time")
    private Date createTime;

    /**
     * The updator group mirrors the creator group, but its mobile column comes before its dept
     * column; like the creator fields, none is set by this class.
     */
    @Column(name = "updator_id")
    private String updatorId;

    @Column(name = "updator_name")
    private String updatorName;

    @Column(name = "updator_mobile")
    private String updatorMobile;

    @Column(name = "updator_dept_id")
    private String updatorDeptId;

    @Column(name = "update_time")
    private Date updateTime;

    /**
     * infoState, dataEnable, deleteState and revealState are status values kept as strings; the
     * class defines no allowed values, so each code's meaning rests with the code that writes and
     * filters them.
     */
    @Column(name = "info_state")
    private String infoState;

    @Column(name = "data_enable")
    private String dataEnable;

    @Column(name = "delete_state")
    private String deleteState;

    @Column(name = "reveal_state")
    private String revealState;

    /**
     * fileid is a bare string key with no relationship mapping, so the linked file is not loaded
     * with this entity.
     */
    @Column(name = "fileid")
    private String fileid;

    /**
     * Returns the boxed id; unboxing it while null, e.g. double d = getId(), throws
     * NullPointerException.
     */
    public Double getId() {
        return id;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getManageHave() {
        return manageHave;
    }

    public void setManageHave(String manageHave) {
        this.manageHave = manageHave;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getAddressGroup() {
        return addressGroup;
    }

    public void setAddressGroup(String addressGroup) {
        this.addressGroup = addressGroup;
    }

    public String getAddressRoad() {
        return addressRoad;
    }

    public void setAddressRoad(String addressRoad) {
        this.addressRoad = addressRoad;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getPropertyOwner() {
        return propertyOwner;
    }

    public void setPropertyOwner(String propertyOwner) {
        this.propertyOwner = propertyOwner;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBuildStorey() {
        return buildStorey;
    }

    public void setBuildStorey(String buildStorey) {
        this.buildStorey = buildStorey;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getBuildYear() {
        return buildYear;
    }

    public void setBuildYear(String buildYear) {
        this.buildYear = buildYear;
    }

    public String getStructType() {
        return structType;
    }

    public void setStructType(String structType) {
        this.structType = structType;
    }

    public String getStructTypeOther() {
        return structTypeOther;
    }

    public void setStructTypeOther(String structTypeOther) {
        this.structTypeOther = structTypeOther;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public String getManageTypeOther() {
        return manageTypeOther;
    }

    public void setManageTypeOther(String manageTypeOther) {
        this.manageTypeOther = manageTypeOther;
    }

    public String getBuildMode() {
        return buildMode;
    }

    public void setBuildMode(String buildMode) {
        this.buildMode = buildMode;
    }

    public String getBuildModeOther() {
        return buildModeOther;
    }

    public void setBuildModeOther(String buildModeOther) {
        this.buildModeOther = buildModeOther;
    }

    public String getLandType() {
        return landType;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public String getLandusePermit() {
        return landusePermit;
    }

    public void setLandusePermit(String landusePermit) {
        this.landusePermit = landusePermit;
    }

    public String getPlanPermit() {
        return planPermit;
    }

    public void setPlanPermit(String planPermit) {
        this.planPermit = planPermit;
    }

    public String getCompletePermit() {
        return completePermit;
    }

    public void setCompletePermit(String completePermit) {
        this.completePermit = completePermit;
    }

    public String getManagePermit() {
        return managePermit;
    }

    public void setManagePermit(String managePermit) {
        this.managePermit = managePermit;
    }

    public String getHomesteadPermit() {
        return homesteadPermit;
    }

    public void setHomesteadPermit(String homesteadPermit) {
        this.homesteadPermit = homesteadPermit;
    }

    public String getHouseRegisterPermit() {
        return houseRegisterPermit;
    }

    public void setHouseRegisterPermit(String houseRegisterPermit) {
        this.houseRegisterPermit = houseRegisterPermit;
    }

    public String getHeatEnergy() {
        return heatEnergy;
    }

    public void setHeatEnergy(String heatEnergy) {
        this.heatEnergy = heatEnergy;
    }

    public String getHeatEnergyOther() {
        return heatEnergyOther;
    }

    public void setHeatEnergyOther(String heatEnergyOther) {
        this.heatEnergyOther = heatEnergyOther;
    }

    public String getCookEnergy() {
        return cookEnergy;
    }

    public void setCookEnergy(String cookEnergy) {
        this.cookEnergy = cookEnergy;
    }

    public String getCookEnergyOther() {
        return cookEnergyOther;
    }

    public void setCookEnergyOther(String cookEnergyOther) {
        this.cookEnergyOther = cookEnergyOther;
    }

    public String getGeologicHazardJudge() {
        return geologicHazardJudge;
    }

    public void setGeologicHazardJudge(String geologicHazardJudge) {
        this.geologicHazardJudge = geologicHazardJudge;
    }

    public String getGeologicHazardType() {
        return geologicHazardType;
    }

    public void setGeologicHazardType(String geologicHazardType) {
        this.geologicHazardType = geologicHazardType;
    }

    public String getGeologicHazardOther() {
        return geologicHazardOther;
    }

    public void setGeologicHazardOther(String geologicHazardOther) {
        this.geologicHazardOther = geologicHazardOther;
    }

    public String getHouseSafeJudge() {
        return houseSafeJudge;
    }

    public void setHouseSafeJudge(String houseSafeJudge) {
        this.houseSafeJudge = houseSafeJudge;
    }

    public String getSafeJudgeLocation() {
        return safeJudgeLocation;
    }

    public void setSafeJudgeLocation(String safeJudgeLocation) {
        this.safeJudgeLocation = safeJudgeLocation;
    }

    public String getSafejudgeLocationOther() {
        return safejudgeLocationOther;
    }

    public void setSafejudgeLocationOther(String safejudgeLocationOther) {
        this.safejudgeLocationOther = safejudgeLocationOther;
    }

    public String getHouseSafeDefine() {
        return houseSafeDefine;
    }

    public void setHouseSafeDefine(String houseSafeDefine) {
        this.houseSafeDefine = houseSafeDefine;
    }

    public String getSafeDefineLocation() {
        return safeDefineLocation;
    }

    public void setSafeDefineLocation(String safeDefineLocation) {
        this.safeDefineLocation = safeDefineLocation;
    }

    public String getSafedefineLocationOther() {
        return safedefineLocationOther;
    }

    public void setSafedefineLocationOther(String safedefineLocationOther) {
        this.safedefineLocationOther = safedefineLocationOther;
    }

    public String getHouseTransformType() {
        return houseTransformType;
    }

    public void setHouseTransformType(String houseTransformType) {
        this.houseTransformType = houseTransformType;
    }

    public String getHouseTransformNum() {
        return houseTransformNum;
    }

    public void setHouseTransformNum(String houseTransformNum) {
        this.houseTransformNum = houseTransformNum;
    }

    public String getHouseTransformContent() {
        return houseTransformContent;
    }

    public void setHouseTransformContent(String houseTransformContent) {
        this.houseTransformContent = houseTransformContent;
    }

    public String getHousetransformContentOther() {
        return housetransformContentOther;
    }

    public void setHousetransformContentOther(String housetransformContentOther) {
        this.housetransformContentOther = housetransformContentOther;
    }

    public String getHouseRepairResult() {
        return houseRepairResult;
    }

    public void setHouseRepairResult(String houseRepairResult) {
        this.houseRepairResult = houseRepairResult;
    }

    public String getHouseRepairOther() {
        return houseRepairOther;
    }

    public void setHouseRepairOther(String houseRepairOther) {
        this.houseRepairOther = houseRepairOther;
    }

    /**
     * Returns the stored Date object, so calling setTime on it changes this record's repair date.
     */
    public Date getHouseRepairDate() {
        return houseRepairDate;
    }

    public void setHouseRepairDate(Date houseRepairDate) {
        this.houseRepairDate = houseRepairDate;
    }

    public String getRemindDaynum() {
        return remindDaynum;
    }

    public void setRemindDaynum(String remindDaynum) {
        this.remindDaynum = remindDaynum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorDeptId() {
        return creatorDeptId;
    }

    public void setCreatorDeptId(String creatorDeptId) {
        this.creatorDeptId = creatorDeptId;
    }

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public void setCreatorMobile(String creatorMobile) {
        this.creatorMobile = creatorMobile;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdatorId() {
        return updatorId;
    }

    public void setUpdatorId(String updatorId) {
        this.updatorId = updatorId;
    }

    public String getUpdatorName() {
        return updatorName;
    }

    public void setUpdatorName(String updatorName) {
        this.updatorName = updatorName;
    }

    public String getUpdatorMobile() {
        return updatorMobile;
    }

    public void setUpdatorMobile(String updatorMobile) {
        this.updatorMobile = updatorMobile;
    }

    public String getUpdatorDeptId() {
        return updatorDeptId;
    }

    public void setUpdatorDeptId(String updatorDeptId) {
        this.updatorDeptId = updatorDeptId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the caller's Date reference; later mutation of that object by the caller also changes
     * this entity.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getInfoState() {
        return infoState;
    }

    public void setInfoState(String infoState) {
        this.infoState = infoState;
    }

    public String getDataEnable() {
        return dataEnable;
    }

    public void setDataEnable(String dataEnable) {
        this.dataEnable = dataEnable;
    }

    public String getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(String deleteState) {
        this.deleteState = deleteState;
    }

    public String getRevealState() {
        return revealState;
    }

    public void setRevealState(String revealState) {
        this.revealState = revealState;
    }

    public String getFileid() {
        return fileid;
    }

    /**
     * Last of the pass-through setters; it stores any string, null included, without validation.
     */
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
