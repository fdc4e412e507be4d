/*
 * Groups family data into one Serializable tree: a list of FamilyChild entries, one FamilyInfo,
 * one FamilyParent, one FamilyQuestion holding three lists of Question, and an htmlUrl string.
 * Every nested type is a non-static inner class, so each instance is tied to an enclosing
 * StudengDocModel and is created from one, as in doc.new FamilyChild(). Callers build the parts,
 * set them through the outer setters and read them back through the getters. Nothing here checks
 * that the parts agree, for example childNum against the size of familyChild.
 */
package com.alvolio.heritage.model.request;

import java.io.Serializable;
import java.util.List;

public class StudengDocModel implements Serializable {

    /**
     * Null until set; the setter stores the list by reference, so later changes to the caller's
     * list show through getFamilyChild.
     */
    private List<FamilyChild> familyChild;

    private FamilyInfo familyInfo;

    private FamilyParent familyParent;

    private FamilyQuestion familyQuestion;

    private String htmlUrl;


    public List<FamilyChild> getFamilyChild() {
        return familyChild;
    }

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public FamilyParent getFamilyParent() {
        return familyParent;
    }

    public FamilyQuestion getFamilyQuestion() {
        return familyQuestion;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setFamilyChild(List<FamilyChild> familyChild) {
        this.familyChild = familyChild;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setFamilyParent(FamilyParent familyParent) {
        this.familyParent = familyParent;
    }

    public void setFamilyQuestion(FamilyQuestion familyQuestion) {
        this.familyQuestion = familyQuestion;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /**
     * Because it is non-static, every FamilyChild keeps a hidden reference to its StudengDocModel,
     * and serializing a child writes that whole outer object as well.
     */
    public class FamilyChild implements Serializable {

        private String birthday;

        private String electricName;

        /**
         * interest and sex are ints, so unset entries read as 0; StudengCRMDocModel keeps its
         * child_sex as a String instead.
         */
        private int interest;

        private String moneyName;

        private String name;

        private int sex;


        public String getBirthday() {
            return birthday;
        }

        public String getElectricName() {
            return electricName;
        }

        public int getInterest() {
            return interest;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setElectricName(String electricName) {
            this.electricName = electricName;
        }

        public void setInterest(int interest) {
            this.interest = interest;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    public class FamilyInfo implements Serializable {

        private String familyTypeName;

        /**
         * A count of its own, not derived from the familyChild list, so the two can differ; for
         * example, childNum 2 can sit beside a list of 3 entries.
         */
        private int childNum;

        /**
         * parentLost and oldLive are ints with no range check, so any int, negative values
         * included, is stored as given.
         */
        private int parentLost;

        private int oldLive;

        public int getChildNum() {
            return childNum;
        }

        public String getFamilyTypeName() {
            return familyTypeName;
        }

        public int getOldLive() {
            return oldLive;
        }

        public int getParentLost() {
            return parentLost;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public void setFamilyTypeName(String familyTypeName) {
            this.familyTypeName = familyTypeName;
        }

        public void setOldLive(int oldLive) {
            this.oldLive = oldLive;
        }

        public void setParentLost(int parentLost) {
            this.parentLost = parentLost;
        }
    }

    /**
     * A single FamilyParent rather than a list, unlike familyChild; its eight fields are all
     * Strings, birthday included, so no date format is enforced.
     */
    public class FamilyParent implements Serializable {

        private String appellationName;

        private String birthday;

        private String city;

        private String educationName;

        private String jobName;

        private String province;

        private String realname;

        private String region;

        public String getAppellationName() {
            return appellationName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getEducationName() {
            return educationName;
        }

        public String getJobName() {
            return jobName;
        }

        public String getProvince() {
            return province;
        }

        public String getRealname() {
            return realname;
        }

        public String getRegion() {
            return region;
        }

        public void setAppellationName(String appellationName) {
            this.appellationName = appellationName;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    public class FamilyQuestion implements Serializable {

        /**
         * This inner list has the same name as the outer familyQuestion field that holds the
         * FamilyQuestion object, so doc.getFamilyQuestion().getFamilyQuestion() reaches the list.
         */
        private List<Question> familyQuestion;

        private List<Question> growQuestion;

        private List<Question> studyQuestion;

        public List<Question> getFamilyQuestion() {
            return familyQuestion;
        }

        public List<Question> getGrowQuestion() {
            return growQuestion;
        }

        public List<Question> getStudyQuestion() {
            return studyQuestion;
        }

        public void setFamilyQuestion(List<Question> familyQuestion) {
            this.familyQuestion = familyQuestion;
        }

        public void setGrowQuestion(List<Question> growQuestion) {
            this.growQuestion = growQuestion;
        }

        public void setStudyQuestion(List<Question> studyQuestion) {
            this.studyQuestion = studyQuestion;
        }
    }

    /**
     * Carries only a name; the three lists in FamilyQuestion hold these entries, and each Question
     * is tied to an enclosing StudengDocModel because the class is non-static.
     */
    public class Question implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
