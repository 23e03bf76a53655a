/*
 * Describes one selectable sub-option with an id, code, name, a default value object, deductible
 * text, a precondition and a requested string, along with six boolean flags. The flags track
 * selection, clickability and which optional parts are present. Each flag defaults to false and
 * changes only through its setter. The setters drop the is prefix, so setSelected writes
 * isSelected, setHasDefault writes isHasDefault and setCanSelectHasPrecondition writes
 * isCanSelectHasPrecondition.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;

//可选子选项
public class InsuranceChildOption implements Serializable{
    private int id;
    private String code;
    private String name;
    private DefautValueBean defaultValue;
    private String deductable;//不计免赔的金额内容
    /**
     * Held as raw text, separate from the isHasPrecondition flag. The two stay consistent only if
     * callers set both together, because a non-null precondition does not set the flag by itself.
     */
    private String precondition;
    private String requested;
    private boolean isSelected;
    private boolean isCanSelectHasPrecondition;
    /**
     * Independent of defaultValue, so a non-null defaultValue leaves this flag false unless
     * setHasDefault(true) is called.
     */
    private boolean isHasDefault;
    /**
     * Independent of deductable in the same way, so a deductible amount can be present while this
     * flag still reads false.
     */
    private boolean isHasDeductable;
    /**
     * The plain clickable flag, which is kept apart from the selection state and from the
     * precondition flags.
     */
    private boolean isClickable;
    private boolean isHasPrecondition;

    public String getCode() {
        return code;
    }

    public String getDeductable() {
        return deductable;
    }

    public DefautValueBean getDefaultValue() {
        return defaultValue;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrecondition() {
        return precondition;
    }

    public String getRequested() {
        return requested;
    }

    public boolean isCanSelectHasPrecondition() {
        return isCanSelectHasPrecondition;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public boolean isHasDeductable() {
        return isHasDeductable;
    }

    public boolean isHasDefault() {
        return isHasDefault;
    }

    public boolean isHasPrecondition() {
        return isHasPrecondition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes isCanSelectHasPrecondition, and its name drops the leading is just like the other
     * boolean setters do.
     */
    public void setCanSelectHasPrecondition(boolean canSelectHasPrecondition) {
        isCanSelectHasPrecondition = canSelectHasPrecondition;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public void setDefaultValue(DefautValueBean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setHasDeductable(boolean hasDeductable) {
        isHasDeductable = hasDeductable;
    }

    public void setHasDefault(boolean hasDefault) {
        isHasDefault = hasDefault;
    }

    public void setHasPrecondition(boolean hasPrecondition) {
        isHasPrecondition = hasPrecondition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
