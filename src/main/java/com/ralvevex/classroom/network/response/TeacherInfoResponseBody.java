/*
 * Reply body listing the classes a teacher is bound to. Each entry stores school, grade, class and
 * subject as int ids. Entries have setters as well as getters, so they can be built or changed in
 * code, and the whole list can be replaced through its setter.
 */
package com.ralvevex.classroom.network.response;

import com.ralvevex.classroom.BaseResponseBean;

import java.util.List;

/**
 * 绑定的班级列表
 */
public class TeacherInfoResponseBody extends BaseResponseBean {
    private List<ClassOfTeacherListBean> classOfTeacherList;

    public List<ClassOfTeacherListBean> getClassOfTeacherList() {
        return classOfTeacherList;
    }

    public void setClassOfTeacherList(List<ClassOfTeacherListBean> classOfTeacherList) {
        this.classOfTeacherList = classOfTeacherList;
    }

    /**
     * 学校、年级、班级、科目均为字典表中的 _id; 班级 99 表示手填, 名称在 classRemark 中
     */
    public static class ClassOfTeacherListBean {
        private int school;
        private int grade;
        /**
         * By the class comment, 99 here means the class was typed in by hand. Its name then comes
         * from classRemark instead of a dictionary lookup.
         */
        private int classes;
        private int subjects;
        private String classRemark;
        /**
         * 1 已认证
         */
        private int classIdentified;

        public int getSchool() {
            return school;
        }

        public void setSchool(int school) {
            this.school = school;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getClasses() {
            return classes;
        }

        public void setClasses(int classes) {
            this.classes = classes;
        }

        public int getSubjects() {
            return subjects;
        }

        public void setSubjects(int subjects) {
            this.subjects = subjects;
        }

        public void setClassRemark(String classRemark) {
            this.classRemark = classRemark;
        }

        /**
         * By the field comment, 1 means the class is verified. No other value is named in this
         * class.
         */
        public int getClassIdentified() {
            return classIdentified;
        }
    }
}
