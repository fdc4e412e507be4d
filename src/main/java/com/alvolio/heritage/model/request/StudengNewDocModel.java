/*
 * Holds a nested, serializable data tree: a top-level record with an id string, a list of child
 * entries, one info block, one parent block and one question block, where the question block
 * groups three lists of single-name Question items. Every class uses plain getters and setters
 * that store and return the given references as they are, so a list passed to a setter stays
 * shared with the caller. Each nested type is a non-static inner class, so creating one directly
 * needs an enclosing StudengNewDocModel instance (outer.new FamilyChild()), and Java serialization
 * of an inner instance also writes its enclosing instance.
 */
package com.alvolio.heritage.model.request;

import java.io.Serializable;
import java.util.List;

public class StudengNewDocModel implements Serializable {

    /**
     * Top-level id string; it stays null until setCsid is called, since the class has no
     * constructor that sets it.
     */
    private String csid;

    /**
     * Null until set; the setter keeps the caller's list object itself, so later changes to that
     * list show up here.
     */
    private List<FamilyChild> familyChild;

    private FamilyInfo familyInfo;

    private FamilyParent familyParent;

    private FamilyQuestion familyQuestion;

    public String getCsid() {
        return csid;
    }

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

    public void setCsid(String csid) {
        this.csid = csid;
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

    /**
     * One child entry; interest and sex are primitive ints, so an entry whose setters were never
     * called reports 0 for them rather than null.
     */
    public class FamilyChild implements Serializable {

          /**
           * Birthday is held as free text; no date format is checked on set or get.
           */
          private String birthday;

          private String electricName;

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

    /**
     * Single block with one String and three int fields; childNum is stored on its own, and
     * nothing here ties it to the size of the familyChild list.
     */
    public class FamilyInfo implements Serializable {

       private int childNum;

       private String familyTypeName;

       /**
        * oldLive and parentLost are plain ints with no range check, so any value a caller sets,
        * negatives included, is kept as is.
        */
       private int oldLive;

       private int parentLost;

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
     * Parent block made only of Strings, so every field that was never set reads as null;
     * province, city and region are held as three separate fields.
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

    /**
     * Groups three separate lists of Question items; its field familyQuestion shares a name with
     * the outer model's field but is a List of Question, not a FamilyQuestion.
     */
    public class FamilyQuestion implements Serializable {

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
     * Smallest leaf of the tree, holding only a name; as an inner class, each Question needs an
     * outer StudengNewDocModel instance to be constructed directly.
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
