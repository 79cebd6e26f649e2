/*
 * Gson bean for one lesson's details: the course video, the student's report, the test paper with
 * its attachment, the practice questions, the student's wrong questions and uploaded work. Callers
 * read it through getters. The only setters are on the work list and on a work item's URL, so
 * those two can be changed on the client after parsing.
 */
package com.ralvevex.classroom.main.reponse;

import com.ralvevex.classroom.BaseResponseBean;

import java.util.List;

/**
 * 一节课的详情: 视频、习题、错题、作业、报告和试卷
 */
public class CourseDetailByIdResponseBody extends BaseResponseBean {
    /**
     * Left null if the reply has no courseDetails object.
     */
    private CourseDetailsBean courseDetails;

    public CourseDetailsBean getCourseDetails() {
        return courseDetails;
    }

    /**
     * DownLoadCourseActivity also receives this whole bean as Gson JSON and rebuilds it from that.
     */
    public static class CourseDetailsBean {
        private int id;
        private String courseOrderId;
        private CourseVideoBean courseVideo;
        private StudentReportBean studentReport;
        private CourseTestPaperBean courseTestPaper;
        /**
         * Any of these lists can be null when the key is absent from the JSON;
         * DownLoadCourseActivity checks courseQuestionList for null before iterating.
         */
        private List<CourseQuestionListBean> courseQuestionList;
        private List<StudentErrorListBean> studentErrorList;
        private List<StudentWorkListBean> studentWorkList;

        public int getId() {
            return id;
        }

        public String getCourseOrderId() {
            return courseOrderId;
        }

        public CourseVideoBean getCourseVideo() {
            return courseVideo;
        }

        public StudentReportBean getStudentReport() {
            return studentReport;
        }

        public CourseTestPaperBean getCourseTestPaper() {
            return courseTestPaper;
        }

        public List<CourseQuestionListBean> getCourseQuestionList() {
            return courseQuestionList;
        }

        public List<StudentErrorListBean> getStudentErrorList() {
            return studentErrorList;
        }

        public List<StudentWorkListBean> getStudentWorkList() {
            return studentWorkList;
        }

        /**
         * Lets callers replace the whole work list after parsing.
         */
        public void setStudentWorkList(List<StudentWorkListBean> studentWorkList) {
            this.studentWorkList = studentWorkList;
        }

        public static class CourseVideoBean {
            private String videoTitle;
            private String videoCoverUrl;
            /**
             * DownLoadCourseActivity uses videoUrl only when videoFileUrl is empty.
             */
            private String videoUrl;
            /**
             * When non-empty, this is the URL DownLoadCourseActivity downloads and looks up
             * locally for the course video.
             */
            private String videoFileUrl;

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getVideoCoverUrl() {
                return videoCoverUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoFileUrl() {
                return videoFileUrl;
            }
        }

        public static class StudentReportBean {
            private String reportUrl;

            public String getReportUrl() {
                return reportUrl;
            }
        }

        public static class CourseTestPaperBean {
            /**
             * DownloadWorkActivity lists the paper's URL in the first row and the attachment's in
             * the second.
             */
            private String practiseUrl;
            private CourseAttachmentBean courseAttachment;

            public String getPractiseUrl() {
                return practiseUrl;
            }

            public CourseAttachmentBean getCourseAttachment() {
                return courseAttachment;
            }

            public static class CourseAttachmentBean {
                private String attachmentUrl1;

                public String getAttachmentUrl1() {
                    return attachmentUrl1;
                }
            }
        }

        public static class CourseQuestionListBean {
            /**
             * Appears in the download list's row label, and is matched by
             * StudentErrorListBean.errorNumber.
             */
            private String questionNumber;
            /**
             * Each question URL becomes one row in the video download list.
             */
            private String questionUrl;

            public String getQuestionNumber() {
                return questionNumber;
            }

            public String getQuestionUrl() {
                return questionUrl;
            }
        }

        /**
         * errorNumber 与习题的 questionNumber 对应
         */
        public static class StudentErrorListBean {
            private String errorNumber;

            public String getErrorNumber() {
                return errorNumber;
            }
        }

        public static class StudentWorkListBean {
            private String workUrl;

            public String getWorkUrl() {
                return workUrl;
            }

            /**
             * Lets the client change one work entry's URL after parsing.
             */
            public void setWorkUrl(String workUrl) {
                this.workUrl = workUrl;
            }
        }
    }
}
