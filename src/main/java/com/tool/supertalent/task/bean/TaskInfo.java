/*
 * Holds the task list payload: a cash total, an enabled flag, question tasks as nested TaskItem
 * records and CommonTask entries, all public fields that Gson fills by name.
 */
package com.tool.supertalent.task.bean;

import com.earn.matrix_callervideo.StringDecoder;
import com.google.gson.Gson;
import com.tool.supertalent.home.model.CommonTask;

import java.util.List;

public class TaskInfo {

    public int total_cash;
    public boolean is_enable;
    public List<TaskItem> question_task_list;
    public List<CommonTask> tasks;

    public static class TaskItem {

        public String task_id;
        public String title;
        public int progress;
        public int total;
        public int status;
        public int cash;
    }

    /**
     * Builds a canned TaskInfo by parsing a decoded string with Gson; TaskModel returns it when
     * mock mode is on.
     */
    public static TaskInfo mock() {
        String s = StringDecoder.decode("");
        return new Gson().fromJson(s, TaskInfo.class);
    }
}
