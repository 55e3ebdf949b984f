package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 任务类型: one task type (name and code) and whether it is the one chosen.
 */
public class TaskTypeBean implements Serializable {

    private String type;
    private int code;
    private boolean checked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
