/*
 * Holds one flat record of 43 String fields, 23 of them prefixed child_, each behind a plain
 * getter and setter with no checks or derived values. Unlike the request classes in this package,
 * it neither extends RequestBase nor has a URL. It implements Serializable instead. Values are
 * kept exactly as set, so nulls, empty strings and untrimmed text pass through unchanged.
 */
package com.alvolio.heritage.model.request;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's structure, so adding,
 * removing or renaming a field changes it, and streams written before the change no longer
 * deserialize.
 */
public class StudengCRMDocModel implements Serializable {

    private String advertiser;

    private String appeal;

    /**
     * A top-level birthday kept apart from child_birthday; both are free text, so no date format
     * is enforced and comparing them needs parsing first.
     */
    private String birthday;

    private String calling;

    /**
     * The 23 child_ fields run from here to child_walk_age in alphabetical order among the others,
     * not as a nested type, unlike StudengDocModel, which splits family data into inner classes.
     */
    private String child_auxiliary_tools;

    private String child_behavior_feature;

    private String child_birth_type;

    private String child_birthday;

    private String child_climb_status;

    private String child_companion_relation;

    /**
     * Stored as text, so the unit and form of the value are whatever the caller puts in; nothing
     * here converts or checks it.
     */
    private String child_digital_daily_time;

    private String child_father_relation;

    private String child_grade;

    private String child_healthy_status;

    private String child_learn_status;

    private String child_live_guardian;

    private String child_mother_relation;

    private String child_name;

    private String child_nature_hobby;

    private String child_question;

    private String child_school;

    /**
     * A String here, while StudengDocModel.FamilyChild keeps sex as an int, so copying between the
     * two models needs an explicit conversion in one direction or the other.
     */
    private String child_sex;

    /**
     * Ages are text rather than numbers, so a value such as "3" must be parsed before any
     * arithmetic, and a non-numeric entry is stored just the same.
     */
    private String child_talk_age;

    private String child_talk_level;

    private String child_talk_remark;

    private String child_teacher_relation;

    private String child_walk_age;

    private String city;

    private String contract_no;

    private String family_status;

    private String job;

    private String location;

    /**
     * The contact values in mobile, qq and wechat are Strings, so leading zeros and a leading plus
     * sign are kept exactly as entered.
     */
    private String mobile;

    private String other;

    private String parents_healthy_status;

    /**
     * Set and read on its own, apart from child_father_relation and child_mother_relation; nothing
     * here keeps the three consistent, so that is up to the caller.
     */
    private String parents_relation;

    private String planner;

    private String province;

    private String qq;

    private String realname;

    private String sfz;

    private String shop_name;

    private String wechat;


    /**
     * Getters and setters copy the field names verbatim, underscores included: under JavaBeans
     * naming, getChild_auxiliary_tools yields the property child_auxiliary_tools and getQq yields
     * qq, so renaming a field to camelCase also renames the property that any bean-based mapper
     * sees.
     */
    public String getAdvertiser() {
        return advertiser;
    }

