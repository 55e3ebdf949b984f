package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 栏目: one column of the company (its code and name, how many items it holds) and whether it is the one chosen.
 */
public class ColumnBean implements Serializable {

    private int columnCode;
    private String columnName;
    private String num;
    private boolean checked;

    public int getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(int columnCode) {
        this.columnCode = columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
