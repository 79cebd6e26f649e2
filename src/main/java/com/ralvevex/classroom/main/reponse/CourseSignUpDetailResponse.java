/*
 * Holds the detail of one course sign-up as plain mutable data: an order id at the top, one
 * sign-up record and a list of comments. The sign-up record nests a course, an expert and
 * per-lesson detail records, and each lesson record nests the student's submitted work. No class
 * here computes, validates or converts anything, so whatever a setter receives, including null, is
 * what the matching getter later returns. Every nested class is static, so each can be built on
 * its own and attached to its parent through the parent's setter. Fields that are never set keep
 * Java defaults: null for references, 0 or 0.0 for numbers and false for booleans.
 */
package com.ralvevex.classroom.main.reponse;

import java.util.List;

/**
 * Top-level holder whose three fields are independent. Nothing keeps the courseOrderId here in
 * step with the order ids inside courseSignUp or inside the comments, so callers that need them to
 * agree must set them consistently.
 */
public class CourseSignUpDetailResponse {
    /**
     * Kept as a String, while CourseSignUpBean stores its own courseOrderId as an int. Matching
     * the two needs a conversion, e.g. String.valueOf(42) gives "42", and converting that way
     * avoids the NumberFormatException that Integer.parseInt throws on non-numeric text.
     */
    private String courseOrderId;
    /**
     * Null until setCourseSignUp is called, so readers must check before walking into the nested
     * course, expert or lesson data.
     */
    private CourseSignUpBean courseSignUp;
    /**
     * Null until set. An empty list and a null list are different states here, and code iterating
     * the comments must handle both.
     */
    private List<CourseCommentListBean> courseCommentList;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public CourseSignUpBean getCourseSignUp() {
        return courseSignUp;
    }

