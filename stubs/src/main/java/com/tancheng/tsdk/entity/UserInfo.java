package com.tancheng.tsdk.entity;

/**
 * Stand-in for the channel SDK's user entity (not served).
 */
public class UserInfo {
}
