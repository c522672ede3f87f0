/*
 * Holds one lineup entry, name, shirt number and position, all as text and null until set.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

/**
 * 阵容中的一名球员（对阵页阵容行，点开后在 AroundPlayerPopWindow 中显示）。
 */
public class Player extends BaseBean {

    private String name;
    /**
     * Kept as text, so it compares and sorts as a string unless parsed.
     */
    private String number;
    private String position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
