/*
 * Holds one special exam and the user's progress on it, and turns its times and status into
 * display text for a list item or cover page. start_time and submit_time are epoch seconds,
 * compared against the clock after dividing milliseconds by 1000. A zero on either side means no
 * limit on that side. The status code chooses which summary line buildDesc returns.
 */
package com.eltavo.teacher.app.units.special_exam.model;

import android.text.TextUtils;

import com.eltavo.teacher.app.utils.StringUtils;

public class SpecialExamItemBean {
    // 未开始/已完成/未完成
    public static final int STATUS_UNDO = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_DOING = 2;

    public String id;
    public String name;
    public String qv_no;
    public String question_number;
    public String intro;
    public String score;
    public String ranking;          // 排名
    public String user_score;       // 用户得分
    public int status;
    public int answer_number; // 已答题数（选项）
    public int answer_time; // 已答题目时间，用于倒计时
    public long start_time;         // 开始时间
    public long submit_time;        // 结束时间
    public String exercise_time;    // 可用时间
    public String exam_id;          // 考试id（执行id）
    public boolean bukao = false;
    // 判断是否开始
    public boolean isBegin() {
        // A zero start_time always counts as already begun, since 0 minus now is negative.
        return start_time - (System.currentTimeMillis() / 1000) <= 0; // 是否开始
    }

    // 判断是否结束
    public boolean isEnd() {
        // A zero submit_time means no deadline, so the exam is never treated as ended.
        if (submit_time == 0) {
            return false;
        }
        return submit_time - (System.currentTimeMillis() / 1000) <= 0; // 是否结束
    }

    // 考试剩余时间
    public long getSurplusTime() {
        // Result is in milliseconds and clamped at 0 once the deadline passes, including when
        // submit_time is zero; e.g. submit_time 1000 s with now at 999,500 ms gives 500.
        long times = (submit_time * 1000) - System.currentTimeMillis();
        return times <= 0 ? 0 : times;
    }
    // - 考试开始倒计时
    public int examCutdownDays() {
        long millis = start_time * 1000 - System.currentTimeMillis();
        // Anything under one full day (86,400,000 ms), including a start already passed, returns
        // 0; e.g. 2.5 days left returns 2.
        if (millis < 1000L * 60 * 60 * 24) {
            return 0;
        }
        return (int)(millis / (1000L * 60 * 60 * 24));
    }
    public long examCutdownTimes() {
        // Milliseconds until start; unlike getSurplusTime this goes negative once the exam has
        // begun.
        return start_time * 1000 - System.currentTimeMillis();
    }

    public String buildStatusTips() {
        // The end is checked first, so an exam whose start and end have both passed shows 已结束.
        if (isEnd()) {
            return "已结束";
        } else if (!isBegin()) {
            return "未开始";
        } else {
            return "已开始";
        }
    }
    // 列表项简介
    public String buildDesc() {
        // Finished exams, and unfinished ones whose end has passed, fall through to the score
        // line; STATUS_UNDO or any other code shows question count and minutes.
        switch (status) {
            case STATUS_FINISHED:
                break;
            case STATUS_DOING:
                if (isEnd()) {
                    break;
                } else {
                    return "上次测验未完成";
                }
            default:
                return "共" + question_number + "题" + "  |  " + exercise_time + "分钟";
        }
        // A ranking that is "0", null or empty shows 暂未排名 instead of a number.
        return "得分：" + user_score
                + "    排名："+((TextUtils.equals(ranking, "0") || TextUtils.isEmpty(ranking)) ? "暂未排名" : ranking);
    }
    // 列表项时间状态
    public String buildTimeStatus() {
        if (isEnd()) {
            return "已结束";
        } else {
            // Gives the same range text as buildExamTime, except that an ended exam shows 已结束
            // instead.
            if (start_time == 0 && submit_time == 0) {
                return "不限时";
            }
            String ret = "";

            if (start_time == 0) {
                ret += "" + "不限时";
            }else {
                ret += "" + StringUtils.conversionTime(start_time * 1000, "yyyy-MM-dd HH:mm");
            }

            if (submit_time == 0) {
                ret += " ~ " + "不限时";
            }else {
                ret += " ~ " + StringUtils.conversionTime(submit_time * 1000, "yyyy-MM-dd HH:mm");
            }
            return ret;
        }
    }

    /**
     * Builds "start ~ end" with each time formatted as yyyy-MM-dd HH:mm after converting seconds
     * to milliseconds; a zero side becomes 不限时, and both zero gives just 不限时.
     */
    public String buildExamTime() {

        if (start_time == 0 && submit_time == 0) {
            return "不限时";
        }

        // 显示定时
        String ret = "";

        if (start_time == 0) {
            ret += "" + "不限时";

        }else {
            ret += "" + StringUtils.conversionTime(start_time * 1000, "yyyy-MM-dd HH:mm");
        }

        if (submit_time == 0) {
            ret += " ~ " + "不限时";
        }else {
            ret += " ~ " + StringUtils.conversionTime(submit_time * 1000, "yyyy-MM-dd HH:mm");
        }
        return ret;
    }
}
