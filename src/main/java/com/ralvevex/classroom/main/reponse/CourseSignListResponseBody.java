/*
 * Holds one user's course sign-ups as plain data. A top-level object carries a user id, an integer
 * upMax and a list of sign-up entries. Each entry has its own scalar fields plus a slot for a
 * course record and a slot for an expert record. Nothing is computed: every member is a field with
 * a getter that returns it and a setter that overwrites it, and no call order is required. Until a
 * setter runs, reference fields read as null, int fields as 0 and float fields as 0.0.
 */
package com.ralvevex.classroom.main.reponse;

import com.ralvevex.classroom.BaseResponseBean;

import java.util.List;

/**
 * 学生所有报名课程信息响应类
 */
public class CourseSignListResponseBody extends BaseResponseBean {

    /**
     * Top-level user id for the whole response. Each sign-up entry also carries its own userId,
     * and nothing in this class checks that the two values agree.
     */
    private String userId;
    /**
     * Kept as a primitive int, so an unset value reads as 0 rather than null, and a caller cannot
     * tell an absent value from a real zero.
     */
    private int upMax;
    /**
     * Null until setCourseSignUpList runs. Code that iterates it must handle null as well as an
     * empty list, because neither case is replaced with a default here.
     */
    private List<CourseSignUpListBean> courseSignUpList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUpMax() {
        return upMax;
    }

