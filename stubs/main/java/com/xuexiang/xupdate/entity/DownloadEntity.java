package com.xuexiang.xupdate.entity;

/**
 * Stand-in for the updater's description of a downloaded APK.
 */
public class DownloadEntity {
}