    public String getAppeal() {
        return appeal;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCalling() {
        return calling;
    }

    public String getChild_auxiliary_tools() {
        return child_auxiliary_tools;
    }

    public String getChild_behavior_feature() {
        return child_behavior_feature;
    }

    public String getChild_birth_type() {
        return child_birth_type;
    }

    public String getChild_birthday() {
        return child_birthday;
    }

    public String getChild_climb_status() {
        return child_climb_status;
    }

    public String getChild_companion_relation() {
        return child_companion_relation;
    }

    public String getChild_digital_daily_time() {
        return child_digital_daily_time;
    }

    public String getChild_father_relation() {
        return child_father_relation;
    }

    public String getChild_grade() {
        return child_grade;
    }

    public String getChild_healthy_status() {
        return child_healthy_status;
    }

    public String getChild_learn_status() {
        return child_learn_status;
    }

    public String getChild_live_guardian() {
        return child_live_guardian;
    }

    public String getChild_mother_relation() {
        return child_mother_relation;
    }

    public String getChild_name() {
        return child_name;
    }

    public String getChild_nature_hobby() {
        return child_nature_hobby;
    }

    public String getChild_question() {
        return child_question;
    }

    public String getChild_school() {
        return child_school;
    }

    public String getChild_sex() {
        return child_sex;
    }

    public String getChild_talk_age() {
        return child_talk_age;
    }

    public String getChild_talk_level() {
        return child_talk_level;
    }

    public String getChild_talk_remark() {
        return child_talk_remark;
    }

    public String getChild_teacher_relation() {
        return child_teacher_relation;
    }

    public String getChild_walk_age() {
        return child_walk_age;
    }

    public String getCity() {
        return city;
    }

    public String getContract_no() {
        return contract_no;
    }

    public String getFamily_status() {
        return family_status;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOther() {
        return other;
    }

    public String getParents_healthy_status() {
        return parents_healthy_status;
    }

    public String getParents_relation() {
        return parents_relation;
    }

    public String getPlanner() {
        return planner;
    }

    public String getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public String getRealname() {
        return realname;
    }

    public String getSfz() {
        return sfz;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Each setter stores the reference it is given, with no trimming, null check or length limit,
     * so a blank or null value reaches the getter unchanged.
     */
    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAppeal(String appeal) {
        this.appeal = appeal;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public void setChild_auxiliary_tools(String child_auxiliary_tools) {
        this.child_auxiliary_tools = child_auxiliary_tools;
    }

    public void setChild_behavior_feature(String child_behavior_feature) {
        this.child_behavior_feature = child_behavior_feature;
    }

    public void setChild_birth_type(String child_birth_type) {
        this.child_birth_type = child_birth_type;
    }

    public void setChild_birthday(String child_birthday) {
        this.child_birthday = child_birthday;
    }

    public void setChild_climb_status(String child_climb_status) {
        this.child_climb_status = child_climb_status;
    }

    public void setChild_companion_relation(String child_companion_relation) {
        this.child_companion_relation = child_companion_relation;
    }

    public void setChild_digital_daily_time(String child_digital_daily_time) {
        this.child_digital_daily_time = child_digital_daily_time;
    }

    public void setChild_father_relation(String child_father_relation) {
        this.child_father_relation = child_father_relation;
    }

    public void setChild_grade(String child_grade) {
        this.child_grade = child_grade;
    }

    public void setChild_healthy_status(String child_healthy_status) {
        this.child_healthy_status = child_healthy_status;
    }

    public void setChild_learn_status(String child_learn_status) {
        this.child_learn_status = child_learn_status;
    }

    public void setChild_live_guardian(String child_live_guardian) {
        this.child_live_guardian = child_live_guardian;
    }

    public void setChild_mother_relation(String child_mother_relation) {
        this.child_mother_relation = child_mother_relation;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public void setChild_nature_hobby(String child_nature_hobby) {
        this.child_nature_hobby = child_nature_hobby;
    }

    public void setChild_question(String child_question) {
        this.child_question = child_question;
    }

    public void setChild_school(String child_school) {
        this.child_school = child_school;
    }

    public void setChild_sex(String child_sex) {
        this.child_sex = child_sex;
    }

    public void setChild_talk_age(String child_talk_age) {
        this.child_talk_age = child_talk_age;
    }

    public void setChild_talk_level(String child_talk_level) {
        this.child_talk_level = child_talk_level;
    }

    public void setChild_talk_remark(String child_talk_remark) {
        this.child_talk_remark = child_talk_remark;
    }

    public void setChild_teacher_relation(String child_teacher_relation) {
        this.child_teacher_relation = child_teacher_relation;
    }

    public void setChild_walk_age(String child_walk_age) {
        this.child_walk_age = child_walk_age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public void setFamily_status(String family_status) {
        this.family_status = family_status;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setParents_healthy_status(String parents_healthy_status) {
        this.parents_healthy_status = parents_healthy_status;
    }

    public void setParents_relation(String parents_relation) {
        this.parents_relation = parents_relation;
    }

    public void setPlanner(String planner) {
        this.planner = planner;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Like every setter here, it overwrites any earlier value without merging, so a second call
     * with null clears the field.
     */
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
