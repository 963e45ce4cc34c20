package com.dalreno.bfenglish.bean;

/**
 * 发送验证码（api/common/getCode.do）
 */
public class VerificationBean {
}
