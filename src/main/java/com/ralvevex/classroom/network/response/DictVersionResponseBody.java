/*
 * Reply body for the dictionary sync: a version number plus eleven lists, one per dictionary. Each
 * list holds a small nested bean with an int id and name and code fields. There are no setters, so
 * every value comes from deserializing the reply. The region and school beans refer to each other
 * in two ways: areas point to cities and cities to provinces through code strings, grades point to
 * phases by an int, and schools point to their area, city and province by int fields.
 */
package com.ralvevex.classroom.network.response;

import com.ralvevex.classroom.BaseResponseBean;

import java.util.List;

/**
 * 字典表: 版本号与各字典列表. 服务器的版本不比请求的新时只返回状态, 不带列表.
 */
public class DictVersionResponseBody extends BaseResponseBean {
    /**
     * The dictionary version these lists belong to. Per the class comment, when the server has
     * nothing newer the reply carries only the status, so every list getter below can return null
     * and must be checked before use.
     */
    private int version;
    private List<DictAccountTypeListBean> dictAccountTypeList;
    private List<DictAreaListBean> dictAreaList;
    private List<DictCityListBean> dictCityList;
    private List<DictClassListBean> dictClassList;
    private List<DictGradeListBean> dictGradeList;
    private List<DictMessageValidateTypeListBean> dictMessageValidateTypeList;
    private List<DictPhaseListBean> dictPhaseList;
    private List<DictProvienceListBean> dictProvienceList;
    private List<DictSchoolListBean> dictSchoolList;
    private List<DictSubjectListBean> dictSubjectList;
    private List<DictUserTypeListBean> dictUserTypeList;

    public int getVersion() {
        return version;
    }

    public List<DictAccountTypeListBean> getDictAccountTypeList() {
        return dictAccountTypeList;
    }

    public List<DictAreaListBean> getDictAreaList() {
        return dictAreaList;
    }

    public List<DictCityListBean> getDictCityList() {
        return dictCityList;
    }

    public List<DictClassListBean> getDictClassList() {
        return dictClassList;
    }

    public List<DictGradeListBean> getDictGradeList() {
        return dictGradeList;
    }

    public List<DictMessageValidateTypeListBean> getDictMessageValidateTypeList() {
        return dictMessageValidateTypeList;
    }

    public List<DictPhaseListBean> getDictPhaseList() {
        return dictPhaseList;
    }

    public List<DictProvienceListBean> getDictProvienceList() {
        return dictProvienceList;
    }

    public List<DictSchoolListBean> getDictSchoolList() {
        return dictSchoolList;
    }

    public List<DictSubjectListBean> getDictSubjectList() {
        return dictSubjectList;
    }

    public List<DictUserTypeListBean> getDictUserTypeList() {
        return dictUserTypeList;
    }

    /**
     * One account type: the server's id with a display name and a code.
     */
    public static class DictAccountTypeListBean {
        private int id;
        private String accountTypeName;
        private String accountTypeCode;

        public int getId() {
            return id;
        }

        public String getAccountTypeName() {
            return accountTypeName;
        }

        public String getAccountTypeCode() {
            return accountTypeCode;
        }
    }

    /**
     * An area inside a city. cityCode links it to the DictCityListBean with the same cityCode,
     * which is a string match rather than a match on id.
     */
    public static class DictAreaListBean {
        private int id;
        private String areaName;
        private String areaCode;
        private String cityCode;

        public int getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCityCode() {
            return cityCode;
        }
    }

    /**
     * A city. provienceCode links it to the DictProvienceListBean with the same provienceCode,
     * again by string, so a city whose code matches no province stays unlinked.
     */
    public static class DictCityListBean {
        private int id;
        private String cityName;
        private String cityCode;
        private String provienceCode;

        public int getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProvienceCode() {
            return provienceCode;
        }
    }

    /**
     * A class entry with name and code. classRemark is free text carried alongside them, next to
     * the same field name that TeacherInfoResponseBody uses for a typed-in class.
     */
    public static class DictClassListBean {
        private int id;
        private String className;
        private String classCode;
        private String classRemark;

        public int getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getClassRemark() {
            return classRemark;
        }
    }

    /**
     * A grade. phaseId is an int, so it joins to DictPhaseListBean by id rather than by code,
     * unlike the area-to-city and city-to-province links.
     */
    public static class DictGradeListBean {
        private int id;
        private int phaseId;
        private String gradeName;
        private String gradeCode;

        public int getId() {
            return id;
        }

        public int getPhaseId() {
            return phaseId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getGradeCode() {
            return gradeCode;
        }
    }

    /**
     * One validation type for messages, with a display name and a code.
     */
    public static class DictMessageValidateTypeListBean {
        private int id;
        private String validateName;
        private String validateCode;

        public int getId() {
            return id;
        }

        public String getValidateName() {
            return validateName;
        }

        public String getValidateCode() {
            return validateCode;
        }
    }

    /**
     * A phase, the parent that grades point to through their phaseId.
     */
    public static class DictPhaseListBean {
        private int id;
        private String phaseName;
        private String phaseCode;

        public int getId() {
            return id;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public String getPhaseCode() {
            return phaseCode;
        }
    }

    /**
     * A province, the top of the region chain that cities point to through provienceCode.
     */
    public static class DictProvienceListBean {
        private int id;
        private String provienceName;
        private String provienceCode;

        public int getId() {
            return id;
        }

        public String getProvienceName() {
            return provienceName;
        }

        public String getProvienceCode() {
            return provienceCode;
        }
    }

    /**
     * A school. Unlike areas and cities, it refers to its area, city and province through int
     * fields rather than code strings, so joining it with the region beans uses ids.
     */
    public static class DictSchoolListBean {
        private int id;
        private int schoolArea;
        private int schoolCity;
        private String schoolCode;
        private String schoolName;
        private int schoolProvience;

        public int getId() {
            return id;
        }

        public int getSchoolArea() {
            return schoolArea;
        }

        public int getSchoolCity() {
            return schoolCity;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getSchoolProvience() {
            return schoolProvience;
        }
    }

    /**
     * One subject with a display name and a code.
     */
    public static class DictSubjectListBean {
        private int id;
        private String subjectName;
        private String subjectCode;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }
    }

    /**
     * One user type with a display name and a code.
     */
    public static class DictUserTypeListBean {
        private int id;
        private String userTypeName;
        private String userTypeCode;

        public int getId() {
            return id;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public String getUserTypeCode() {
            return userTypeCode;
        }
    }
}
