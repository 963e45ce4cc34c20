package com.dalreno.bfenglish.bean;

/**
 * Detail of one shop lesson. No caller reads any member.
 */
public class CurriculumDetailBean {
}
