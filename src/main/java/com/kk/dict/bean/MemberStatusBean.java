/*
 * Empty class with no fields, methods or declared constructor.
 */
package com.kk.dict.bean;

public class MemberStatusBean {
}
