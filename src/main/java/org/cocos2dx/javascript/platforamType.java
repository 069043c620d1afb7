/*
 * String constants naming the build channels; the tests select csj, which the analytics report as
 * the channel.
 */
package org.cocos2dx.javascript;

/**
 * The channels the app is built for. AppActivity.platforam holds one of these references.
 */
public class platforamType {
    public static final String gdt = "gdt";
    public static final String ks = "ks";
    public static final String csj = "csj";
}