    public void setCourseSignUp(CourseSignUpBean courseSignUp) {
        this.courseSignUp = courseSignUp;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * what this object holds.
     */
    public List<CourseCommentListBean> getCourseCommentList() {
        return courseCommentList;
    }

    /**
     * Stores the given reference without copying or checking for null, so later changes the caller
     * makes to its own list show through getCourseCommentList.
     */
    public void setCourseCommentList(List<CourseCommentListBean> courseCommentList) {
        this.courseCommentList = courseCommentList;
    }

    /**
     * One comment entry. Its fields are independent, and nothing here ties its courseId or
     * courseOrderId to the values held by the enclosing response.
     */
    public static class CourseCommentListBean {
        private String commentContent;
        private String commentNickName;
        /**
         * The time is raw text. Sorting comments by it compares strings, which matches
         * chronological order only if every value uses the same fixed-width format.
         */
        private String commentTime;
        private String commentUserImage;
        private String commentUserName;
        /**
         * A String, while CourseBean.id is an int, so linking a comment to its course needs a
         * conversion such as String.valueOf on the int side.
         */
        private String courseId;
        private String courseOrderId;
        private String expertId;
        /**
         * An int id defaults to 0 when it is never set, so 0 cannot be told apart from an absent
         * id.
         */
        private int id;
        /**
         * The score is text, not a number. Averaging needs parsing first, e.g.
         * Double.parseDouble("4.5") gives 4.5, while a null value throws NullPointerException and
         * non-numeric text throws NumberFormatException.
         */
        private String score;
        private String userId;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentNickName() {
            return commentNickName;
        }

        public void setCommentNickName(String commentNickName) {
            this.commentNickName = commentNickName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentUserImage() {
            return commentUserImage;
        }

        public void setCommentUserImage(String commentUserImage) {
            this.commentUserImage = commentUserImage;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(String courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        /**
         * Returns 0 both for an id that was set to 0 and for one never set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        /**
         * Stores the text as given. No check that it parses as a number or falls in any range.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * The sign-up record: order-level values plus a nested CourseBean and ExpertBean and a list of
     * per-lesson CourseDetailsListBean entries. Each nested object is held by reference, so
     * changes made to it after it is attached are visible through this record.
     */
    public static class CourseSignUpBean {
        private String classes;
        private String contactMail;
        private CourseBean course;
        /**
         * courseAmount and coursePrice are doubles. Binary floating point cannot hold most decimal
         * fractions exactly, e.g. 0.1 + 0.2 yields 0.30000000000000004, so sums or equality checks
         * on these amounts need rounding or BigDecimal.
         */
        private double courseAmount;
        private String courseContent;
        /**
         * courseCount and courseSchedule are separate ints. Nothing here checks courseSchedule
         * against courseCount or against the size of courseDetailsList.
         */
        private int courseCount;
        private String courseId;
        /**
         * An int here, but a String in the enclosing response, in CourseCommentListBean and in
         * CourseDetailsListBean. Comparisons across these classes need a conversion.
         */
        private int courseOrderId;
        /**
         * CourseBean.coursePrice is an int while this one is a double. Copying this value into it
         * needs an explicit cast that drops the fraction, e.g. (int) 99.9 gives 99.
         */
        private double coursePrice;
        private int courseSchedule;
        private String createTime;
        private ExpertBean expert;
        private String expertId;
        /**
         * Text rather than a boolean, so tests must use equals against the expected string. Using
         * == compares references and can be false for equal text.
         */
        private String free;
        private String grade;
        /**
         * A String despite the name. Sorting by it compares text, so "10" comes before "9" unless
         * values are parsed to numbers first.
         */
        private String numericalOrder;
        private String payTime;
        private String recommendId;
        private String recommendMail;
        private String school;
        /**
         * Free-form text. No set of allowed values is enforced here, so any string, or null, can
         * be stored.
         */
        private String status;
        private String studentName;
        private String userId;
        private List<CourseDetailsListBean> courseDetailsList;
        /**
         * The List<?> fields accept a list of any element type. Reading yields Object, and the
         * compiler rejects add calls other than add(null), so callers must check types with
         * instanceof and cast.
         */
        private List<?> studentReportList;
        /**
         * A separate field from CourseDetailsListBean.studentWorkList, which is typed. Nothing
         * here copies or merges work between the two lists.
         */
        private List<?> studentWorkList;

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

        /**
         * Returns 0.0 when no amount was set, the same as an amount explicitly set to zero.
         */
        public double getCourseAmount() {
            return courseAmount;
        }

        public void setCourseAmount(double courseAmount) {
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

        /**
         * Returns 0 if never set, so an unset order id and an id of 0 look the same.
         */
        public int getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(int courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public double getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(double coursePrice) {
            this.coursePrice = coursePrice;
        }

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
         * Returns the live list, not a copy. Edits through it change this record's lessons
         * directly.
         */
        public List<CourseDetailsListBean> getCourseDetailsList() {
            return courseDetailsList;
        }

        /**
         * Takes the caller's list by reference without copying. Passing null makes
         * getCourseDetailsList return null.
         */
        public void setCourseDetailsList(List<CourseDetailsListBean> courseDetailsList) {
            this.courseDetailsList = courseDetailsList;
        }

        /**
         * Element type is not fixed here, so iterate as Object and test each element with
         * instanceof before casting.
         */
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
         * Course description nested in the sign-up record. Being static, it carries no link back
         * to the CourseSignUpBean that holds it, so one instance can be attached to several
         * records, and a change through any of them shows in all.
         */
        public static class CourseBean {
            private String cities;
            private String courseContent;
            private String courseCoverUrl;
            private int coursePeriods;
            /**
             * An int, unlike the double coursePrice in CourseSignUpBean. Assigning a double to it
             * requires a cast that truncates.
             */
            private int coursePrice;
            private String courseTitle;
            /**
             * A double that defaults to 0.0. Nothing limits it to any range or ties it to comment
             * scores, which are stored as text.
             */
            private double courseTotalScore;
            private String courseType;
            private String createTime;
            /**
             * Untyped Object, unlike CourseSignUpBean.expert, which is an ExpertBean. Code reading
             * this must check its runtime type with instanceof before casting.
             */
            private Object expert;
            private String expertId;
            private String expertMail;
            private String grade;
            private int id;
            private String imagesUrl;
            private String industryClassify;
            private String introduction;
            /**
             * learnedNum and learningNum are separate counters. Nothing here keeps them consistent
             * with each other or with usersList.
             */
            private int learnedNum;
            private int learningNum;
            private String levelSystem;
            private String nickName;
            /**
             * Kept as text, so numeric comparison needs parsing, and any string can be stored.
             */
            private String num;
            private String subject;
            /**
             * Untyped Object held alongside the String subject. The two are set independently and
             * nothing keeps them in agreement.
             */
            private Object subjectObj;
            private String title;
            private String tryOutVideoUrl;
            private String userName;
            private String workUnit;
            /**
             * Wildcard list whose elements read back as Object and need casting before use.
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
             * Returns 0 when no price was set, the same as a price set to zero.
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

            public double getCourseTotalScore() {
                return courseTotalScore;
            }

            public void setCourseTotalScore(double courseTotalScore) {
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
             * Returns whatever object was stored, with no type guarantee.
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
             * Callers get an Object and must cast. A wrong cast throws ClassCastException at
             * runtime.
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
             * Returns the stored list reference, so edits through it change this course's data.
             */
            public List<?> getUsersList() {
                return usersList;
            }

            public void setUsersList(List<?> usersList) {
                this.usersList = usersList;
            }
        }

        /**
         * Profile data for the course's expert. Every field is a stored value with no derived or
         * checked content, and nothing links its id or userId to the expertId strings held
         * elsewhere.
         */
        public static class ExpertBean {
            private String activityArea;
            private String address;
            private String age;
            private int appBoughtCount;
            /**
             * areas, cities, location and provinces are ints that default to 0, so 0 cannot be
             * distinguished from a value that was never set.
             */
            private int areas;
            /**
             * Untyped Object kept beside the String backImagesUrl. The two are independent, so
             * setting one leaves the other unchanged.
             */
            private Object backImages;
            private String backImagesUrl;
            private String cellphone;
            private int cities;
            private String contactPhone;
            /**
             * appBoughtCount and courseBoughtCount are separate ints with no check against each
             * other or against any list here.
             */
            private int courseBoughtCount;
            private String createTime;
            private String email;
            private int expertConcernCount;
            private String fullAddress;
            /**
             * Text rather than a boolean. Test it with equals, not ==.
             */
            private String hasCourse;
            /**
             * Untyped Object with no URL counterpart field. Readers must check its runtime type
             * before use.
             */
            private Object headSculpture;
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
             * The JavaBeans property name taken from the accessors is userResouce exactly as
             * spelled, so renaming the field or its accessors changes the property name.
             */
            private int userResouce;
            /**
             * An int that defaults to 0. No set of allowed values is enforced here.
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
             * Returns an int here, while CourseBean.cities is a String, so the two cannot be
             * compared directly.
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

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public void setWorkUnit(String workUnit) {
                this.workUnit = workUnit;
            }
        }

        /**
         * One lesson entry: video fields, test paper ids, error data and a typed list of submitted
         * work. Values are stored exactly as set, with no link checked between this entry's
         * courseId or courseOrderId and the enclosing sign-up record.
         */
        public static class CourseDetailsListBean {
            /**
             * A boolean that defaults to false, so a lesson is treated as not uploaded until the
             * setter is called. The getter uses the is- prefix, so the bean property name is
             * hasUploaded.
             */
            private boolean hasUploaded;

            private Object courseAttachment;
            private String courseId;
            private String courseOrderId;
            /**
             * Text, so sorting lessons by it compares strings, e.g. "10" sorts before "2" unless
             * the values are parsed to numbers first.
             */
            private String courseSequence;
            /**
             * Untyped Object kept beside the String courseTestPaperId. Nothing keeps the id in
             * step with the object.
             */
            private Object courseTestPaper;
            private String courseTestPaperId;
            /**
             * Untyped Object paired with the String courseVideoId and several video URL strings.
             * Each is set on its own and nothing cross-checks them.
             */
            private Object courseVideo;
            private String courseVideoId;
            private String createTime;
            /**
             * An int that defaults to 0. Nothing here derives it from, or checks it against, the
             * size of studentErrorList.
             */
            private int errorSum;
            private String expertId;
            /**
             * Text, unlike the boolean hasUploaded, so checks must compare strings with equals.
             */
            private String hasPass;
            /**
             * An int, while StudentWorkListBean.courseDetailId is a String. Matching work to its
             * lesson needs a conversion, e.g. String.valueOf(7) gives "7".
             */
            private int id;
            private Object studentReport;
            private String videoCoverUrl;
            private String videoFileUrl;
            private String videoId;
            private String videoName;
            private String videoSaveUrl;
            private String videoTags;
            private String videoTitle;
            private String videoUrl;
            /**
             * Wildcard lists. Elements read back as Object and need a type check before casting.
             */
            private List<?> courseQuestionList;
            private List<?> studentErrorList;
            /**
             * Typed, unlike the List<?> fields, so elements come back as StudentWorkListBean with
             * no cast needed.
             */
            private List<StudentWorkListBean> studentWorkList;

            /**
             * Returns false for a lesson whose flag was never set, the same as one explicitly set
             * to false.
             */
            public boolean isHasUploaded() {
                return hasUploaded;
            }

            public void setHasUploaded(boolean hasUploaded) {
                this.hasUploaded = hasUploaded;
            }

            public Object getCourseAttachment() {
                return courseAttachment;
            }

            public void setCourseAttachment(Object courseAttachment) {
                this.courseAttachment = courseAttachment;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCourseOrderId() {
                return courseOrderId;
            }

            public void setCourseOrderId(String courseOrderId) {
                this.courseOrderId = courseOrderId;
            }

            public String getCourseSequence() {
                return courseSequence;
            }

            public void setCourseSequence(String courseSequence) {
                this.courseSequence = courseSequence;
            }

            public Object getCourseTestPaper() {
                return courseTestPaper;
            }

            public void setCourseTestPaper(Object courseTestPaper) {
                this.courseTestPaper = courseTestPaper;
            }

            public String getCourseTestPaperId() {
                return courseTestPaperId;
            }

            public void setCourseTestPaperId(String courseTestPaperId) {
                this.courseTestPaperId = courseTestPaperId;
            }

            public Object getCourseVideo() {
                return courseVideo;
            }

            public void setCourseVideo(Object courseVideo) {
                this.courseVideo = courseVideo;
            }

            public String getCourseVideoId() {
                return courseVideoId;
            }

            public void setCourseVideoId(String courseVideoId) {
                this.courseVideoId = courseVideoId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns 0 both when no errors were recorded and when the value was never set.
             */
            public int getErrorSum() {
                return errorSum;
            }

            public void setErrorSum(int errorSum) {
                this.errorSum = errorSum;
            }

            public String getExpertId() {
                return expertId;
            }

            public void setExpertId(String expertId) {
                this.expertId = expertId;
            }

            public String getHasPass() {
                return hasPass;
            }

            public void setHasPass(String hasPass) {
                this.hasPass = hasPass;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getStudentReport() {
                return studentReport;
            }

            public void setStudentReport(Object studentReport) {
                this.studentReport = studentReport;
            }

            public String getVideoCoverUrl() {
                return videoCoverUrl;
            }

            public void setVideoCoverUrl(String videoCoverUrl) {
                this.videoCoverUrl = videoCoverUrl;
            }

            public String getVideoFileUrl() {
                return videoFileUrl;
            }

            public void setVideoFileUrl(String videoFileUrl) {
                this.videoFileUrl = videoFileUrl;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoSaveUrl() {
                return videoSaveUrl;
            }

            public void setVideoSaveUrl(String videoSaveUrl) {
                this.videoSaveUrl = videoSaveUrl;
            }

            public String getVideoTags() {
                return videoTags;
            }

            public void setVideoTags(String videoTags) {
                this.videoTags = videoTags;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * Returns an Object-typed view of whatever list was stored. Casting its elements is
             * the caller's job.
             */
            public List<?> getCourseQuestionList() {
                return courseQuestionList;
            }

            public void setCourseQuestionList(List<?> courseQuestionList) {
                this.courseQuestionList = courseQuestionList;
            }

            public List<?> getStudentErrorList() {
                return studentErrorList;
            }

            public void setStudentErrorList(List<?> studentErrorList) {
                this.studentErrorList = studentErrorList;
            }

            /**
             * Returns the live list. Adding work through it changes this lesson's data directly.
             */
            public List<StudentWorkListBean> getStudentWorkList() {
                return studentWorkList;
            }

            /**
             * Stores the caller's list by reference, so later changes to that list are visible
             * here.
             */
            public void setStudentWorkList(List<StudentWorkListBean> studentWorkList) {
                this.studentWorkList = studentWorkList;
            }

            /**
             * One submitted work file for a lesson. All fields are plain stored values, and none
             * is checked against the lesson or order it belongs to.
             */
            public static class StudentWorkListBean {
                private String correctPerson;
                /**
                 * Held as a String, while CourseDetailsListBean.id is an int, so lookups must
                 * convert one side first.
                 */
                private String courseDetailId;
                private String courseId;
                private String courseOrderId;
                private String courseTestPaperId;
                private String createTime;
                private String fileName;
                private String fileType;
                /**
                 * An int that defaults to 0, so an unset id reads back as 0.
                 */
                private int id;
                /**
                 * Free text. No set of allowed values is enforced here.
                 */
                private String status;
                private String userId;
                /**
                 * Untyped Object. Readers must test its runtime type before casting.
                 */
                private Object users;
                /**
                 * workFileUrl and workUrl are independent strings, and setting one does not fill
                 * in the other.
                 */
                private String workFileUrl;
                private String workUrl;

                public String getCorrectPerson() {
                    return correctPerson;
                }

                public void setCorrectPerson(String correctPerson) {
                    this.correctPerson = correctPerson;
                }

                public String getCourseDetailId() {
                    return courseDetailId;
                }

                public void setCourseDetailId(String courseDetailId) {
                    this.courseDetailId = courseDetailId;
                }

                public String getCourseId() {
                    return courseId;
                }

                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public String getCourseOrderId() {
                    return courseOrderId;
                }

                public void setCourseOrderId(String courseOrderId) {
                    this.courseOrderId = courseOrderId;
                }

                public String getCourseTestPaperId() {
                    return courseTestPaperId;
                }

                public void setCourseTestPaperId(String courseTestPaperId) {
                    this.courseTestPaperId = courseTestPaperId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getFileType() {
                    return fileType;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Returns whatever object was stored, or null if never set.
                 */
                public Object getUsers() {
                    return users;
                }

                public void setUsers(Object users) {
                    this.users = users;
                }

                public String getWorkFileUrl() {
                    return workFileUrl;
                }

                public void setWorkFileUrl(String workFileUrl) {
                    this.workFileUrl = workFileUrl;
                }

                public String getWorkUrl() {
                    return workUrl;
                }

                /**
                 * Stores the text as given, null included, with no format check.
                 */
                public void setWorkUrl(String workUrl) {
                    this.workUrl = workUrl;
                }
            }
        }
    }
}