    public void setUpMax(int upMax) {
        this.upMax = upMax;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing elements through the
     * returned reference changes this object's state directly.
     */
    public List<CourseSignUpListBean> getCourseSignUpList() {
        return courseSignUpList;
    }

    /**
     * Stores the caller's reference exactly as given, with no copy, null check or element
     * validation. Later changes to that list by the caller show up through getCourseSignUpList.
     */
    public void setCourseSignUpList(List<CourseSignUpListBean> courseSignUpList) {
        this.courseSignUpList = courseSignUpList;
    }

    /**
     * Static nested class, so instances can be created without an enclosing response object. One
     * instance represents one element of the outer courseSignUpList and holds both flat values and
     * two nested records.
     */
    public static class CourseSignUpListBean {

        private String classes;
        private String contactMail;
        /**
         * Nested course record that stays null unless setCourse is called. Callers must null-check
         * the result of getCourse before reading its fields.
         */
        private CourseBean course;
        /**
         * Amount and price are floats, which cannot hold every decimal exactly: for example 0.1f
         * is stored as roughly 0.100000001. Round or format before display, and avoid exact
         * equality checks on these values.
         */
        private float courseAmount;
        private String courseContent;
        private int courseCount;
        /**
         * Wildcard element type: reads yield Object, and the compiler rejects adding anything
         * except null. Callers must check or cast each element themselves. The same holds for
         * studentReportList and studentWorkList below.
         */
        private List<?> courseDetailsList;
        private String courseId;
        /**
         * An int, while courseId, expertId and userId in this entry are Strings. Comparisons
         * between ids must use the matching type.
         */
        private int courseOrderId;
        private float coursePrice;
        private int courseSchedule;
        /**
         * Times here and in payTime are plain Strings. No parsing or format check happens in this
         * class, so any ordering by time is left to the caller.
         */
        private String createTime;
        /**
         * Typed expert record for this entry. CourseBean keeps its own expert only as Object, so
         * expert data can reach a caller in two different shapes.
         */
        private ExpertBean expert;
        private String expertId;
        /**
         * free, grade, status and the other descriptive fields are raw Strings with no
         * allowed-value check. Whatever was set is returned unchanged.
         */
        private String free;
        private String grade;
        private String numericalOrder;
        private String payTime;
        private String recommendId;
        private String recommendMail;
        private String school;
        private String status;
        private String studentName;
        private List<?> studentReportList;
        private List<?> studentWorkList;
        private String userId;

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getContactMail() {
            return contactMail;
        }

        public void setContactMail(String contactMail) {
            this.contactMail = contactMail;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public float getCourseAmount() {
            return courseAmount;
        }

        /**
         * Plain assignment with no range check. Negative or NaN values are stored as given, and
         * the same applies to setCoursePrice.
         */
        public void setCourseAmount(float courseAmount) {
            this.courseAmount = courseAmount;
        }

        public String getCourseContent() {
            return courseContent;
        }

        public void setCourseContent(String courseContent) {
            this.courseContent = courseContent;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public int getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(int courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public float getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(float coursePrice) {
            this.coursePrice = coursePrice;
        }

        /**
         * Returns the primitive value, so an entry whose schedule was never set reports 0.
         */
        public int getCourseSchedule() {
            return courseSchedule;
        }

        public void setCourseSchedule(int courseSchedule) {
            this.courseSchedule = courseSchedule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getNumericalOrder() {
            return numericalOrder;
        }

        public void setNumericalOrder(String numericalOrder) {
            this.numericalOrder = numericalOrder;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getRecommendMail() {
            return recommendMail;
        }

        public void setRecommendMail(String recommendMail) {
            this.recommendMail = recommendMail;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list reference, which may be null. getStudentReportList and
         * getStudentWorkList behave the same way.
         */
        public List<?> getCourseDetailsList() {
            return courseDetailsList;
        }

        /**
         * Accepts a list of any element type because of the wildcard parameter. The reference is
         * kept without copying, so the caller still shares it.
         */
        public void setCourseDetailsList(List<?> courseDetailsList) {
            this.courseDetailsList = courseDetailsList;
        }

        public List<?> getStudentReportList() {
            return studentReportList;
        }

        public void setStudentReportList(List<?> studentReportList) {
            this.studentReportList = studentReportList;
        }

        public List<?> getStudentWorkList() {
            return studentWorkList;
        }

        public void setStudentWorkList(List<?> studentWorkList) {
            this.studentWorkList = studentWorkList;
        }

        /**
         * Static nested class for the course attached to one sign-up entry. No code here ties its
         * id or expertId to the outer entry's courseId or expertId, so mismatches pass through
         * unnoticed.
         */
        public static class CourseBean {

            /**
             * A String here, whereas ExpertBean keeps a field of the same name as an int. Code
             * moving values between the two classes needs an explicit conversion.
             */
            private String cities;
            private String courseContent;
            private String courseCoverUrl;
            private int coursePeriods;
            /**
             * An int, unlike the float coursePrice on CourseSignUpListBean. Copying the float into
             * this field needs a cast, which truncates: 12.5f becomes 12.
             */
            private int coursePrice;
            private String courseTitle;
            /**
             * Float score, so equality comparisons can fail on values that print identically. It
             * reads 0.0 when never set.
             */
            private float courseTotalScore;
            private String courseType;
            private String createTime;
            /**
             * Typed only as Object, so it holds whatever was assigned. Callers need an instanceof
             * check or cast before use, and subjectObj works the same way.
             */
            private Object expert;
            private String expertId;
            private String expertMail;
            private String grade;
            /**
             * Primitive id that defaults to 0 when never set, indistinguishable from a real id of
             * 0.
             */
            private int id;
            private String imagesUrl;
            private String industryClassify;
            private String introduction;
            /**
             * learnedNum and learningNum are independent ints. Nothing here keeps them consistent
             * with each other or with usersList.
             */
            private int learnedNum;
            private int learningNum;
            private String levelSystem;
            private String nickName;
            private String num;
            private String subject;
            private Object subjectObj;
            private String title;
            private String tryOutVideoUrl;
            private String userName;
            private String workUnit;
            /**
             * Wildcard list like those in the enclosing class: elements come back as Object and
             * the field may be null.
             */
            private List<?> usersList;

            public String getCities() {
                return cities;
            }

            public void setCities(String cities) {
                this.cities = cities;
            }

            public String getCourseContent() {
                return courseContent;
            }

            public void setCourseContent(String courseContent) {
                this.courseContent = courseContent;
            }

            public String getCourseCoverUrl() {
                return courseCoverUrl;
            }

            public void setCourseCoverUrl(String courseCoverUrl) {
                this.courseCoverUrl = courseCoverUrl;
            }

            public int getCoursePeriods() {
                return coursePeriods;
            }

            public void setCoursePeriods(int coursePeriods) {
                this.coursePeriods = coursePeriods;
            }

            /**
             * Returns an int; combining it with the entry's float price promotes it to float in
             * arithmetic.
             */
            public int getCoursePrice() {
                return coursePrice;
            }

            public void setCoursePrice(int coursePrice) {
                this.coursePrice = coursePrice;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public float getCourseTotalScore() {
                return courseTotalScore;
            }

            public void setCourseTotalScore(float courseTotalScore) {
                this.courseTotalScore = courseTotalScore;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the raw Object. Unlike CourseSignUpListBean.getExpert, nothing guarantees it
             * is an ExpertBean.
             */
            public Object getExpert() {
                return expert;
            }

            public void setExpert(Object expert) {
                this.expert = expert;
            }

            public String getExpertId() {
                return expertId;
            }

            public void setExpertId(String expertId) {
                this.expertId = expertId;
            }

            public String getExpertMail() {
                return expertMail;
            }

            public void setExpertMail(String expertMail) {
                this.expertMail = expertMail;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            /**
             * Returns 0 for a course whose id was never set.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }

            public String getIndustryClassify() {
                return industryClassify;
            }

            public void setIndustryClassify(String industryClassify) {
                this.industryClassify = industryClassify;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getLearnedNum() {
                return learnedNum;
            }

            public void setLearnedNum(int learnedNum) {
                this.learnedNum = learnedNum;
            }

            public int getLearningNum() {
                return learningNum;
            }

            public void setLearningNum(int learningNum) {
                this.learningNum = learningNum;
            }

            public String getLevelSystem() {
                return levelSystem;
            }

            public void setLevelSystem(String levelSystem) {
                this.levelSystem = levelSystem;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            /**
             * Raw Object alongside the String subject field. The two are stored separately and
             * never synchronised.
             */
            public Object getSubjectObj() {
                return subjectObj;
            }

            public void setSubjectObj(Object subjectObj) {
                this.subjectObj = subjectObj;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTryOutVideoUrl() {
                return tryOutVideoUrl;
            }

            public void setTryOutVideoUrl(String tryOutVideoUrl) {
                this.tryOutVideoUrl = tryOutVideoUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public void setWorkUnit(String workUnit) {
                this.workUnit = workUnit;
            }

            /**
             * Returns the stored reference, not a copy, which may be null.
             */
            public List<?> getUsersList() {
                return usersList;
            }

            public void setUsersList(List<?> usersList) {
                this.usersList = usersList;
            }
        }

        /**
         * Static nested class for the expert tied to a sign-up entry, reached through
         * CourseSignUpListBean.getExpert. It stores contact, location, account and profile values
         * as independent fields with no cross-field checks.
         */
        public static class ExpertBean {

            private String activityArea;
            private String address;
            /**
             * Age is a String, so numeric comparisons need parsing by the caller; malformed text
             * is stored without complaint.
             */
            private String age;
            private int appBoughtCount;
            /**
             * areas, cities, provinces and location are ints that default to 0 when unset, so 0
             * cannot be told apart from a missing value.
             */
            private int areas;
            /**
             * Object-typed, kept separately from the String backImagesUrl. Setting one does not
             * update the other; headSculpture and imagesUrl are handled the same way.
             */
            private Object backImages;
            private String backImagesUrl;
            private String cellphone;
            private int cities;
            private String contactPhone;
            private int courseBoughtCount;
            private String createTime;
            private String email;
            /**
             * appBoughtCount, courseBoughtCount and expertConcernCount are plain ints with no
             * lower bound, so negative values are stored as given.
             */
            private int expertConcernCount;
            private String fullAddress;
            /**
             * A String rather than a boolean, so callers must compare its text themselves.
             */
            private String hasCourse;
            private Object headSculpture;
            /**
             * Primitive id, separate from the String userId below. Both are stored independently
             * and never cross-checked.
             */
            private int id;
            private String idCardNo;
            private String imagesUrl;
            private String industryClassify;
            private String introduction;
            private int location;
            private String nickName;
            private String oftenInCity;
            private String postOffice;
            private int provinces;
            private String qq;
            private String recommend;
            private String remark;
            private String replyTime;
            private String sex;
            private String skilledField;
            private String title;
            private String userId;
            private String userName;
            private String userPwd;
            /**
             * The accessors getUserResouce and setUserResouce are named after this field as
             * spelled. Renaming the field alone leaves the accessor names unchanged, so all three
             * must change together.
             */
            private int userResouce;
            /**
             * Primitive int that reads 0 until set.
             */
            private int userType;
            private String workUnit;

            public String getActivityArea() {
                return activityArea;
            }

            public void setActivityArea(String activityArea) {
                this.activityArea = activityArea;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getAppBoughtCount() {
                return appBoughtCount;
            }

            public void setAppBoughtCount(int appBoughtCount) {
                this.appBoughtCount = appBoughtCount;
            }

            public int getAreas() {
                return areas;
            }

            public void setAreas(int areas) {
                this.areas = areas;
            }

            public Object getBackImages() {
                return backImages;
            }

            public void setBackImages(Object backImages) {
                this.backImages = backImages;
            }

            public String getBackImagesUrl() {
                return backImagesUrl;
            }

            public void setBackImagesUrl(String backImagesUrl) {
                this.backImagesUrl = backImagesUrl;
            }

            public String getCellphone() {
                return cellphone;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            /**
             * Returns an int, unlike CourseBean.getCities, which returns a String.
             */
            public int getCities() {
                return cities;
            }

            public void setCities(int cities) {
                this.cities = cities;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public int getCourseBoughtCount() {
                return courseBoughtCount;
            }

            public void setCourseBoughtCount(int courseBoughtCount) {
                this.courseBoughtCount = courseBoughtCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public int getExpertConcernCount() {
                return expertConcernCount;
            }

            public void setExpertConcernCount(int expertConcernCount) {
                this.expertConcernCount = expertConcernCount;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public void setFullAddress(String fullAddress) {
                this.fullAddress = fullAddress;
            }

            public String getHasCourse() {
                return hasCourse;
            }

            public void setHasCourse(String hasCourse) {
                this.hasCourse = hasCourse;
            }

            public Object getHeadSculpture() {
                return headSculpture;
            }

            public void setHeadSculpture(Object headSculpture) {
                this.headSculpture = headSculpture;
            }

            /**
             * Returns 0 when the id was never set.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }

            public String getIndustryClassify() {
                return industryClassify;
            }

            public void setIndustryClassify(String industryClassify) {
                this.industryClassify = industryClassify;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getOftenInCity() {
                return oftenInCity;
            }

            public void setOftenInCity(String oftenInCity) {
                this.oftenInCity = oftenInCity;
            }

            public String getPostOffice() {
                return postOffice;
            }

            public void setPostOffice(String postOffice) {
                this.postOffice = postOffice;
            }

            public int getProvinces() {
                return provinces;
            }

            public void setProvinces(int provinces) {
                this.provinces = provinces;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSkilledField() {
                return skilledField;
            }

            public void setSkilledField(String skilledField) {
                this.skilledField = skilledField;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPwd() {
                return userPwd;
            }

            public void setUserPwd(String userPwd) {
                this.userPwd = userPwd;
            }

            public int getUserResouce() {
                return userResouce;
            }

            public void setUserResouce(int userResouce) {
                this.userResouce = userResouce;
            }

            /**
             * Returns the raw int with no mapping to named constants in this class.
             */
            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * Last accessor pair of the expert record; like the rest, it reads and writes the
             * field directly with no validation.
             */
            public String getWorkUnit() {
                return workUnit;
            }

            public void setWorkUnit(String workUnit) {
                this.workUnit = workUnit;
            }
        }
    }
}
