package com.sylarix.nanniwan.controal.securityinfo;

/**
 * 忘记登录密码: 手机验证码重设登录密码, 即LoginPasswordActivity(extra "mobile")
 */
public class ForgetPasswordActivity extends LoginPasswordActivity {
}
