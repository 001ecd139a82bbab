/*
 * String constants naming kinds of field: plain and short strings, dates, numbers, money,
 * attachments, person selections, child tables, radio and checkbox choices, and discussion.
 * Attachments and selections each come as an Id and Name pair.
 */
package com.belralin.constructer2.bean;

/**
 * Each constant is a public static final String, so compare values with equals, and matching is
 * case-sensitive. Type_Checkbox alone is lowercase ("checkbox"), while every other value starts
 * with a capital letter.
 */
public class FlowButtonType {
    /**
     * 字符串
     */
    public static final String Type_String = "String";
    /**
     * 短字符串
     */
    public static final String Type_ShortString = "ShortString";
    /**
     * 日期
     */
    public static final String Type_DateTime = "DateTime";
    /**
     * 附件ID
     */
    public static final String Type_AttachmentId = "AttachmentId";
    /**
     * 附件名称
     */
    public static final String Type_AttachmentName = "AttachmentName";
    /**
     * 双精度
     */
    public static final String Type_Double = "Double";
    /**
     * 整型
     */
    public static final String Type_Int = "Int";
    /**
     * 金额
     */
    public static final String Type_Money = "Money";
    /**
     * 单人选人ID
     */
    public static final String Type_SingleSelectId = "SingleSelectId";
    /**
     * 单人选人名称
     */
    public static final String Type_SingleSelectName = "SingleSelectName";
    /**
     * 多人选人ID
     */
    public static final String Type_MultipleSelectIds = "MultipleSelectIds";
    /**
     * 多人选人名称
     */
    public static final String Type_MultipleSelectNames = "MultipleSelectNames";
    /**
     * 子表1
     */
    public static final String Type_ChildTable1 = "ChildTable1";
    /**
     * 子表2
     */
    public static final String Type_ChildTable2 = "ChildTable2";
    /**
     * 单选
     */
    public static final String Type_Radio = "Radio";
    /**
     * 多选
     */
    public static final String Type_Checkbox = "checkbox";
    /**
     * 讨论区
     */
    public static final String Type_Discussion = "Discussion";

}
