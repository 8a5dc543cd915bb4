package com.syroto.shengyihui.modles;

public class PhoneInfo {
}
